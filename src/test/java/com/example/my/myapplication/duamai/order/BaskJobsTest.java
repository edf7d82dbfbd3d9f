/*
 * Walks the bask flow from an order's row. The bask hub opens BaskOrderActivity to submit
 * pictures, text and a star score, and CheckBaskActivity later shows and deletes the stored bask.
 * Results are passed back by hand with receiveResult, form to hub and hub to order list, because
 * each activity is built on its own. Assertions read the server's records directly (_baskGoods,
 * _baskEval, lastShowCashNum, availableBalance, _card) to confirm what each step stored.
 */
package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.BaskActivity;
import com.example.my.myapplication.duamai.activity.BaskOrderActivity;
import com.example.my.myapplication.duamai.activity.CheckBaskActivity;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.dialog.DrawCardDialog;
import com.example.my.myapplication.duamai.fragment.OrderListFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The bask hub, submit a bask, view or delete it: from the order list against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BaskJobsTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** Taps "晒单" on the completed order's row and returns the bask hub it opens. */
    static BaskActivity hub(OrderManagerActivity a, String title) {
        // page() returns the resumed list fragment of the tab on show. The hub does not start at
        // once on the click, so the started intent is awaited before next() reads it.
        OrderListFragment page = OrderScreens.page(a);
        TestServer.withText(OrderScreens.row(page, title), "晒单").performClick();
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return OrderScreens.next(a, BaskActivity.class);
    }

    @Test
    public void baskingTheGoodsOfACompletedOrderThenViewingAndDeletingIt() throws Exception {
        JsonObject user = OrderScreens.freshUser();
        OrderManagerActivity a = OrderScreens.orders(8);
        JsonObject order = null;
        // The record with flag 5 is the one whose row offers "晒单". If several have that flag, the
        // last one wins.
        for (JsonObject r : OrderScreens.records(user)) if (r.get("flag").getAsInt() == 5) order = r;
        String title = order.get("goodstitle").getAsString();

        BaskActivity hub = hub(a, title);
        // The goods entry is enabled because no bask exists yet.
        assertTrue(hub.findViewById(R.id.ivGoods).isEnabled());
        hub.findViewById(R.id.ivGoods).performClick();
        BaskOrderActivity b = OrderScreens.next(hub, BaskOrderActivity.class);
        assertEquals(title, ((android.widget.TextView) b.findViewById(R.id.bask_title_text)).getText().toString());
        // The form's own bask_upload view serves as the add button for pickImage.
        OrderScreens.pickImage(b, b.findViewById(R.id.bask_upload));
        ((EditText) b.findViewById(R.id.bask_evaluate_edit)).setText("包装完好，质量不错");
        // star_level_four turns into qualityScore 4 on the server, as checked below.
        b.findViewById(R.id.star_level_four).performClick();
        b.findViewById(R.id.bask_commit).performClick();
        TestServer.await(b::isFinishing);
        // A successful submit finishes the form with RESULT_OK, which is the result handed to the
        // hub next.
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        JsonObject bask = order.getAsJsonObject("_baskGoods");
        assertEquals("包装完好，质量不错", bask.get("content").getAsString());
        assertEquals(4, bask.get("qualityScore").getAsInt());
        // The stored picture path starts with img/upload/, so the image went through the upload
        // before the bask was saved.
        assertTrue(bask.get("img").getAsString().startsWith("img/upload/"));

        // the hub hands the result on to the order list and closes
        shadowOf(hub).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // Given the form's result, the hub finishes straight away instead of staying on screen.
        assertTrue(hub.isFinishing());

        // Opened again, the hub shows the bask; it is viewed and deleted
        BaskActivity again = hub(a, title);
        // With _baskGoods now on the record, the reopened hub labels the goods entry "已晒实物", and a
        // tap opens the viewer rather than the form.
        assertTrue(OrderScreens.screen(again).contains("已晒实物"));
        again.findViewById(R.id.ivGoods).performClick();
        CheckBaskActivity c = OrderScreens.next(again, CheckBaskActivity.class);
        TestServer.await(() -> OrderScreens.screen(c).contains("包装完好，质量不错"));
        c.findViewById(R.id.check_bask_commit).performClick();
        // Deleting asks for confirmation. Its button is found by the app's confirm string
        // resource.
        TestServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c.getString(R.string.confirm)).performClick();
        TestServer.await(c::isFinishing);
        // Deleting removes _baskGoods from the server record.
        assertFalse(order.has("_baskGoods"));
    }

    @Test
    public void baskingTheEvaluationPaysTheBaskCashAndOpensTheCardDraw() throws Exception {
        JsonObject user = OrderScreens.freshUser();
        // Takes the fourth record on tab 7. The assertion guards the seed data's assumption that
        // it is at flag 1.
        OrderManagerActivity a = OrderScreens.orders(7);
        JsonObject order = OrderScreens.records(user).get(3);
        assertEquals(1, order.get("flag").getAsInt());
        String balance = user.get("availableBalance").getAsString();
        View row = OrderScreens.row(OrderScreens.page(a), order.get("goodstitle").getAsString());
        // This row offers the evaluation bask with a 2 yuan reward, so the hub is used through its
        // evaluation entry.
        TestServer.withText(row, "晒评价，赚红包2元").performClick();
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        BaskActivity hub = OrderScreens.next(a, BaskActivity.class);
        hub.findViewById(R.id.ivEvaluate).performClick();
        BaskOrderActivity b = OrderScreens.next(hub, BaskOrderActivity.class);
        OrderScreens.pickImage(b, b.findViewById(R.id.bask_upload));
        b.findViewById(R.id.star_level_five).performClick();
        b.findViewById(R.id.bask_commit).performClick();
        TestServer.await(b::isFinishing);
        // The evaluation bask is stored as _baskEval and lastShowCashNum becomes 4. The balance
        // rises by exactly 2, for example 12.50 to 14.50, compared within 0.001 because it is read
        // as a double.
        assertTrue(order.has("_baskEval"));
        assertEquals(4, order.get("lastShowCashNum").getAsInt());
        assertEquals(Double.parseDouble(balance) + 2, user.get("availableBalance").getAsDouble(), 0.001);

        // the card the server drew comes back through the hub to the order list, which opens the card draw
        shadowOf(hub).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // The result makes two hops, form to hub and then hub to order list. Only after the second
        // hop does the list show the DrawCardDialog.
        shadowOf(a).receiveResult(hub.getIntent(), shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DrawCardDialog);
        // The cardId extra returned by the form equals the _card the server recorded on the order.
        assertEquals(order.get("_card").getAsString(), shadowOf(b).getResultIntent().getStringExtra("cardId"));
    }
}
