/*
 * Tests the appeal flow from both sides against the appeals table in TestServer's store: a buyer
 * files an appeal from the order list and withdraws it, and a user answers an appeal received.
 * appeal() finds the appeal whose given side field holds the user's id, and appeals() opens
 * StateManagerActivity in the buyer view on a chosen tab. OrderScreens supplies a fresh user, the
 * order pages and rows, and the next started activity. Assertions read the stored JSON objects
 * after each screen finishes, so they check what the screens sent.
 */
package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.StateActivity;
import com.example.my.myapplication.duamai.activity.StateDetailActivity;
import com.example.my.myapplication.duamai.activity.StateManagerActivity;
import com.example.my.myapplication.duamai.view.NiceSpinner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** File an appeal on an order, appeals: list, detail, reply, withdraw; against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AppealJobsTest {
    @Before
    public void server() {
        TestServer.start();
    }

    static JsonObject appeal(JsonObject user, String side) {
        // Returns the first appeal whose side field, '_from' or '_to' in these tests, equals the
        // user's userid, or null when none does.
        for (JsonElement e : TestServer.store().table("appeals")) {
            if (user.get("userid").getAsString().equals(e.getAsJsonObject().get(side).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static StateManagerActivity appeals(int tab) {
        // isSeller false opens the buyer's view; in these tests tab 1 lists appeals the user filed
        // and tab 0 appeals received.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StateManagerActivity.class).putExtra("isSeller", false).putExtra("tab", tab);
        return Robolectric.buildActivity(StateManagerActivity.class, i).setup().get();
    }

    @Test
    public void filingAnAppealFromTheOrderListAndWithdrawingIt() throws Exception {
        JsonObject user = OrderScreens.freshUser();
        OrderManagerActivity a = OrderScreens.orders(2);
        JsonObject order = null;
        for (JsonObject r : OrderScreens.records(user)) {
            // Keeps the last record with flag 0, a state other than '0' and no sellerAppealId; if
            // none matches, order stays null and the lookup on the next line fails.
            if (r.get("flag").getAsInt() == 0 && !"0".equals(r.get("state").getAsString()) && !r.has("sellerAppealId")) order = r;
        }
        View row = OrderScreens.row(OrderScreens.page(a), order.get("goodstitle").getAsString());
        TestServer.withText(row, "申诉").performClick();
        StateActivity s = OrderScreens.next(a, StateActivity.class);
        NiceSpinner types = s.findViewById(R.id.complaint_type);
        // The spinner's prompt text shows the appeal types have loaded before one is chosen.
        TestServer.await(() -> "请选择申诉类型".equals(types.getText().toString()));
        OrderScreens.choose(types, "商品与描述不符");
        ((EditText) s.findViewById(R.id.contarct_edit)).setText("13800000000");
        ((EditText) s.findViewById(R.id.resource_edit)).setText("收到的颜色与图片不符");
        // An image is attached through the add cell of the proof grid; its upload appears below as
        // a proof path starting with 'img/upload/'.
        OrderScreens.pickImage(s, OrderScreens.addCell(s.findViewById(R.id.order_complaint_resylerView)));
        s.findViewById(R.id.order_complaint_confirm).performClick();
        TestServer.await(s::isFinishing);
        // Result code 1 is what the appeal screen sets once the appeal is sent.
        assertEquals(1, shadowOf(s).getResultCode());
        JsonObject sent = appeal(user, "_from");
        // The order's buyerAppealId now points at the new appeal.
        assertEquals(sent.get("appealid").getAsInt(), order.get("buyerAppealId").getAsInt());
        // The chosen type '商品与描述不符' is stored as type id 3.
        assertEquals(3, sent.get("_typeId").getAsInt());
        JsonObject first = sent.getAsJsonArray("_messages").get(0).getAsJsonObject();
        assertEquals("收到的颜色与图片不符", first.get("message").getAsString());
        assertTrue(first.get("proof").getAsString().startsWith("img/upload/"));

        // withdraw it from "my appeals"
        StateManagerActivity m = appeals(1);
        // An item reading '您提出一条申诉' is an appeal the user filed.
        TestServer.await(() -> OrderScreens.item(m.getWindow().getDecorView(), "您提出一条申诉") != null);
        OrderScreens.item(m.getWindow().getDecorView(), "您提出一条申诉").performClick();
        StateDetailActivity d = OrderScreens.next(m, StateDetailActivity.class);
        TestServer.await(() -> OrderScreens.screen(d).contains("收到的颜色与图片不符"));
        // Withdrawing sets the appeal's state to 2 and resets the order's buyerAppealId to 0.
        d.findViewById(R.id.complaint_cancle).performClick();
        TestServer.await(d::isFinishing);
        assertEquals(2, sent.get("state").getAsInt());
        assertEquals(0, order.get("buyerAppealId").getAsInt());
    }

    @Test
    public void answeringAnAppealReceived() {
        JsonObject user = OrderScreens.freshUser();
        StateManagerActivity m = appeals(0);
        TestServer.await(() -> OrderScreens.item(m.getWindow().getDecorView(), "收到一条申诉") != null);
        // The list marks the received appeal with '待处理' before any answer.
        assertTrue(OrderScreens.screen(m).contains("待处理"));
        OrderScreens.item(m.getWindow().getDecorView(), "收到一条申诉").performClick();
        StateDetailActivity d = OrderScreens.next(m, StateDetailActivity.class);
        JsonObject received = appeal(user, "_to");
        // Waits for the appeal's fContent to show, which means the detail has loaded.
        TestServer.await(() -> OrderScreens.screen(d).contains(received.get("fContent").getAsString()));
        assertTrue(OrderScreens.screen(d).contains(received.get("goodstitle").getAsString()));
        // The withdraw button is hidden on an appeal the user received.
        assertEquals(View.GONE, d.findViewById(R.id.complaint_cancle).getVisibility());
        ((EditText) d.findViewById(R.id.complaint_feedback_edit)).setText("已按要求确认收货");
        d.findViewById(R.id.complaint_commit).performClick();
        TestServer.await(d::isFinishing);
        // The answer sets the state to 1 and adds a second message after the original one.
        assertEquals(1, received.get("state").getAsInt());
        assertEquals(2, received.getAsJsonArray("_messages").size());
    }
}
