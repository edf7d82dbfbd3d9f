/*
 * Builds BaskOrderActivity directly with the extras the hub would pass, for an order whose flag is
 * still 0, and taps submit after each field is filled. The checks fire in a fixed order: picture,
 * then text, then star score, each with its own toast. Once all of them pass, the server rejects
 * the bask and nothing is stored.
 */
package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.BaskOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The checks of the bask form, and the server refusing a bask on an order that isn't finished. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BaskRulesTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Test
    public void theBaskFormIsCheckedAndAnUnfinishedOrderRefused() throws Exception {
        JsonObject user = OrderScreens.freshUser();
        OrderScreens.orders(2);
        // The second record must be unfinished (flag 0). The assertion guards this seed-data
        // assumption.
        JsonObject order = OrderScreens.records(user).get(1);
        assertEquals(0, order.get("flag").getAsInt());
        // the hub's extras (BaskActivity.openActivity)
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BaskOrderActivity.class).putExtra("joinid", order.get("joinid").getAsString())
                .putExtra("goodsid", order.get("goodsid").getAsString()).putExtra("title", order.get("goodstitle").getAsString())
                .putExtra("isBaskGoods", true);
        // setup() takes the activity through to resumed, so its views answer clicks.
        BaskOrderActivity b = Robolectric.buildActivity(BaskOrderActivity.class, i).setup().get();
        View commit = b.findViewById(R.id.bask_commit);
        commit.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        OrderScreens.pickImage(b, b.findViewById(R.id.bask_upload));
        commit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.bask_evaluate_edit)).setText("还没收到货");
        commit.performClick();
        assertEquals("请选择评分等级", ShadowToast.getTextOfLatestToast());
        b.findViewById(R.id.star_level_three).performClick();
        commit.performClick();
        // The rejection arrives later, so its toast is awaited. The order gets no _baskGoods and
        // the form stays open.
        TestServer.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.has("_baskGoods"));
        assertFalse(b.isFinishing());
    }
}
