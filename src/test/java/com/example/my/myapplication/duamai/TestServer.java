package com.example.my.myapplication.duamai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URI;
import java.util.concurrent.Callable;

import server.DuamaiServer;
import server.Store;

/**
 * Test support: the server stand-in on the address the app is pointed at (system property duamai.server, set by
 * surefire), started once per test JVM, and waiting for the app's requests to come back.
 */
public class TestServer {
    private static DuamaiServer server;

    public static synchronized DuamaiServer start() {
        // ButterKnife blocks taps until its re-enable runnable runs; a test that ended right after a tap leaves it
        // blocked for the next test of the same sandbox. (Its class needs the main looper to load.)
        if (Looper.getMainLooper() != null) try {
            java.lang.reflect.Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Screens of earlier tests stay subscribed to the app's EventBus; an event of this test (a logout posts "")
        // would redraw their stale windows in this test's frames.
        try {
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
                java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
                f.setAccessible(true);
                ((java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).clear();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Dialogs of earlier tests are no answer to this one's look-ups.
        org.robolectric.shadows.ShadowDialog.reset();
        // Each test's app starts with empty preferences, as a new install: its device has no earlier user.
        server().store.deviceUsers.clear();
        return server();
    }

    private static synchronized DuamaiServer server() {
        if (server == null) {
            try {
                int port = URI.create(System.getProperty("duamai.server", "http://127.0.0.1:18090/")).getPort();
                server = new DuamaiServer(port, new File("stubs/server/data")).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The server's base URL, as the app has it. */
    public static String url() {
        return server().baseUrl();
    }

    public static Store store() {
        return server().store;
    }

    /** Runs the main looper (where the app's answers arrive) until the condition holds, for at most 10 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's pending requests come back: runs the main looper for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last dialog of the type that was shown. */
    public static <T extends android.app.Dialog> T dialog(Class<T> type) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** The newest shown dialog of the type over the given screen (an earlier test's screen may still answer late and show its own). */
    public static <T extends android.app.Dialog> T dialog(Class<T> type, android.app.Activity over) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!type.isInstance(shown.get(i))) continue;
            for (android.content.Context c = shown.get(i).getContext(); c instanceof android.content.ContextWrapper; c = ((android.content.ContextWrapper) c).getBaseContext()) {
                if (c == over) return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** A new user of the server: a copy of the seed user demo (same passwords) with its own id and no history; logged in. */
    public static JsonObject newUser() {
        JsonObject u = store().find("users", "userName", "demo").deepCopy();
        String id = "8" + store().newId();
        u.addProperty("userid", id);
        u.addProperty("userName", "user" + id);
        store().table("users").add(u);
        return loginAs("user" + id);
    }

    /** Logs the app in as a user of the server's seed (e.g. "demo"), as a login answer would, and returns the user. */
    public static JsonObject loginAs(String userName) {
        JsonObject user = store().find("users", "userName", userName);
        String key = store().newLoginKey(user);
        String id = user.get("userid").getAsString();
        HttpManager.userKey = key;
        SpUtils.putValues(SampleApplicationLike.mInstance.getApplication(), "userKey", key, "userid", id, "userName", userName);
        SampleApplicationLike.mInstance.setUserId(id);
        return user;
    }

    /** The text of the latest toast, or "". */
    public static String toast() {
        CharSequence t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    /** The texts of the visible views under v, each followed by '|'. */
    public static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) return "";
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first visible view under v showing exactly this text (trimmed), or null. */
    public static android.widget.TextView withText(android.view.View v, String text) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString().trim())) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = withText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first view of the type under v (v itself included), or null. */
    public static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the first visible view showing the text. */
    public static boolean tapText(android.view.View v, String text) {
        android.widget.TextView t = withText(v, text);
        return t != null && t.performClick();
    }
}
