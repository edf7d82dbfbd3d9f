/*
 * Robolectric tests of where order steps are refused. One case is a typed order number that does
 * not fit the goods or that repeats one already stored; the other is evidence uploads the server
 * turns away. Each test makes goods with Trial.newGoods, creates the user's order on the test
 * server with OrderRoutes.newOrder, and drives the screens. It then checks the refusal text and
 * that the stored order is unchanged; the goods are removed after each test.
 */
package com.example.my.myapplication.duamai.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.UploadEvidenceActivity;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.OrderRoutes;

/** The rules the order steps rest on: order number checks on the phone and the server, evidence refusals. */
@RunWith(RobolectricTestRunner.class)
public class OrderStepRulesTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @After
    public void removeGoods() {
        Trial.removeGoods();
    }

    /** Types the number into the order number dialog of the user's order on the goods and sends it; returns the toast. */
    private static String write(JsonObject goods, String number) {
        GoodsDetailActivity a = Trial.detail(goods);
        a.findViewById(R.id.buy_btn).performClick();
        // The buy button's dialog offers the order number step.
        Trial.tap(Trial.dialogView(), "填单号");
        WriteOrderDialog w = Trial.fragment(a, WriteOrderDialog.class);
        EditText edit = ((TextInputLayout) w.getView().findViewById(R.id.order_edit)).getEditText();
        edit.setText(number);
        w.getView().findViewById(R.id.order_flat).performClick();
        // 1500 ms gives the server time to answer, so the toast read next may come from the
        // phone's own check or from the server.
        TestServer.settle(1500);
        return Trial.toast();
    }

    @Test
    public void orderNumbersAreCheckedByPlatformAndMayNotRepeat() {
        JsonObject user = Trial.freshUser();
        JsonObject pdd = Trial.newGoods("2010");
        // Orders start with an empty tradeNo, so "" after an attempt means the number was not
        // stored.
        JsonObject pddOrder = OrderRoutes.newOrder(TestServer.store(), user, pdd, false);
        String formatError = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.order_format_error);
        // This 14-digit number is refused for the pdd goods with order_format_error.
        assertEquals(formatError, write(pdd, "26010112345678"));
        assertEquals("", pddOrder.get("tradeNo").getAsString());

        JsonObject taobao = Trial.newGoods("2001");
        JsonObject tbOrder = OrderRoutes.newOrder(TestServer.store(), user, taobao, false);
        // A number that starts with a letter is refused for the taobao goods with tb_order_error.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.tb_order_error), write(taobao, "A12345678"));
        assertEquals("", tbOrder.get("tradeNo").getAsString());

        JsonObject jd = Trial.newGoods("2007");
        JsonObject jdOrder = OrderRoutes.newOrder(TestServer.store(), user, jd, false);
        String dup = "998877" + TestServer.store().newId();
        // The duplicate is written straight into the other order's record, so the jd write repeats
        // a number the server already holds.
        tbOrder.addProperty("tradeNo", dup);
        write(jd, dup);
        // This refusal shows as text in the dialog, not as the toast that write returns.
        assertTrue(TestServer.texts(Trial.dialogView()).contains(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.order_error7)));
        assertEquals("", jdOrder.get("tradeNo").getAsString());
    }

    @Test
    public void evidenceIsRefusedOnceReviewedAndDepositUploadsAreLimited() throws Exception {
        JsonObject user = Trial.freshUser();
        JsonObject record = OrderRoutes.newOrder(TestServer.store(), user, Trial.newGoods("2002"), false);
        // With isUpVoucher 1 and auditState 2 the evidence is refused with evidence_error_prompt1,
        // and the upload screen stays open.
        record.addProperty("isUpVoucher", 1);
        record.addProperty("auditState", 2);
        UploadEvidenceActivity upload = Trial.sendEvidence(record, false);
        TestServer.await(() -> upload.getString(R.string.evidence_error_prompt1).equals(Trial.toast()));
        assertFalse(upload.isFinishing());

        JsonObject preSale = OrderRoutes.newOrder(TestServer.store(), user, Trial.newGoods("2011"), false);
        preSale.addProperty("pnum", 3);
        preSale.addProperty("pstate", 1);
        // true sends deposit evidence; with pnum already 3 and pstate 1 it is refused with
        // save_presale_error_prompt7, and pnum stays at 3.
        UploadEvidenceActivity deposit = Trial.sendEvidence(preSale, true);
        TestServer.await(() -> deposit.getString(R.string.save_presale_error_prompt7).equals(Trial.toast()));
        assertEquals(3, preSale.get("pnum").getAsInt());
    }
}
