/*
 * Checks the withdrawal record list and a record's detail. WithdrawTest helpers open the withdraw
 * screen, apply for an Alipay withdrawal and pay it. The stored withdrawal is aged so the list
 * offers urging it. Tapping that label and confirming the dialog sets urgentState on the stored
 * record and shows a toast. The detail screen shows the account masked. openRecords reaches the
 * list the way a user would, through the withdraw screen's record link.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.CashDetailActivity;
import com.example.my.myapplication.duamai.activity.CashRecordActivity;
import com.example.my.myapplication.duamai.activity.TakeCashActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Withdrawal records, a record's detail, and urging a withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashRecordTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Taps the record link on the withdraw screen and builds the list from the intent that tap
     * started. It then waits for idle so the rows have loaded.
     */
    static CashRecordActivity openRecords() {
        TakeCashActivity t = WithdrawTest.open();
        TestServer.tapText(t.getWindow().getDecorView(), "转出记录");
        CashRecordActivity a = Robolectric.buildActivity(CashRecordActivity.class, WithdrawTest.awaitStarted(t)).setup().get();
        Ui.awaitIdle();
        return a;
    }

    @Test
    public void recordsDetailAndUrging() {
        JsonObject user = Ui.newUser();
        // Embedding the user id makes the account differ per user. For example, id 77 gives
        // "13377000".
        String account = "133" + user.get("userid").getAsString() + "000";
        WithdrawTest.pay(WithdrawTest.applyAlipay(user, account, "12.5"), "pay12345");
        // a withdrawal not paid out after a while may be urged
        JsonObject w = WithdrawTest.lastWithdrawal(user);
        // Moving _at back by 130 ages the withdrawal in the store the server reads, so the list
        // shows it as open to urging.
        w.addProperty("_at", w.get("_at").getAsLong() - 130);
        CashRecordActivity a = openRecords();
        String shown = TestServer.texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("12.50") && shown.contains("处理中") && shown.contains("可申请"));
        TestServer.tapText(a.getWindow().getDecorView(), "可申请");
        Ui.tapDialog("确定");
        Ui.awaitIdle();
        assertTrue(TestServer.toast().contains("已为您加急1笔"));
        assertTrue(TestServer.texts(a.getWindow().getDecorView()).contains("加急中"));
        // The server updated the same JSON object the test holds, so a 1 here shows the urge
        // reached the store.
        assertEquals(1, w.get("urgentState").getAsInt());
        // the row opens its detail, the account shown masked
        Ui.row(a, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        CashDetailActivity d = Robolectric.buildActivity(CashDetailActivity.class, detail).setup().get();
        shown = TestServer.texts(d.getWindow().getDecorView());
        // The mask keeps the first three characters and everything from index 7 on. For example,
        // "13377000" becomes "133****0".
        assertTrue(shown, shown.contains("转出账号：" + account.substring(0, 3) + "****" + account.substring(7))
                && shown.contains("12.50") && d.findViewById(R.id.text_urgent).isShown());
    }

    /**
     * A new user with no withdrawals gets the empty-list text.
     */
    @Test
    public void noRecords() {
        Ui.newUser();
        CashRecordActivity a = openRecords();
        assertTrue(TestServer.texts(a.getWindow().getDecorView()).contains("暂无记录"));
    }
}
