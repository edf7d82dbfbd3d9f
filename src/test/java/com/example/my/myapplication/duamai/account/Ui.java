package com.example.my.myapplication.duamai.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.my.myapplication.duamai.TestServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Test support for the account tests: typing, tapping and reading what a screen shows. */
class Ui {
    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        EditText e = v instanceof EditText ? (EditText) v : TestServer.find(v, EditText.class);
        e.setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All texts of the latest dialog, or "" when none shows. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : TestServer.texts(d.getWindow().getDecorView());
    }

    /** The SMS code the server issued to the phone, once it has. */
    static String smsCode(String phone) {
        TestServer.await(() -> TestServer.store().smsCodes.containsKey(phone));
        return TestServer.store().smsCodes.get(phone);
    }

    static void grantAll() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of the screen, for waiting until an answer it awaits has been handled. */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int seq;

    /** A fresh user on the server (password "pass1234"; with a phone of its own unless withPhone is false). */
    static JsonObject newUser(boolean withPhone) {
        Store st = TestServer.store();
        synchronized (st) {
            JsonObject u = new JsonObject();
            String id = String.valueOf(st.newId());
            u.addProperty("userid", id);
            u.addProperty("userName", "acct" + id + "u" + (++seq));
            if (withPhone) u.addProperty("mobile", phone());
            u.addProperty("score", 0);
            u.addProperty("experience", 0);
            u.addProperty("vjewel", 0);
            u.addProperty("availableBalance", "0.00");
            u.addProperty("discardState", "0");
            st.setPassword(u, "password", "pass1234");
            st.table("users").add(u);
            return u;
        }
    }

    /** A phone number no one has yet. */
    static String phone() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000 + (++seq)) % 100000000L);
    }

    static String name(JsonObject u) {
        return u.get("userName").getAsString();
    }
}
