/*
 * Drives the goods page under Robolectric against the in-process TestServer to check applying for
 * a trial, grabbing a purchase slot and completing the shop name. Each test logs in a fresh user,
 * copies a seed goods, opens the page through Trial.detail and clicks buy_btn. It then checks the
 * dialog that appears, the user's order row found by Trial.record, the goods counters and the
 * intent started next. Some tests plant an order with OrderRoutes.newOrder first, so the page
 * opens on an existing record.
 */
package com.example.my.myapplication.duamai.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.SearchFlowActivityNew;
import com.example.my.myapplication.duamai.activity.UserInfoActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.dialog.CheckNameDialog;
import com.example.my.myapplication.duamai.dialog.CollctCartStepDialog;
import com.example.my.myapplication.duamai.dialog.TrailStepDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.OrderRoutes;

/** Apply for a trial quota, grab a purchase slot, complete the shop name; from the goods page. */
@RunWith(RobolectricTestRunner.class)
public class TrialApplyTest {
    @Before
    public void server() {
        // Runs before every test, so each one gets a logged-in session and seeded tables to work
        // on.
        TestServer.start();
    }

    @After
    public void removeGoods() {
        // Takes out the goods rows this test copied, so the next test's goods lists match the
        // seed.
        Trial.removeGoods();
    }

    @Test
    public void applyingForATrialKeepsARecordAndShowsItsSteps() {
        JsonObject user = Trial.freshUser();
        JsonObject goods = Trial.newGoods("2005");
        GoodsDetailActivity a = Trial.detail(goods);
        a.findViewById(R.id.buy_btn).performClick();
        TestServer.await(() -> Trial.dialog() instanceof TrailStepDialog);
        JsonObject record = Trial.record(user, goods);
        // A trial application creates the record in state "0". The copied goods row is the object
        // the server updates, so one quota taken shows here: 20 becomes 19, the count the
        // cancelled case below keeps.
        assertEquals("0", record.get("state").getAsString());
        assertEquals("19", goods.get("lastTrialNum").getAsString());
        // the step dialog gives 45 minutes for the shop name; so does the server
        long left = record.get("closePostTime").getAsLong() - System.currentTimeMillis() / 1000;
        // closePostTime is in epoch seconds. 45 minutes is 2700 s, and the 100 s lower margin
        // allows for time spent since the server set it.
        assertTrue(left > 2600 && left <= 2700);
        // "next" reloads the goods, now waiting for the shop name, and goes on to the order page
        Trial.tap(Trial.dialogView(), "下一步");
        // startedOf also fills Trial.lastStarted, so the checks below read the intent this wait
        // caught.
        TestServer.await(() -> Trial.startedOf(a) != null);
        assertEquals(Intent.ACTION_VIEW, Trial.lastStarted.getAction());
        assertTrue(Trial.lastStarted.getDataString().endsWith("web/goods/2005.htm"));
    }

    @Test
    public void aTrialNeedsACompleteProfileAndABoundAccount() {
        JsonObject user = Trial.freshUser();
        // The test expects a user with no profile field to make the page show the
        // incomplete-profile prompt instead of applying.
        user.remove("profile");
        JsonObject goods = Trial.newGoods("2005");
        GoodsDetailActivity a = Trial.detail(goods);
        a.findViewById(R.id.buy_btn).performClick();
        // Waits for either an OK button or a partial match, then asserts the full message, so a
        // dialog with the wrong text fails the assert, not the wait.
        TestServer.await(() -> TestServer.withText(Trial.dialogView(), "确定") != null
                || TestServer.texts(Trial.dialogView()).contains("未完善"));
        assertTrue(TestServer.texts(Trial.dialogView()).contains("个人资料还未完善"));
        // No order row may be created when the profile check stops the application.
        assertNull(Trial.record(user, goods));
        Trial.dialog().findViewById(R.id.btn_ok).performClick();
        // Waits for an intent with an explicit component, so the assert can name the activity it
        // opened.
        TestServer.await(() -> Trial.startedOf(a) != null && Trial.lastStarted.getComponent() != null);
        assertEquals(UserInfoActivity.class.getName(), Trial.lastStarted.getComponent().getClassName());

        // a Taobao goods with no bound account: "cancel" applies for nothing
        Trial.freshUser();
        // This is a static flag on the app object, shared by every test in the run, so it is set
        // back to 0 at the end.
        SampleApplicationLike.mInstance.isMustBind = -2;
        GoodsDetailActivity b = Trial.detail(goods);
        b.findViewById(R.id.buy_btn).performClick();
        assertTrue(TestServer.texts(Trial.dialogView()).contains("需要绑定淘宝帐号"));
        Trial.tap(Trial.dialogView(), "取消");
        // Gives any request from the cancel time to land before the count is checked. "20" shows
        // that nothing was taken.
        TestServer.settle(300);
        assertEquals("20", goods.get("lastTrialNum").getAsString());
        SampleApplicationLike.mInstance.isMustBind = 0;
    }

