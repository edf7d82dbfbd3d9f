package com.example.my.myapplication.duamai.trial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test support for the trial and order-step jobs: a fresh buyer, fresh goods, the goods page and what it shows. */
class Trial {

    /** Logs the app in as a new user made from the seed user demo, so the server gives it its own records. */
    static JsonObject freshUser() {
        JsonObject u = TestServer.store().find("users", "userName", "demo").deepCopy();
        int id = TestServer.store().newId();
        u.addProperty("userid", "8" + id);
        u.addProperty("userName", "trial" + id);
        u.remove("loginKey");
        TestServer.store().table("users").add(u);
        return TestServer.loginAs("trial" + id);
    }

    /** A new goods row copied from a seed goods, with the given fields changed (name, value, ...). */
    static JsonObject newGoods(String fromId, Object... fields) {
        JsonObject g = TestServer.store().find("goods", "goodsId", fromId).deepCopy();
        g.addProperty("goodsId", String.valueOf(TestServer.store().newId()));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            Object v = fields[i + 1];
            if (v instanceof Number) g.addProperty((String) fields[i], (Number) v);
            else g.addProperty((String) fields[i], String.valueOf(v));
        }
        TestServer.store().table("goods").add(g);
        return g;
    }

    /** The user's live record on the goods in the server's orders table, or null. */
    static JsonObject record(JsonObject user, JsonObject goods) {
        JsonObject hit = null;
        for (JsonElement e : TestServer.store().table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (user.get("userid").getAsString().equals(o.get("_uid").getAsString()) && !o.has("_removed")
                    && goods.get("goodsId").getAsString().equals(o.get("goodsid").getAsString())) hit = o;
        }
        return hit;
    }

    /** The goods page as a list opens it, once the goods have come. */
    static GoodsDetailActivity detail(JsonObject goods) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsid", goods.get("goodsId").getAsString());
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        TestServer.await(() -> texts(a.getWindow().getDecorView()).contains(goods.get("goodstitle").getAsString()));
        return a;
    }

    static <T extends Activity> T start(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The visible view below v whose text is the given one, or null. */
    static View withText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps the visible view with that text below v. */
    static void tap(View v, String text) {
        View hit = withText(v, text);
        if (hit == null) throw new AssertionError("no \"" + text + "\" in: " + texts(v));
        hit.performClick();
        TestServer.settle(50);
    }

    /** All visible texts below the view, for messages. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The dialog showing last, or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static View dialogView() {
        return dialog() == null ? null : dialog().getWindow().getDecorView();
    }

    /** The dialog fragment of that type the activity shows, or null. */
    static <T extends DialogFragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent lastStarted;

    /** The next activity the activity started (also kept in lastStarted), or null. */
    static Intent startedOf(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i != null) lastStarted = i;
        return i;
    }

    static String goodsIdOf(Activity a) {
        return a.getIntent().getStringExtra("goodsid");
    }

    /** The next activity the activity started, or null. */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
