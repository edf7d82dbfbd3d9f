/*
 * Robolectric tests of LoginActivity and QQBindLoginActivity against TestServer's server. Password
 * log-ins go through the private login helpers. These type the name and password, tap log in, and
 * wait until the screen finishes or a dialog shows login_fail, and the tests then read that
 * dialog's text. Third-party log-ins take the phone's accounts from the umeng.accounts system
 * property, which each test sets and the @After step clears. thirdLogIn and bindScreen lead to the
 * bind screen, where an identity is bound by an account's password or registered as a new user.
 */
package com.example.my.myapplication.duamai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.QQBindLoginActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in (its answers: wrong password, lockout, unknown user), QQ/WeChat log-in, binding or registering a third-party identity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @After
    public void noPhoneAccounts() {
        // Cleared after each test, so a later test's login screen sees no phone accounts unless it
        // sets its own.
        System.clearProperty("umeng.accounts");
    }

    private static LoginActivity login(String name, String password) {
        // Type 0 is the plain log-in; the web-page case passes 2.
        return login(name, password, 0);
    }

    private static LoginActivity login(String name, String password, int loginType) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("loginType", loginType)).setup().get();
        Ui.type(a, R.id.et_username, name);
        Ui.type(a, R.id.et_password, password);
        Ui.tap(a, R.id.btn_login);
        // Waiting for either outcome lets one helper serve both accepted and refused log-ins; a
        // screen that does neither within 10 s fails the test.
        TestServer.await(() -> a.isFinishing() || Ui.dialogText().contains(a.getString(R.string.login_fail)));
        return a;
    }

    @Test
    public void wrongPasswordsLockTheAccount() {
        JsonObject u = Ui.newUser(true);
        assertFalse(login(Ui.name(u), "wrong123").isFinishing());
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("密码错误"));
        // The second and third wrong tries are made the same way; the third answer already reports
        // the lock.
        login(Ui.name(u), "wrong123");
        LoginActivity third = login(Ui.name(u), "wrong123");
        assertFalse(third.isFinishing());
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("账号被锁定"));
        // Locked: even the right password is refused, and no session key is handed out.
        LoginActivity right = login(Ui.name(u), "pass1234");
        assertFalse(right.isFinishing());
        assertTrue(Ui.dialogText().contains("账号被锁定"));
        // u has no loginKey, so the server handed out no session key.
        assertFalse(u.has("loginKey"));
    }

    @Test
    public void unknownUserAndPhoneLogInFromAWebPage() {
        login("nosuchuser987", "pass1234");
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("用户不存在"));
        // The bound phone serves as the account name too. A web page's log-in (type 2) closes after the
        // account refresh instead of opening the main screen.
        JsonObject u = Ui.newUser(true);
        // The bound mobile number is typed where the account name goes.
        LoginActivity a = login(u.get("mobile").getAsString(), "pass1234", 2);
        assertTrue(a.isFinishing());
        assertEquals(u.get("userid").getAsString(), SampleApplicationLike.mInstance.getUserId());
        // No activity was started, so the type 2 log-in did not open the main screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void qqLogInToTheBoundAccount() {
        // The phone's QQ app holds the QQ account seed user shop01 is bound to; there is no WeChat app.
        System.setProperty("umeng.accounts", "QQ:qq-shop01:小店长");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(a, R.id.tv_wechat_login);
        // The phone accounts list no WeChat one, so this tap fails at once with
        // authorization_fail; a short fixed settle is enough to see the toast.
        TestServer.settle(200);
        assertEquals(a.getString(R.string.authorization_fail), TestServer.toast());
        Ui.tap(a, R.id.tv_qq_login);
        TestServer.await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10003", SampleApplicationLike.mInstance.getUserId());
    }

    @Test
    public void bindQqToAnAccountByItsPassword() {
        JsonObject u = Ui.newUser(true);
        // The open id is qq- plus the user's name, so the test can check the bound value on u
        // afterwards.
        LoginActivity login = thirdLogIn(R.id.tv_qq_login, "QQ:qq-" + Ui.name(u) + ":昵称");
        QQBindLoginActivity a = bindScreen(login);
        Ui.type(a, R.id.number_input, Ui.name(u));
        Ui.type(a, R.id.qq_password_input, "wrong123");
        Ui.tap(a, R.id.next_button);
        // A wrong password leaves the screen open and the identity unbound, with no qqOpenId on u.
        TestServer.await(() -> a.getString(R.string.password_error).equals(TestServer.toast()));
        assertFalse(a.isFinishing());
        assertFalse(u.has("qqOpenId"));
        Ui.type(a, R.id.qq_password_input, "pass1234");
        Ui.tap(a, R.id.next_button);
        TestServer.await(a::isFinishing);
        // Binding finishes with result code 4; registering in the next test finishes with 3.
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals("qq-" + Ui.name(u), u.get("qqOpenId").getAsString());
        assertEquals("昵称", u.get("qqNickName").getAsString());
    }

    @Test
    public void registerByWechatIdentity() {
        // nanoTime makes the union id new to the server, which starts once per test JVM and keeps
        // users between tests.
        String unionId = "wx-" + System.nanoTime();
        LoginActivity login = thirdLogIn(R.id.tv_wechat_login, "WEIXIN:" + unionId + ":昵称");
        QQBindLoginActivity a = bindScreen(login);
        Ui.tap(a, R.id.go_shop);
        TestServer.await(a::isFinishing);
        assertEquals(3, shadowOf(a).getResultCode());
        JsonObject u = TestServer.store().find("users", "wxUnionId", unionId);
        // The new account's name starts with the nickname given with the identity.
        assertTrue(Ui.name(u).startsWith("昵称"));
        // Back on the login screen the WeChat log-in is tried again and now finds the new account.
        shadowOf(login).receiveResult(a.getIntent(), 3, null);
        TestServer.await(login::isFinishing);
        assertEquals(u.get("userid").getAsString(), SampleApplicationLike.mInstance.getUserId());
        // The same identity cannot register twice.
        QQBindLoginActivity again = Robolectric.buildActivity(QQBindLoginActivity.class, a.getIntent()).setup().get();
        Ui.tap(again, R.id.go_shop);
        TestServer.await(() -> a.getString(R.string.weixin_has_been_bind).equals(TestServer.toast()));
        assertFalse(again.isFinishing());
    }

    /** The login screen after a QQ/WeChat log-in with the given phone accounts, once it has answered. */
    private static LoginActivity thirdLogIn(int button, String accounts) {
        System.setProperty("umeng.accounts", accounts);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(a, button);
        // peekNextStartedActivityForResult only looks, leaving the intent for bindScreen to take.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return a;
    }

    /** The bind screen LoginActivity opens when the server knows no account for the identity ("-3"). */
    private static QQBindLoginActivity bindScreen(LoginActivity login) {
        Intent i = shadowOf(login).getNextStartedActivityForResult().intent;
        // The started screen must be the bind screen, or the test stops here.
        assertEquals(QQBindLoginActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(QQBindLoginActivity.class, i).setup().get();
    }
}
