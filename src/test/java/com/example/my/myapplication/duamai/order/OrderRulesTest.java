/*
 * Covers the server refusing actions on a trial record whose state changed after the list was
 * loaded, and the messages that empty lists show. The test edits the server's record directly
 * between taps while the list on screen stays as loaded. It drives the give-up button with reason4
 * and awaits the toast the server sends back.
 */
package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GiveupOrderActivity;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.SearchOrderActivity;
import com.example.my.myapplication.duamai.fragment.OrderListFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules under the order jobs: a trial record that changed on the server meanwhile, and the empty lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderRulesTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Taps the row's operation_1 button and picks reason4 in the dialog. Waiting for the outcome
     * is left to the caller.
     */
    static void giveUp(OrderListFragment page, String title) {
        OrderScreens.row(page, title).findViewById(R.id.operation_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reason4).performClick();
    }

    @Test
    public void deletingATrialRecordThatMovedOnMeanwhile() {
        JsonObject user = OrderScreens.freshUser();
        OrderManagerActivity a = OrderScreens.orders(2);
        JsonObject trial = OrderScreens.records(user).get(0);
        String title = trial.get("goodstitle").getAsString();
        OrderListFragment page = OrderScreens.page(a);

        // the shop name was given and the review has passed: the record is an order now
        trial.addProperty("state", "1");
        // _reviewAt 0 together with state "1" is what the server checks, while the list on screen
        // still shows the old trial row.
        trial.addProperty("_reviewAt", 0);
        giveUp(page, title);
        TestServer.await(() -> "当前试用状态不能删除".equals(ShadowToast.getTextOfLatestToast()));

        // its deadline has passed: the record is gone
        trial.addProperty("state", "0");
        // Back at state "0", a closePostTime of 1 is far in the past, so the server reports the
        // trial as gone.
        trial.addProperty("closePostTime", 1);
        giveUp(page, title);
        TestServer.await(() -> "试用资格不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals leave the row on screen.
        assertNotNull(OrderScreens.row(page, title));
    }

    @Test
    public void emptyListsSayWhy() {
        OrderScreens.freshUser();
        GiveupOrderActivity g = Robolectric.buildActivity(GiveupOrderActivity.class).setup().get();
        // The fresh user has given nothing up, so the list shows its empty text.
        TestServer.await(() -> TestServer.withText(g.getWindow().getDecorView(), "暂无放弃的商品") != null);

        SearchOrderActivity s = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.title_edit_text)).setText("没有这件商品");
        s.findViewById(R.id.search_btn).performClick();
        TestServer.await(() -> TestServer.withText(s.getWindow().getDecorView(), "没有找到相关订单") != null);
        // For a title with no match, the list view itself is hidden and only the empty message
        // shows.
        assertEquals(View.GONE, s.resultFragment.listView.getVisibility());
    }
}
