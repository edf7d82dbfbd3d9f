/*
 * Drives the appeal form of a pending order, opened from tab 2 of my orders, through its
 * client-side checks and the server's replies, with a new user for each test. appealForm picks the
 * user's matching record, taps its "申诉" button and waits until the form shows its unset type
 * prompt. It hands the record back through the one-element array, so a test can read the server's
 * copy after submitting. server() must run TestServer.start before each test.
 */
package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.StateActivity;
import com.example.my.myapplication.duamai.view.NiceSpinner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks of the appeal form and the server's answers to it; the "cancel qualification" type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AppealRulesTest {
    @Before
    public void server() {
        // Runs before every test, so each one begins against a started server.
        TestServer.start();
    }

    /** The appeal form of the user's order that is waiting for its number and has no appeal. */
    static StateActivity appealForm(JsonObject[] order) {
        // A new user per call, copied from the seed user by OrderScreens.freshUser, so records
        // changed by one test never show up in another.
        JsonObject user = OrderScreens.freshUser();
        // Opens my orders on tab 2 and returns only once that tab's list has at least one row.
        OrderManagerActivity a = OrderScreens.orders(2);
        for (JsonObject r : OrderScreens.records(user)) {
            // The loop keeps the last matching record, not the first. State "0" marks a trial
            // record and sellerAppealId an appeal by the seller, and both are left out. If nothing
            // matches, order[0] stays null and the next line throws.
            if (r.get("flag").getAsInt() == 0 && !"0".equals(r.get("state").getAsString()) && !r.has("sellerAppealId")) order[0] = r;
        }
        View row = OrderScreens.row(OrderScreens.page(a), order[0].get("goodstitle").getAsString());
        TestServer.withText(row, "申诉").performClick();
        StateActivity s = OrderScreens.next(a, StateActivity.class);
        // Waits until the complaint type spinner shows its prompt, so no click is made on the form
        // before it is filled in.
        TestServer.await(() -> "请选择申诉类型".equals(((NiceSpinner) s.findViewById(R.id.complaint_type)).getText().toString()));
        return s;
    }

    @Test
    public void theFormIsCheckedAndSensitiveWordsAreRefused() throws Exception {
        JsonObject[] order = new JsonObject[1];
        StateActivity s = appealForm(order);
        View confirm = s.findViewById(R.id.order_complaint_confirm);
        // Submitting with nothing chosen must stop at the first check, the missing type.
        confirm.performClick();
        assertEquals("请选择申诉类型", ShadowToast.getTextOfLatestToast());
        OrderScreens.choose(s.findViewById(R.id.complaint_type), "价格与活动不符");
        OrderScreens.choose(s.findViewById(R.id.contract_type), "手机");
        ((EditText) s.findViewById(R.id.contarct_edit)).setText("1380000");
        confirm.performClick();
        assertEquals("手机输入不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.contarct_edit)).setText("13800000000");
        ((EditText) s.findViewById(R.id.resource_edit)).setText("返款没到，请加微信联系");
        // With a valid eleven-digit number and the text filled in, only the missing picture is
        // left to report.
        confirm.performClick();
        assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
        // addCell takes the last child of the image list, its add cell. pickImage then hands one
        // red 40x30 JPEG back as the album result.
        OrderScreens.pickImage(s, OrderScreens.addCell(s.findViewById(R.id.order_complaint_resylerView)));
        confirm.performClick();
        // All client checks pass now, so the request goes out. The server refuses the reason text
        // and its toast arrives later, hence await rather than assert.
        TestServer.await(() -> "申诉内容存在敏感词汇".equals(ShadowToast.getTextOfLatestToast()));
        // No nonzero buyerAppealId on the server record means no appeal was stored, and the form
        // stays open.
        assertFalse(order[0].has("buyerAppealId") && order[0].get("buyerAppealId").getAsInt() != 0);
        assertFalse(s.isFinishing());
    }

    @Test
    public void cancellingTheQualificationGivesTheOrderUp() {
        JsonObject[] order = new JsonObject[1];
        StateActivity s = appealForm(order);
        // This type needs no contact or picture. Submitting raises a confirm dialog, and its "确定"
        // button is pressed next.
        OrderScreens.choose(s.findViewById(R.id.complaint_type), "取消资格");
        s.findViewById(R.id.order_complaint_confirm).performClick();
        TestServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestServer.await(s::isFinishing);
        // Cancelling stores no appeal. The server marks the record _removed with the buyer's
        // give-up reason, so records() no longer lists it.
        assertTrue(order[0].has("_removed"));
        assertEquals("买家申诉放弃", order[0].get("_reason").getAsString());
    }
}
