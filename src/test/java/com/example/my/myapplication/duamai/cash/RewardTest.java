/*
 * Drives the perquisite reward screen against the test server for a fresh user. Each test opens
 * the screen and waits until its requests finish, then cashes out an amount through the
 * TakeCashDialog. It then checks the three reward figures, the toast and the user's stored
 * balance. takeInDialog looks the dialog up by its fragment tag, so the dialog must already be
 * shown when it is read.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.PersuisiteActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The perquisite reward and its cash-out with TakeCashDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** Opens the amount dialog of the screen with the button, types the amount and takes it. */
    static void takeInDialog(FragmentActivity a, View button, String amount) {
        // Clears earlier toasts so that TestServer.toast() afterwards reads only what this
        // cash-out produced.
        ShadowToast.reset();
        button.performClick();
        // The dialog fragment is added only after the click's work runs on the looper, so the test
        // lets it run first; otherwise findFragmentByTag returns null and getView fails.
        TestServer.settle(100);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TakeCashDialog");
        d.getView().<EditText>findViewById(R.id.edit_take_cash).setText(amount);
        d.getView().findViewById(R.id.btn_take).performClick();
        Ui.awaitIdle();
    }

    /**
     * Joins total, taken and remaining reward in that order, as the assertions expect them:
     * "15.00|0.00|15.00|" before any cash-out.
     */
    static String shown(PersuisiteActivity a) {
        return Ui.text(a, R.id.cumulativeReward) + Ui.text(a, R.id.rolloffReward) + Ui.text(a, R.id.remainReward);
    }

    @Test
    public void rewardCashOut() {
        JsonObject user = Ui.newUser();
        PersuisiteActivity a = Robolectric.buildActivity(PersuisiteActivity.class).setup().get();
        Ui.awaitIdle();
        assertEquals("15.00|0.00|15.00|", shown(a));
        assertTrue(TestServer.texts(a.getWindow().getDecorView()).contains("儿童绘本套装|+12.00|"));
        takeInDialog(a, a.findViewById(R.id.take), "12");
        assertTrue(TestServer.toast().contains("12.00元已转入账户余额"));
        // Taking 12 moves it from left to taken, since 15.00 - 12.00 leaves 3.00; the balance
        // grows from the seeded 56.80 to 68.80.
        assertEquals("15.00|12.00|3.00|", shown(a));
        assertEquals("68.80", user.get("availableBalance").getAsString());
    }

    @Test
    public void rewardCashOutLimits() {
        JsonObject user = Ui.newUser();
        PersuisiteActivity a = Robolectric.buildActivity(PersuisiteActivity.class).setup().get();
        Ui.awaitIdle();
        // more than is left: the dialog itself refuses
        takeInDialog(a, a.findViewById(R.id.take), "16");
        assertEquals("输入的金额要大于0且小于等于可转出金额", TestServer.toast());
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TakeCashDialog")).dismiss();
        // below the server's minimum
        takeInDialog(a, a.findViewById(R.id.take), "5");
        assertTrue(TestServer.toast().contains("满10.00元才可以转出"));
        assertEquals("15.00|0.00|15.00|", shown(a));
        // Neither refused amount reached the balance, which stays at the 56.80 that newUser seeds.
        assertEquals("56.80", user.get("availableBalance").getAsString());
    }
}
