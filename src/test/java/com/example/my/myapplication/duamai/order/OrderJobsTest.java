/*
 * Exercises my orders against the test server. It covers the list reached from MainActivity with
 * its tab counts, search by order number, and giving up an order or deleting a trial record
 * through the same row button and reason dialog. It also enters an order number for an order
 * waiting for one. Each test starts with a fresh user, reads that user's records from the server's
 * orders table to choose the row to act on, and checks those records after acting.
 */
package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GiveupOrderActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.SearchOrderActivity;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.example.my.myapplication.duamai.fragment.OrderListFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My orders, give up / delete a trial record, given-up orders: driven through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderJobsTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Test
    public void myOrdersShowTheUsersRecordsWithTabCountsAndSearch() {
        JsonObject user = OrderScreens.freshUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is selected first so that the order_manager entry can be clicked.
        main.onTabSelect(3);
        main.findViewById(R.id.order_manager).performClick();
        OrderManagerActivity a = OrderScreens.next(main, OrderManagerActivity.class);
        List<JsonObject> records = OrderScreens.records(user);
        // The fresh user starts with five live records. The "待填单号(3)" tab count loads after the
        // activity starts, so it is awaited.
        assertEquals(5, records.size());
        TestServer.await(() -> OrderScreens.screen(a).contains("待填单号(3)"));
        OrderListFragment all = OrderScreens.page(a);
        // The page on show holds every record: its awaited row count equals the record count, 5.
        TestServer.await(() -> all.listView.recyclerView.getChildCount() == records.size());
        // The goods title is the failure message, so a missing row names its goods.
        for (JsonObject r : records) assertNotNull(r.get("goodstitle").getAsString(), OrderScreens.row(all, r.get("goodstitle").getAsString()));

        // search by the order number of the finished record
        JsonObject done = null;
        // The search uses the tradeNo of the flag-5 record, and exactly one row must come back,
        // the one with that title.
        for (JsonObject r : records) if (r.get("flag").getAsInt() == 5) done = r;
        String title = done.get("goodstitle").getAsString();
        SearchOrderActivity s = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.title_edit_text)).setText(done.get("tradeNo").getAsString());
        s.findViewById(R.id.search_btn).performClick();
        // resultFragment stays null until a search has produced results, so it is checked before
        // the row count is read.
        TestServer.await(() -> s.resultFragment != null && s.resultFragment.listView.recyclerView.getChildCount() > 0);
        assertEquals(1, s.resultFragment.listView.recyclerView.getChildCount());
        assertNotNull(OrderScreens.row(s.resultFragment, title));
    }

    @Test
    public void givingUpAnOrderAndDeletingATrialRecord() {
        JsonObject user = OrderScreens.freshUser();
        OrderManagerActivity a = OrderScreens.orders(2);
        JsonObject order = null;
        JsonObject trial = null;
        for (JsonObject r : OrderScreens.records(user)) {
            // State "0" marks the trial record. Otherwise, a flag-0 record with no seller appeal
            // becomes the order to give up. Later matches overwrite earlier ones.
            if ("0".equals(r.get("state").getAsString())) trial = r;
            else if (r.get("flag").getAsInt() == 0 && !r.has("sellerAppealId")) order = r;
        }
        OrderListFragment page = OrderScreens.page(a);
        for (JsonObject r : new JsonObject[]{order, trial}) {
            String title = r.get("goodstitle").getAsString();
            View row = OrderScreens.row(page, title);
            // operation_1 is the same button on both rows. It opens a reason dialog, picking
            // reason2 sends the request, and the row then leaves the list.
            row.findViewById(R.id.operation_1).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.findViewById(R.id.reason2).performClick();
            TestServer.await(() -> OrderScreens.row(page, title) == null);
        }
        // The order is given up (_removed) but not erased, and carries reason2's text "价格与活动不符".
        // The trial record is erased instead.
        assertTrue(order.has("_removed") && !order.has("_erased"));
        assertEquals("价格与活动不符", order.get("_reason").getAsString());
        assertTrue(trial.has("_erased"));

        // The order shows among those given up by the user, the trial record among the erased
        GiveupOrderActivity g = Robolectric.buildActivity(GiveupOrderActivity.class).setup().get();
        // Page 1 of the pager lists orders the user gave up and page 2 the erased records. A page
        // loads only when selected, so its text is awaited.
        ViewPager pager = g.findViewById(R.id.giveup_order_pager);
        String given = order.get("goodstitle").getAsString();
        String erased = trial.get("goodstitle").getAsString();
        pager.setCurrentItem(1);
        TestServer.await(() -> TestServer.withText(pager, given) != null);
        pager.setCurrentItem(2);
        TestServer.await(() -> TestServer.withText(pager, erased) != null);
    }

    @Test
    public void resumingAnOrderFromTheListWritesItsOrderNumber() {
        JsonObject user = OrderScreens.freshUser();
        OrderManagerActivity a = OrderScreens.orders(2);
        JsonObject order = null;
        for (JsonObject r : OrderScreens.records(user)) {
            // action 0 together with flag 0 and a non-trial state picks an order whose row offers
            // "填写订单号".
            if (r.get("flag").getAsInt() == 0 && r.get("action").getAsInt() == 0 && !"0".equals(r.get("state").getAsString())) order = r;
        }
        OrderListFragment page = OrderScreens.page(a);
        View row = OrderScreens.row(page, order.get("goodstitle").getAsString());
        // If the button is missing, the failure message lists every text in the row.
        assertNotNull(TestServer.texts(row), TestServer.withText(row, "填写订单号"));
        TestServer.withText(row, "填写订单号").performClick();
        // The button first opens a chooser dialog. dialog_camera leads on to the WriteOrderDialog
        // fragment, which is found by its tag.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        TestServer.await(() -> a.getSupportFragmentManager().findFragmentByTag("WriteOrderDialog") != null);
        WriteOrderDialog w = (WriteOrderDialog) a.getSupportFragmentManager().findFragmentByTag("WriteOrderDialog");
        ((TextInputLayout) w.getDialog().findViewById(R.id.order_edit)).getEditText().setText("260101123456789012");
        // The number goes into the order_edit field, and order_flat submits it.
        w.getDialog().findViewById(R.id.order_flat).performClick();
        // An effectively final copy, because the lambdas below cannot use order, which is
        // reassigned in the loop.
        JsonObject r = order;
        TestServer.await(() -> "260101123456789012".equals(r.get("tradeNo").getAsString()));
        // Once the tradeNo is stored, the server moves the record to flag 1 and its row leaves
        // this tab.
        assertEquals(1, r.get("flag").getAsInt());
        TestServer.await(() -> OrderScreens.row(page, r.get("goodstitle").getAsString()) == null);
    }
}
