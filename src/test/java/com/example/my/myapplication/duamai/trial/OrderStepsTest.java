/*
 * Robolectric tests that walk a trial order from the goods page through its shopping steps against
 * the test server. Each test creates goods and the user's order record with OrderRoutes.newOrder
 * and taps the buy button through tapBuy. It then picks a step in the dialog and moves from screen
 * to screen with follow, which builds each activity from the intent the previous one started. The
 * checks read the same order record afterwards, for fields such as isUpVoucher, pnum, _payImg,
 * tradeNo and flag, and read the cards table for the drawn card.
 */
package com.example.my.myapplication.duamai.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.PhonePictures;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;
import com.example.my.myapplication.duamai.activity.ChoiceOverActivity;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.LiveOrderActivity;
import com.example.my.myapplication.duamai.activity.PagerPictureActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.activity.SearchFlowActivityNew;
import com.example.my.myapplication.duamai.activity.UploadEvidenceActivity;
import com.example.my.myapplication.duamai.dialog.ChoiceTaoBaoDialog;
import com.example.my.myapplication.duamai.dialog.DrawCardDialog;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.OrderRoutes;

/** The shopping steps of an order, its evidence, screenshots, order number and reward card. */
@RunWith(RobolectricTestRunner.class)
public class OrderStepsTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @After
    public void removeGoods() {
        Trial.removeGoods();
    }


    /** The goods page of an order the user holds, with the goods' buy button tapped. */
    private static GoodsDetailActivity tapBuy(JsonObject goods) {
        GoodsDetailActivity a = Trial.detail(goods);
        a.findViewById(R.id.buy_btn).performClick();
        // The pause lets the buy button's dialog come up before a test taps it.
        TestServer.settle(100);
        return a;
    }

    /** The activity the tap on that dialog text starts, as started. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // After a started intent is seen, the class check fails the test if some other screen was
        // started.
        TestServer.await(() -> Trial.startedOf(from) != null);
        assertEquals(type.getName(), Trial.lastStarted.getComponent().getClassName());
        // Robolectric only records the intent, so the screen is built from Trial.lastStarted here
        // and given 200 ms to load.
        T next = Trial.start(type, Trial.lastStarted);
        TestServer.settle(200);
        return next;
    }

    @Test
    public void theSearchFlowChecksTheShopBeforeTheEvidence() {
        JsonObject user = Trial.freshUser();
        // With orderType 6 and a keyword, the 去搜索 step leads to SearchFlowActivityNew; the shop
        // name is stored masked, and the check below must complete it.
        JsonObject goods = Trial.newGoods("2002", "orderType", 6, "searchKeyword", "男士纯棉短袖T恤", "searchShopName2", "示*旗*店2");
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, false);
        GoodsDetailActivity a = tapBuy(goods);
        Trial.tap(Trial.dialogView(), "去搜索");
        SearchFlowActivityNew flow = follow(a, SearchFlowActivityNew.class);
        assertTrue(TestServer.texts(flow.getWindow().getDecorView()).contains("手机搜索下单流程"));
        flow.findViewById(R.id.btnSearch).performClick();
        TestServer.settle(100);
        // Confirming the account dialog copies the search keyword to the clipboard.
        Trial.fragment(flow, ChoiceTaoBaoDialog.class).getView().findViewById(R.id.btn_ok).performClick();
        TestServer.await(() -> "复制成功".equals(Trial.toast()));
        assertEquals("男士纯棉短袖T恤", ((android.content.ClipboardManager) flow.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getText().toString());

        flow.findViewById(R.id.followGoodsUpload).performClick();
        // An upload before the shop check is refused on the phone.
        assertEquals("请先核对商品信息！", Trial.toast());
        flow.findViewById(R.id.textCheckShopLink).performClick();
        ((EditText) flow.findViewById(R.id.editCheckUrl)).setText("https://item.taobao.com/item.htm?id=2003");
        flow.findViewById(R.id.shop_url_ok).performClick();
        TestServer.await(() -> "链接错误，请确认商品是否正确或去核对店铺名".equals(Trial.toast()));
        flow.findViewById(R.id.textCheckShopName).performClick();
        // index is the length of the shown name prefix, so the character typed next is the one
        // right after it in the full name; a one-character prefix gives index 1 and "例".
        int index = ((TextView) flow.findViewById(R.id.shop_name_start)).getText().length();
        ((EditText) flow.findViewById(R.id.shop_name)).setText("X");
        flow.findViewById(R.id.shop_name_ok).performClick();
        TestServer.await(() -> "店铺名不正确，请重新核对店铺名".equals(Trial.toast()));
        ((EditText) flow.findViewById(R.id.shop_name)).setText(String.valueOf("示例旗舰店2".charAt(index)));
        flow.findViewById(R.id.shop_name_ok).performClick();
        // Success shows on the button itself, not as a toast.
        TestServer.await(() -> "核对成功".equals(((TextView) flow.findViewById(R.id.shop_name_ok)).getText().toString()));

        flow.findViewById(R.id.btnOrder).performClick();
        // The order step still waits for the follow evidence.
        assertEquals("请先上传收藏、关注或加购凭证！", Trial.toast());
        flow.findViewById(R.id.followGoodsUpload).performClick();
        UploadEvidenceActivity upload = follow(flow, UploadEvidenceActivity.class);
        // The upload screen gets the order's joinid, which ties the evidence to this record.
        assertEquals(record.get("joinid").getAsString(), upload.getIntent().getStringExtra("joinid"));
    }

    @Test
    public void theLiveOrderFlowLeadsToTheOrderNumber() {
        JsonObject user = Trial.freshUser();
        // With orderType 7, 去下单 leads to the live flow; liveNum 12 must appear there, and
        // taokouling is what the copy button puts on the clipboard.
        JsonObject goods = Trial.newGoods("2007", "orderType", 7, "taokouling", "$live123$", "liveNum", "12");
        OrderRoutes.newOrder(TestServer.store(), user, goods, false);
        GoodsDetailActivity a = tapBuy(goods);
        Trial.tap(Trial.dialogView(), "去下单");
        LiveOrderActivity live = follow(a, LiveOrderActivity.class);
        assertTrue(TestServer.texts(live.getWindow().getDecorView()).contains("12"));
        live.findViewById(R.id.copy_live_key).performClick();
        assertEquals("$live123$", ((android.content.ClipboardManager) live.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getText().toString());
        live.findViewById(R.id.btnOrder).performClick();
        TestServer.settle(100);
        // The live flow's order step opens the order number dialog on the same screen.
        assertNotNull(Trial.fragment(live, WriteOrderDialog.class));
    }

    @Test
    public void evidenceOfTheFollowIsUploadedAndReviewed() throws Exception {
        JsonObject user = Trial.freshUser();
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, Trial.newGoods("2002"), false);
        // false sends the follow evidence rather than a deposit.
        UploadEvidenceActivity upload = Trial.sendEvidence(record, false);
        TestServer.await(upload::isFinishing);
        // Result code 3 is what the upload screen returns once the server has taken the evidence.
        assertEquals(3, shadowOf(upload).getResultCode());
        assertEquals(1, record.get("isUpVoucher").getAsInt());
        // The record keeps the account name sent with the evidence, demo_tb here, and the uploaded
        // picture path under img/upload/.
        assertEquals("demo_tb", record.get("_account").getAsString());
        assertTrue(record.get("_evidence").getAsString().startsWith("img/upload/"));
    }

    @Test
    public void theDepositEvidenceOfAPreSaleIsCounted() throws Exception {
        JsonObject user = Trial.freshUser();
        JsonObject goods = Trial.newGoods("2011");
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, false);
        // For these goods the buy button leads straight to the search flow, with no step tapped in
        // a dialog.
        SearchFlowActivityNew flow = follow(tapBuy(goods), SearchFlowActivityNew.class);
        flow.findViewById(R.id.perSaleUpload).performClick();
        UploadEvidenceActivity upload = follow(flow, UploadEvidenceActivity.class);
        // The intent is kept now because the result has to be delivered against it after the
        // upload finishes.
        Intent asked = Trial.lastStarted;
        Trial.send(upload);
        // The prompt on the deposit upload screen names the 旺旺 account.
        assertTrue(((TextView) upload.findViewById(R.id.upload_evidence_prompt)).getText().toString().contains("旺旺账号"));
        TestServer.await(upload::isFinishing);
        // A good deposit upload leaves pnum 1 and pstate 0.
        assertEquals(1, record.get("pnum").getAsInt());
        assertEquals(0, record.get("pstate").getAsInt());
        // No result data is passed back; the result code alone makes the flow relabel its order
        // button.
        shadowOf(flow).receiveResult(asked, shadowOf(upload).getResultCode(), null);
        assertEquals("已上传支付定金凭证", ((TextView) flow.findViewById(R.id.btnOrder)).getText().toString());
    }

    @Test
    public void paymentScreenshotsArePickedUploadedAndSaved() throws Exception {
        JsonObject user = Trial.freshUser();
        // With action 0, the flow asks for a payment screenshot before ordering, as the toast
        // below shows.
        JsonObject goods = Trial.newGoods("2008", "action", 0);
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, false);
        GoodsDetailActivity a = tapBuy(goods);
        Trial.tap(Trial.dialogView(), "去下单");
        SearchFlowActivityNew flow = follow(a, SearchFlowActivityNew.class);
        flow.findViewById(R.id.btnOrder).performClick();
        assertEquals("请先上传付款截图凭证！", Trial.toast());
        Trial.phone();
        flow.findViewById(R.id.orderShotUpload).performClick();
        ChoiceOverActivity over = follow(flow, ChoiceOverActivity.class);
        // Picking the picture closes the chooser at once; the upload then runs and relabels the
        // button.
        Trial.pick(over, Trial.picture());
        assertTrue(over.isFinishing());
        TestServer.await(() -> "已提交".equals(((TextView) flow.findViewById(R.id.orderShotUpload)).getText().toString()));
        assertTrue(record.get("_payImg").getAsString().length() > 0);
        // jnum becomes "1" once the screenshot is saved.
        assertEquals("1", record.get("jnum").getAsString());

        // back on the goods page later, the screenshot sent can be looked at
        GoodsDetailActivity again = tapBuy(goods);
        Trial.tap(Trial.dialogView(), "去下单");
        SearchFlowActivityNew flow2 = follow(again, SearchFlowActivityNew.class);
        // A saved screenshot turns the upload label into 修改凭证 and can be opened from
        // orderShotView.
        assertEquals("修改凭证", ((TextView) flow2.findViewById(R.id.orderShotUpload)).getText().toString());
        flow2.findViewById(R.id.orderShotView).performClick();
        PagerPictureActivity pictures = follow(flow2, PagerPictureActivity.class);
        // The viewer gets the full address: DuamaiApi.auditOrderUrl followed by the stored path.
        assertEquals(DuamaiApi.auditOrderUrl + record.get("_payImg").getAsString(),
                pictures.getIntent().getStringArrayListExtra("path").get(0));
        // One picture, shown as the first of one.
        assertEquals("1/1", ((TextView) pictures.findViewById(R.id.pager_index)).getText().toString());
    }

    @Test
    public void writingTheOrderNumberRecordsItAndDrawsACard() {
        JsonObject user = Trial.freshUser();
        JsonObject goods = Trial.newGoods("2007");
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, false);
        GoodsDetailActivity a = tapBuy(goods);
        Trial.tap(Trial.dialogView(), "填单号");
        WriteOrderDialog w = Trial.fragment(a, WriteOrderDialog.class);
        EditText number = ((TextInputLayout) w.getView().findViewById(R.id.order_edit)).getEditText();
        // Seven digits are refused on the phone with order_error, read right after the click.
        number.setText("1234567");
        w.getView().findViewById(R.id.order_flat).performClick();
        assertEquals(a.getString(R.string.order_error), Trial.toast());
        // The number is a fixed prefix plus a fresh store id, so it differs from the numbers other
        // orders were given.
        String no = "26010112345" + TestServer.store().newId();
        number.setText(no);
        w.getView().findViewById(R.id.order_flat).performClick();
        // An accepted number stores tradeNo, sets flag to 1 and opens the card draw dialog.
        TestServer.await(() -> Trial.dialog() instanceof DrawCardDialog);
        assertEquals(no, record.get("tradeNo").getAsString());
        assertEquals(1, record.get("flag").getAsInt());

        // the cards are shuffled face down, then one is turned and the draw reported
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Trial.dialog().findViewById(R.id.card2).performClick();
        // Two more seconds let the turned card finish and the draw be reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.await(() -> cardOf(user) != null);
        // The user's cards row records sType "2", and the share button shows afterwards.
        assertEquals("2", cardOf(user).get("sType").getAsString());
        assertTrue(Trial.dialog().findViewById(R.id.share_btn).getVisibility() == View.VISIBLE);
    }

    private static JsonObject cardOf(JsonObject user) {
        // Returns the first cards row whose _uid equals the user's id, skipping rows with no _uid,
        // or null until the draw has been reported.
        for (JsonElement e : TestServer.store().table("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("_uid") && user.get("userid").getAsString().equals(c.get("_uid").getAsString())) return c;
        }
        return null;
    }

    @Test
    public void screenshotsChosenInTheAlbumGoWithTheOrderNumber() throws Exception {
        Trial.phone();
        // The phone's album is filled before any screen opens, so the album shows a one-picture
        // folder.
        PhonePictures.install(Trial.picture());
        JsonObject user = Trial.freshUser();
        // With orderType 5 and action 0, the order number dialog demands a payment screenshot.
        JsonObject goods = Trial.newGoods("2008", "action", 0, "orderType", 5);
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, goods, false);
        GoodsDetailActivity a = tapBuy(goods);
        Trial.tap(Trial.dialogView(), "填单号");
        WriteOrderDialog w = Trial.fragment(a, WriteOrderDialog.class);
        String no = "JD2601011" + TestServer.store().newId();
        ((TextInputLayout) w.getView().findViewById(R.id.order_edit)).getEditText().setText(no);
        w.getView().findViewById(R.id.order_flat).performClick();
        // Without the screenshot the number is refused on the phone and nothing is stored.
        assertEquals("请先上传付款截图", Trial.toast());

        w.getView().findViewById(R.id.text_upload).performClick();
        ChoiceOverActivity over = follow(a, ChoiceOverActivity.class);
        // Two hops: the screenshot entry starts ChoiceOverActivity, which starts the album.
        ChoiceImageActivity album = follow(over, ChoiceImageActivity.class);
        TestServer.await(() -> TestServer.withText(album.getWindow().getDecorView(), "最近1张(1)") != null);
        ((View) TestServer.withText(album.getWindow().getDecorView(), "最近1张(1)").getParent()).performClick();
        TestServer.await(() -> album.findViewById(R.id.choice_image) != null && album.findViewById(R.id.choice_image).isShown());
        album.findViewById(R.id.choice_image).performClick();
        // The send button counts one chosen picture out of at most two.
        assertEquals("发送1/2张", ((TextView) album.findViewById(R.id.choice_number)).getText().toString());
        album.findViewById(R.id.choice_number).performClick();
        assertTrue(album.isFinishing());
        // The album's result goes back to ChoiceOverActivity by hand; Trial.lastStarted is the
        // album intent that follow built it from.
        shadowOf(over).receiveResult(Trial.lastStarted, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertTrue(over.isFinishing());

        // Submitting again with the screenshot in place stores the number and the uploaded picture
        // path.
        w.getView().findViewById(R.id.order_flat).performClick();
        TestServer.await(() -> no.equals(record.get("tradeNo").getAsString()));
        assertTrue(record.get("_payImg").getAsString().startsWith("img/upload/"));
    }
}
