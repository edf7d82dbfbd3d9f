/*
 * Drives the cash-back record list and its detail screen against TestServer, which is started
 * before each test. A new user first sees the empty-list text. The test then moves one of the
 * user's orders past its rebate date in the server's store and reopens the list. Finally it taps
 * the first row and checks that the detail screen shows that order's goods id and price.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.CashListDetailActivity;
import com.example.my.myapplication.duamai.activity.CashListRecordActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cash-back records and a record's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashBackTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Runs the full activity lifecycle and then waits for idle, so each call gives a fresh screen
     * loaded from the store as it is now. The test calls it before and after changing the order.
     */
    static CashListRecordActivity open() {
        CashListRecordActivity a = Robolectric.buildActivity(CashListRecordActivity.class).setup().get();
        Ui.awaitIdle();
        return a;
    }

    @Test
    public void cashBackListAndDetail() {
        JsonObject user = Ui.newUser();
        // nothing paid back yet for a new user
        assertTrue(TestServer.texts(open().getWindow().getDecorView()).contains("暂无记录"));
        // the rebate of the user's order falls due: the server pays it and lists it
        JsonObject order = null;
        // Keeps the user's order that has a backmoneydate and a flag of 1. If several match, the
        // last one wins. If none match, order stays null and the next line throws.
        for (JsonElement e : TestServer.store().table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("_uid").getAsString().equals(user.get("userid").getAsString()) && o.has("backmoneydate")
                    && o.get("flag").getAsInt() == 1) order = o;
        }
        // Subtracting 3600 moves the due date earlier in the store object the server reads, so the
        // next load treats the rebate as due.
        order.addProperty("backmoneydate", order.get("backmoneydate").getAsLong() - 3600);
        CashListRecordActivity a = open();
        String shown = TestServer.texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains(order.get("goodstitle").getAsString()));
        Ui.row(a, 0).performClick();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is replayed into a new detail activity.
        CashListDetailActivity d = Robolectric.buildActivity(CashListDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        Ui.awaitIdle();
        shown = TestServer.texts(d.getWindow().getDecorView());
        // The price is formatted to two decimals in an English locale, so 12.5 becomes "12.50"
        // whatever the default locale's separator is.
        assertTrue(shown, shown.contains(order.get("goodsid").getAsString())
                && shown.contains(String.format(java.util.Locale.ENGLISH, "%.02f", order.get("price").getAsDouble())));
    }
}
