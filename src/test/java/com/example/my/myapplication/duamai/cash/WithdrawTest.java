/*
 * Tests the withdrawal flow against the test server. open() starts TakeCashActivity unlocked and
 * waits for the account hint. applyAlipay fills the form only when no account is bound yet and
 * builds the started intent into a TakeCashConfirmActivity, and pay enters the payment password
 * and gathers every message the confirm screen gives. Each test starts from Ui.newUser (balance
 * 56.80, score 120) and checks the outcome in the server's users and withdrawals tables.
 * Activities are built one by one, so the test hands intents and results between them.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.BankListActivity;
import com.example.my.myapplication.duamai.activity.TakeCashActivity;
import com.example.my.myapplication.duamai.activity.TakeCashConfirmActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the balance, choosing a bank; the payment password, its lock and the limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** Opens the withdrawal screen as PersonalFragment does and waits for the account to load. */
    static TakeCashActivity open() {
        // The lock extra false opens the screen for an account that may withdraw;
        // lockedAccountShowsTheReason passes true instead.
        TakeCashActivity a = Robolectric.buildActivity(TakeCashActivity.class,
                new Intent().putExtra("lock", false)).setup().get();
        // The hint appears only once the account request has returned, so any bound account is
        // already on screen when applyAlipay checks for the mask.
        TestServer.await(() -> Ui.text(a, R.id.obtain_cash_could_hint).contains("今天还可以转出"));
        return a;
    }

    /** Fills the Alipay form, taps next and returns the confirm screen the app starts. */
    static TakeCashConfirmActivity applyAlipay(JsonObject user, String account, String money) {
        TakeCashActivity a = open();
        // A masked account (one containing "*") is already bound, so only the amount is typed;
        // otherwise the name, a valid ID number for this user, the account and a phone are filled
        // in as well.
        if (!Ui.text(a, R.id.obtain_cash_account).contains("*")) {
            Ui.type(a, R.id.obtain_cash_name, "张三");
            Ui.type(a, R.id.obtain_cash_identity_card, Ui.idcode(user));
            Ui.type(a, R.id.obtain_cash_account, account);
            Ui.type(a, R.id.obtain_cash_phone, "13900000000");
        }
        Ui.type(a, R.id.obtain_obtain_money, money);
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        Ui.awaitIdle();
        // Robolectric does not really start the next screen, so the intent the app asked to start
        // is built into the confirm activity here and its extras reach it.
        Intent next = awaitStarted(a);
        return Robolectric.buildActivity(TakeCashConfirmActivity.class, next).setup().get();
    }

    static Intent awaitStarted(Activity a) {
        // A one-element array lets the lambda keep the intent it found, because locals captured by
        // a lambda must be effectively final; getNextStartedActivity also removes the intent from
        // the queue, so it can be read only once.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static String pay(TakeCashConfirmActivity c, String password) {
        Ui.type(c, R.id.cash_take_password, password);
        // The reset comes after typing and before the click, so toast() holds only the reply to
        // this payment.
        ShadowToast.reset();
        c.findViewById(R.id.cash_take_confirm).performClick();
        Ui.awaitIdle();
        // The toast, the latest dialog's text and the password box are joined into one string so
        // that callers can look for any of them with contains.
        return TestServer.toast() + Ui.dialogText() + Ui.text(c, R.id.cash_take_password);
    }

    static JsonObject lastWithdrawal(JsonObject user) {
        // Scans the whole table and keeps the last match, so when the user has several withdrawals
        // the most recently added one is returned; returns null when the user has none.
        JsonObject last = null;
        for (JsonElement e : TestServer.store().table("withdrawals")) {
            if (e.getAsJsonObject().get("_uid").getAsString().equals(user.get("userid").getAsString())) last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void withdrawToAlipay() {
        JsonObject user = Ui.newUser();
        // The account is 139 + user id + 000, so it differs for every new user and the server's
        // binding checks never find it taken by another test's user.
        TakeCashConfirmActivity c = applyAlipay(user, "139" + user.get("userid").getAsString() + "000", "20");
        String shown = TestServer.texts(c.getWindow().getDecorView());
        assertTrue(shown, shown.contains("转出金额：20元") && shown.contains("本月第一次转出,免除手续费"));
        assertTrue(pay(c, "pay12345").contains("您的转出申请已经提交"));
        Ui.tapDialog("我知道了");
        // Result code 2 is what the confirm screen sets once the submitted dialog has been
        // acknowledged.
        assertEquals(2, shadowOf(c).getResultCode());
        // 56.80 - 20 = 36.80, and as the first withdrawal of the month it carries a fee of 0.
        assertEquals("36.80", user.get("availableBalance").getAsString());
        JsonObject w = lastWithdrawal(user);
        assertEquals(20, w.get("money").getAsDouble(), 0.001);
        assertEquals(0, w.get("serviceCharge").getAsDouble(), 0.001);
        // the account is bound now: the next visit shows it masked and asks no ID number again
        TakeCashActivity again = open();
        assertTrue(Ui.text(again, R.id.obtain_cash_account).contains("*"));
        assertTrue(Ui.text(again, R.id.obtain_cash_could_hint).contains("今天还可以转出2次"));
    }

    @Test
    public void wrongPaymentPasswordLocksForTheDay() {
        JsonObject user = Ui.newUser();
        TakeCashConfirmActivity c = applyAlipay(user, "137" + user.get("userid").getAsString() + "000", "10");
        // After the first wrong password the reply counts the tries left, and the box is cleared
        // for the next try.
        assertTrue(pay(c, "wrong111").contains("今天还可以输入2次"));
        assertEquals("", Ui.input(c, R.id.cash_take_password));
        pay(c, "wrong222");
        // The third wrong password locks payment and leaves the confirm button unclickable.
        assertTrue(pay(c, "wrong333").contains("密码输错已超过3次"));
        assertFalse(c.findViewById(R.id.cash_take_confirm).isClickable());
        // the right password no longer helps today, on a new confirm screen either
        TakeCashConfirmActivity c2 = applyAlipay(user, null, "10");
        assertTrue(pay(c2, "pay12345").contains("密码输错已超过3次"));
        // No payment succeeded, so the balance stays at 56.80.
        assertEquals("56.80", user.get("availableBalance").getAsString());
    }

    @Test
    public void secondWithdrawalOfTheMonthPaysTheFeeWithPoints() {
        JsonObject user = Ui.newUser();
        String account = "136" + user.get("userid").getAsString() + "000";
        // The first withdrawal of the month is free; the second one, on the same account, is
        // offered with points for its fee.
        pay(applyAlipay(user, account, "10"), "pay12345");
        TakeCashConfirmActivity c = applyAlipay(user, account, "10");
        assertTrue(c.findViewById(R.id.pay_integral_checkBox).isShown());
        pay(c, "pay12345");
        // Points go from 120 - 100 = 20 and the withdrawal records 100 points, while the balance
        // loses only the two amounts: 56.80 - 10 - 10 = 36.80.
        assertEquals(20, user.get("score").getAsInt());
        assertEquals("100", lastWithdrawal(user).get("integral").getAsString());
        assertEquals("36.80", user.get("availableBalance").getAsString());
    }

    @Test
    public void applyChecksOfTheServer() {
        JsonObject first = Ui.newUser();
        String account = "135" + first.get("userid").getAsString() + "000";
        // Binds this account and this ID number to the first user, so the other user's tries below
        // collide with them.
        pay(applyAlipay(first, account, "10"), "pay12345");
        // another user may use neither the bound account nor the ID number on file
        JsonObject other = Ui.newUser();
        TakeCashActivity a = open();
        Ui.type(a, R.id.obtain_cash_name, "李四");
        Ui.type(a, R.id.obtain_cash_identity_card, Ui.idcode(other));
        Ui.type(a, R.id.obtain_cash_account, account);
        Ui.type(a, R.id.obtain_cash_phone, "13900000000");
        Ui.type(a, R.id.obtain_obtain_money, "10");
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        Ui.awaitIdle();
        // Same form for the other user with the first user's account: the server refuses the
        // account.
        assertTrue(TestServer.toast().contains("已用于绑定过其他"));
        Ui.type(a, R.id.obtain_cash_account, "134" + other.get("userid").getAsString() + "000");
        // Now the other user's own account but the first user's ID number: the server refuses the
        // ID number instead.
        Ui.type(a, R.id.obtain_cash_identity_card, Ui.idcode(first));
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        Ui.awaitIdle();
        assertTrue(TestServer.toast().contains("其他用户已经使用"));
        // tries without an ID number on file count per day: the fourth is refused by the app itself
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        Ui.awaitIdle();
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        Ui.awaitIdle();
        assertEquals("今日转出次数已用完", TestServer.toast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unboundAlipayNeedsItsDetails() {
        Ui.newUser();
        TakeCashActivity a = open();
        Ui.type(a, R.id.obtain_obtain_money, "10");
        // Without a name, ID number, account and phone the confirm button stays unclickable, even
        // with an amount typed.
        assertFalse(a.findViewById(R.id.obtain_cash_confirm).isClickable());
    }

    @Test
    public void lockedAccountShowsTheReason() {
        Ui.newUser();
        // Built directly rather than through open(), and clicked without waiting for any load; the
        // dialog shows the reason taken from the lockReason extra.
        TakeCashActivity a = Robolectric.buildActivity(TakeCashActivity.class,
                new Intent().putExtra("lock", true).putExtra("lockReason", "账户异常，转出已冻结")).setup().get();
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        assertTrue(Ui.dialogText().contains("账户异常，转出已冻结"));
    }

    @Test
    public void bankCardWithBankFromTheCardNumberOrTheList() {
        JsonObject user = Ui.newUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TakeCashActivity a = open();
        // Switches the form to bank card before it is filled.
        a.findViewById(R.id.bank_type).performClick();
        Ui.type(a, R.id.obtain_cash_name, "王五");
        Ui.type(a, R.id.obtain_cash_identity_card, Ui.idcode(user));
        Ui.type(a, R.id.obtain_cash_account, "622202" + user.get("userid").getAsString() + "0000001");
        // The leading digits of the card number let the screen fill in the bank name by itself;
        // the test waits until it has.
        TestServer.await(() -> Ui.text(a, R.id.bind_bank_name).contains("工商银行"));
        // The bank list, by initial, picks another bank
        TestServer.find(a.findViewById(R.id.bind_bank_name), android.widget.EditText.class).performClick();
        Intent pick = awaitStarted(a);
        // Built from the intent that the bank name field started; the list is awaited until its
        // adapter holds 3 banks.
        BankListActivity b = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        ListView list = b.findViewById(R.id.bank_list);
        TestServer.settle(500);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("北京银行", list.getAdapter().getItem(0));
        // Tapping row 1 picks a different bank from the one derived from the card number, and the
        // list screen sets result code 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, shadowOf(b).getResultCode());
        // The list screen's result is handed to the withdrawal screen by hand, because here the
        // two are separately built activities.
        shadowOf(a).receiveResult(pick, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertTrue(Ui.text(a, R.id.bind_bank_name).contains("渤海银行"));
        Ui.type(a, R.id.obtain_cash_phone, "13900000000");
        Ui.type(a, R.id.obtain_obtain_money, "10");
        a.findViewById(R.id.obtain_cash_confirm).performClick();
        // For a bank card the app asks in a dialog for the card details to be confirmed, and it
        // starts the confirm screen only after that dialog is tapped.
        assertTrue(Ui.dialogText().contains("请认真核实银行卡信息"));
        Ui.tapDialog("正确");
        TakeCashConfirmActivity c = Robolectric.buildActivity(TakeCashConfirmActivity.class, awaitStarted(a)).setup().get();
        assertTrue(TestServer.texts(c.getWindow().getDecorView()).contains("转出银行：渤海银行"));
        pay(c, "pay12345");
        // The bank picked from the list, not the one derived from the card number, reaches the
        // stored withdrawal.
        assertEquals("渤海银行", lastWithdrawal(user).get("banktype").getAsString());
    }
}
