/*
 * Robolectric tests that drive FindPassWordActivity through its two steps against the local server
 * from TestServer. Step 1 takes the account name; step 2 takes the SMS code, the new password and
 * its confirmation, and the flow ends when find_success shows. One test enters from the login
 * screen's forgot-password link and shows the reset also lifts a login lock. One enters from
 * settings with passwordType 2 and changes only the payment password. The last shows an unknown
 * name or a wrong code stops the flow.
 */
package com.example.my.myapplication.duamai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.FindPassWordActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find the account, get a code to its phone, set a new login or payment password. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Test
    public void resetTheLoginPasswordFromTheLoginScreen() {
        JsonObject u = Ui.newUser(true);
        // lockedUntil an hour ahead puts the account under a lock, so the successful log-in at the
        // end shows the reset lifted it.
        u.addProperty("lockedUntil", System.currentTimeMillis() + 3600_000L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_text_forget_password);
        Intent next = shadowOf(login).getNextStartedActivity();
        FindPassWordActivity a = Robolectric.buildActivity(FindPassWordActivity.class, next).setup().get();
        ((RadioButton) a.findViewById(R.id.radio_1)).setChecked(true);
        // radio_1 was checked just above, choosing the login password rather than the payment one.
        reset(a, Ui.name(u), "fresh123");
        assertTrue(TestServer.store().checkPassword(u, "password", "fresh123"));
        // The lock of the wrong tries is lifted; the new password logs in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(again, R.id.et_username, Ui.name(u));
        Ui.type(again, R.id.et_password, "fresh123");
        Ui.tap(again, R.id.btn_login);
        // await runs the main looper until the login screen finishes, and throws an AssertionError
        // after 10 s otherwise.
        TestServer.await(again::isFinishing);
    }

    @Test
    public void resetThePayPasswordFromSettings() {
        JsonObject u = Ui.newUser(true);
        TestServer.loginAs(Ui.name(u));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The link is tapped only once it is visible; it is not visible straight after setup, only
        // after the main looper has run.
        TestServer.await(() -> setting.findViewById(R.id.find_pay_password).getVisibility() == View.VISIBLE);
        Ui.tap(setting, R.id.find_pay_password);
        Intent next = shadowOf(setting).getNextStartedActivity();
        // The settings link asks for type 2, the payment password; the unknown-name test below
        // builds its own intent with 1.
        assertEquals(2, next.getIntExtra("passwordType", 0));
        FindPassWordActivity a = Robolectric.buildActivity(FindPassWordActivity.class, next).setup().get();
        reset(a, Ui.name(u), "paypw123");
        assertTrue(TestServer.store().checkPassword(u, "payPassword", "paypw123"));
        // The login password still checks as pass1234, so the payment reset left it alone.
        assertTrue(TestServer.store().checkPassword(u, "password", "pass1234"));
    }

    @Test
    public void unknownNameAndWrongCodeStopTheSteps() {
        // Built straight from an intent, with no login or settings screen before it and no user
        // made yet.
        FindPassWordActivity a = Robolectric.buildActivity(FindPassWordActivity.class,
                new Intent().putExtra("passwordType", 1)).setup().get();
        Ui.type(a, R.id.find_name_input, "nosuchuser987");
        Ui.tap(a, R.id.find_next_button);
        // The refusal is a toast naming the unknown user, and the name field still showing means
        // the flow stayed at step 1.
        TestServer.await(() -> TestServer.toast().contains("nosuchuser987"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.find_name_input).getVisibility());

        JsonObject u = Ui.newUser(true);
        steps(a, Ui.name(u), "fresh123", false);
        // The wrong code is refused with verify_code_error, the password is unchanged and
        // find_success stays hidden.
        TestServer.await(() -> TestServer.toast().equals(a.getString(R.string.verify_code_error)));
        assertFalse(TestServer.store().checkPassword(u, "password", "fresh123"));
        assertEquals(View.GONE, a.findViewById(R.id.find_success).getVisibility());
    }

    private static void reset(FindPassWordActivity a, String name, String password) {
        steps(a, name, password, true);
        // A reset counts as done only once find_success shows, so callers can check the server
        // right after.
        TestServer.await(() -> a.findViewById(R.id.find_success).getVisibility() == View.VISIBLE);
    }

    /** Step 1 (the name), step 2 (the code sent to the phone, or a wrong one, and the new password). */
    private static void steps(FindPassWordActivity a, String name, String password, boolean rightCode) {
        Ui.type(a, R.id.find_name_input, name);
        Ui.tap(a, R.id.find_next_button);
        // Step 1 is over when the name field is hidden; tapping find_code_get before then would
        // act on step 2 while it is still hidden.
        TestServer.await(() -> a.findViewById(R.id.find_name_input).getVisibility() == View.GONE);
        Ui.tap(a, R.id.find_code_get);
        // The mobile comes from the server store's users table, found by the same name typed in
        // step 1.
        String code = Ui.smsCode(TestServer.store().find("users", "userName", name).get("mobile").getAsString());
        // A wrong code is six digits that differ from the real one: 000000, or 111111 when the
        // real code happens to be 000000.
        Ui.type(a, R.id.find_code_input, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        Ui.type(a, R.id.find_new_input, password);
        Ui.type(a, R.id.confirm_new_input, password);
        Ui.tap(a, R.id.find_next_button);
    }
}
