/*
 * Tests the goods detail screen against the test server's goods and collects tables. detail()
 * opens the screen the way a goods cell does, with a goodsid extra. open() waits until either a
 * title or the not-found text shows, so callers get a settled screen for existing and unknown
 * goods alike. collects() checks follows in the store for the demo user, id 10001, and screens
 * started from the detail are taken from Ui.next and built explicitly.
 */
package com.example.my.myapplication.duamai.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.GoodsDetailVFansActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods detail, follow / unfollow, share, buyer evaluations. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Before
    public void taps() {
        Ui.enableTaps();
    }

    /** The detail screen as a goods cell opens it, with the decrypted detail shown. */
    static GoodsDetailActivity detail(String goodsId) {
        // The goods id travels as the goodsid extra; the deep-link test passes it in the URI
        // instead.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        i.putExtra("goodsid", goodsId);
        return open(i);
    }

    static GoodsDetailActivity open(Intent i) {
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        // Either condition ends the wait, because an unknown id never gets a title and waiting on
        // the title alone would never succeed.
        TestServer.await(() -> ((TextView) a.findViewById(R.id.goods_title)).getText().length() > 0
                || TestServer.withText(a.getWindow().getDecorView(), "该商品不存在或已下架") != null);
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the matching rows instead of testing for presence, so a duplicate follow would show
     * up as 2.
     */
    static int collects(String goodsId) {
        int n = 0;
        for (JsonElement e : TestServer.store().table("collects")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("goodsid").getAsString().equals(goodsId) && k.get("userid").getAsString().equals("10001")) n++;
        }
        return n;
    }

    @Test
    public void detailShowsTheDecryptedGoodsAndUnknownGoodsShowsNotFound() {
        TestServer.newUser();
        GoodsDetailActivity a = detail("2007");
        // The title leads with a two-character slot that the source icon covers.
        assertEquals("补位蓝牙无线耳机 降噪长续航", text(a, R.id.goods_title));
        // Logged out (the app keeps the user name its key is made of), the page still shows.
        com.example.my.myapplication.duamai.base.SampleApplicationLike.mInstance.loginOut();
        assertEquals("补位蓝牙无线耳机 降噪长续航", text(detail("2007"), R.id.goods_title));
        // A coming goods counts down to its start and cannot be bought yet.
        GoodsDetailActivity coming = detail("2003");
        assertTrue(text(coming, R.id.detail_count_time).startsWith("距开抢还有"));
        assertNotNull(TestServer.withText(coming.getWindow().getDecorView(), "准备上线"));
        GoodsDetailActivity none = detail("9999");
        assertNotNull(TestServer.withText(none.getWindow().getDecorView(), "该商品不存在或已下架"));
        // With no goods there is nothing to ask the service about.
        none.findViewById(R.id.chat_btn).performClick();
        assertNull(Ui.next(none));
    }

    @Test
    public void aLinkWithFurtherParametersOpensTheGoodsItNames() {
        // The link carries from=share next to goodsId; the screen must pick out goodsId and ignore
        // the rest.
        GoodsDetailActivity a = open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ralvivelgoods://detail?goodsId=2007&from=share")));
        assertEquals("补位蓝牙无线耳机 降噪长续航", text(a, R.id.goods_title));
    }

    @Test
    public void followThenUnfollow() {
        TestServer.loginAs("demo");
        GoodsDetailActivity a = detail("2009");
        View button = a.findViewById(R.id.attention_btn);
        button.performClick();
        // The button text changes only once the server has answered, and after that the store
        // holds exactly one follow.
        TestServer.await(() -> TestServer.withText(button, "取消关注") != null);
        assertEquals(1, collects("2009"));
        // Opened again, the screen knows the goods is followed.
        GoodsDetailActivity again = detail("2009");
        TestServer.await(() -> TestServer.withText(again.findViewById(R.id.attention_btn), "取消关注") != null);
        again.findViewById(R.id.attention_btn).performClick();
        TestServer.await(() -> TestServer.withText(again.findViewById(R.id.attention_btn), "关注") != null);
        assertEquals(0, collects("2009"));
    }

    @Test
    public void followWhenLoggedOutGoesToLogin() {
        GoodsDetailActivity a = detail("2001");
        a.findViewById(R.id.attention_btn).performClick();
        // When logged out, the follow button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), Ui.next(a).getComponent().getClassName());
    }

    @Test
    public void shareToTheWechatOfThePhone() {
        TestServer.loginAs("demo");
        GoodsDetailActivity a = detail("2001");
        a.findViewById(R.id.share_btn).performClick();
        TestServer.settle(100);
        // The share dialog is found by its fragment tag and carries the goods id as an argument.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("2001", d.getArguments().getString("goodsid"));
        // The system property is set only around this share and cleared in finally, so it cannot
        // leak into later tests in the same JVM even when the wait fails.
        System.setProperty("umeng.accounts", "WEIXIN:wx-demo:小明");
        try {
            d.getDialog().findViewById(R.id.share_weixin).performClick();
            TestServer.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("umeng.accounts");
        }
    }

    @Test
    public void buyerEvaluationsOfTheGoods() {
        TestServer.loginAs("demo");
        GoodsDetailActivity a = detail("2001");
        a.findViewById(R.id.check_bask_order).performClick();
        Intent i = Ui.next(a);
        assertEquals(GoodsDetailVFansActivity.class.getName(), i.getComponent().getClassName());
        // The evaluations screen is built from the started intent, and the test waits until a
        // known evaluation of goods 2001 appears.
        GoodsDetailVFansActivity v = Robolectric.buildActivity(GoodsDetailVFansActivity.class, i).setup().get();
        TestServer.await(() -> TestServer.withText(v.getWindow().getDecorView(), "质量很好，颜色和图片一样。") != null);
    }
}