    @Test
    public void aTrialLapsesWhenTheShopNameIsNotCompletedInTime() {
        JsonObject user = Trial.freshUser();
        JsonObject goods = Trial.newGoods("2005");
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, true);
        // Puts the shop-name deadline one second in the past, so the record has lapsed when the
        // page loads.
        record.addProperty("closePostTime", System.currentTimeMillis() / 1000 - 1);
        GoodsDetailActivity a = Trial.detail(goods);
        assertNotNull(TestServer.withText(a.findViewById(R.id.buy_btn), "申请试用"));
        // Trial.record skips rows marked _removed, so null means the lapsed record was dropped or
        // marked, and the button offers a new application.
        assertNull(Trial.record(user, goods));
    }

    @Test
    public void grabbingASlotMakesAnOrderAndLeadsToTheShoppingSteps() {
        JsonObject user = Trial.freshUser();
        JsonObject goods = Trial.newGoods("2002");
        GoodsDetailActivity a = Trial.detail(goods);
        a.findViewById(R.id.buy_btn).performClick();
        TestServer.await(() -> Trial.dialog() instanceof CollctCartStepDialog);
        JsonObject record = Trial.record(user, goods);
        // A grabbed slot makes an order with an empty state, unlike a trial's "0".
        assertEquals("", record.get("state").getAsString());
        assertEquals(11, goods.get("lastNum").getAsInt());
        Trial.dialog().findViewById(R.id.go_next).performClick();
        TestServer.await(() -> Trial.startedOf(a) != null);
        assertEquals(SearchFlowActivityNew.class.getName(), Trial.lastStarted.getComponent().getClassName());

        // a second grab of the same goods is refused
        GoodsDetailActivity b = Trial.detail(Trial.newGoods("2002"));
        // Plants an existing order on a second copy of 2002, taking its server row by the id the
        // page was opened with.
        OrderRoutes.newOrder(TestServer.store(), user, TestServer.store().find("goods", "goodsId", Trial.goodsIdOf(b)), false);
        b.findViewById(R.id.buy_btn).performClick();
        TestServer.await(() -> TestServer.texts(Trial.dialogView()).contains("您已抢购过该活动"));
    }

    @Test
    public void completingTheShopNamePutsTheTrialUnderReview() {
        JsonObject user = Trial.freshUser();
        JsonObject goods = Trial.newGoods("2005");
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, true);
        GoodsDetailActivity a = Trial.detail(goods);
        a.findViewById(R.id.buy_btn).performClick();
        Trial.tap(Trial.dialogView(), "补全店铺名");
        CheckNameDialog check = Trial.fragment(a, CheckNameDialog.class);
        View v = check.getView();
        // The dialog shows the start of the shop name. Its length is the index of the first hidden
        // character, which is the answer: with shop "ABCD" and "AB" shown, index 2 means "C" is
        // typed.
        int index = ((TextView) v.findViewById(R.id.shop_name_start)).getText().length();
        String shop = goods.get("shopName").getAsString();

        ((EditText) v.findViewById(R.id.shop_name)).setText("X");
        v.findViewById(R.id.btn_ok).performClick();
        TestServer.await(() -> "验证失败".equals(Trial.toast()));
        // A wrong character leaves the record in state "0".
        assertEquals("0", record.get("state").getAsString());

        ((EditText) v.findViewById(R.id.shop_name)).setText(String.valueOf(shop.charAt(index)));
        v.findViewById(R.id.btn_ok).performClick();
        TestServer.await(() -> "验证成功".equals(Trial.toast()));
        // The right character moves the record to "1", and the buy button then changes its text.
        assertEquals("1", record.get("state").getAsString());
        TestServer.await(() -> TestServer.withText(a.findViewById(R.id.buy_btn), "有机会") != null);
        assertNotNull(TestServer.withText(a.getWindow().getDecorView(), "有机会"));
    }
}
