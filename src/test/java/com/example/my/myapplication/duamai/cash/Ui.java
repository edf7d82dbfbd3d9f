package com.example.my.myapplication.duamai.cash;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.dialog.WaitProgressDialog;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Test support for the cash tests: typing, tapping and reading what a screen shows. */
class Ui {
    /** A new user of the server, a copy of the seed user demo (same passwords) with its own id and no history; logged in. */
    static JsonObject newUser() {
        JsonObject u = TestServer.store().find("users", "userName", "demo").deepCopy();
        String id = String.valueOf(60000 + TestServer.store().newId());
        u.addProperty("userid", id);
        u.addProperty("userName", "cash" + id);
        u.addProperty("availableBalance", "56.80");
        u.addProperty("score", 120);
        u.remove("payPasswordErrors");
        TestServer.store().table("users").add(u);
        return TestServer.loginAs("cash" + id);
    }

    /** A valid 18-digit ID number of its own for the user. */
    static String idcode(JsonObject user) {
        String s = "11010519900101" + String.format("%03d", user.get("userid").getAsInt() % 1000);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return s + "10X98765432".charAt(sum % 11);
    }

    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        EditText e = v instanceof EditText ? (EditText) v : TestServer.find(v, EditText.class);
        e.setText(text);
    }

    /** What an input box holds. */
    static String input(Activity a, int id) {
        return TestServer.find(a.findViewById(id), EditText.class).getText().toString();
    }

    static String text(Activity a, int id) {
        return TestServer.texts(a.findViewById(id));
    }

    /** All texts of the latest dialog, or "" when none shows. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : TestServer.texts(d.getWindow().getDecorView());
    }

    /** Waits until the screen's requests came back: no wait dialog shows any more. */
    static void awaitIdle() {
        TestServer.settle(100);
        TestServer.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof WaitProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
        // lets the screen draw its frames (lists bind their rows on layout)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the text in the latest dialog. */
    static boolean tapDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean tapped = d != null && d.isShowing() && TestServer.tapText(d.getWindow().getDecorView(), text);
        TestServer.settle(50);
        return tapped;
    }

    /** The row view at the index of the screen's list. */
    static View row(Activity a, int index) {
        return TestServer.find(a.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class).getChildAt(index);
    }
}
