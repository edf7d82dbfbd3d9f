package com.example.my.myapplication.duamai.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.fragment.PersonalFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the profile, personal centre and settings jobs: reaching screens and using their views. */
final class Ui {
    private Ui() {
    }

    /** A new buyer on the server (a copy of demo without profile, Taobao/JD data or accounts), logged in. */
    static JsonObject newUser(String... fields) {
        JsonObject u;
        synchronized (TestServer.store()) {
            u = TestServer.store().find("users", "userName", "demo").deepCopy();
            String id = "9" + TestServer.store().newId();
            u.addProperty("userid", id);
            u.addProperty("userName", "buyer" + id);
            for (String f : new String[]{"profile", "tbAccounts", "loginKey", "lastSignDate", "signDay", "taobaoValue", "jdValue",
                    "isNeedUp", "isJDscoreNeedUp", "lockType", "logOffAt", "alertMessage", "sumCashMoney", "lockedUntil"}) {
                u.remove(f);
            }
            u.addProperty("discardState", "0");
            u.addProperty("experience", 260);
            for (int i = 0; i < fields.length; i += 2) u.addProperty(fields[i], fields[i + 1]);
            TestServer.store().table("users").add(u);
        }
        return TestServer.loginAs(u.get("userName").getAsString());
    }

    /** MainActivity on its personal-centre tab, with the fragment's first answers arrived. */
    static MainActivity personalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelect(3);
        TestServer.settle(300);
        return main;
    }

    static PersonalFragment personal(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return (PersonalFragment) f;
        }
        throw new AssertionError("no personal fragment");
    }

    static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View root, String text) {
        TextView t = TestServer.withText(root, text);
        if (t == null) throw new AssertionError("no view showing " + text);
        t.performClick();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog showing");
        return d;
    }

    /** Turns the wheel of the picker dialog showing now to the item and confirms. */
    static void pick(int index) {
        View root = dialog().getWindow().getDecorView();
        TestServer.find(root, NumberPicker.class).setValue(index);
        click(root, "确定");
    }

    /** The next activity of this type the given one started (others passed over), waiting for answers up to 10 s. */
    static Intent started(Activity a, Class<?> type) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i == null) TestServer.settle(50);
            else if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The next activity the given one started. */
    static Intent started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError("nothing started");
        return i;
    }
}
