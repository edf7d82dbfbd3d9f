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
import com.example.my.myapplication.duamai.activity.QQBindLoginActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11 log in (its answers: wrong password, lockout, unknown user), J12 QQ/WeChat log-in, J13 binding or registering a third-party identity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() {
        TestServer.start();
    }

    private static LoginActivity login(String name, String password) {
        return login(name, password, 0);
    }

    private static LoginActivity login(String name, String password, int loginType) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("loginType", loginType)).setup().get();
        Ui.type(a, R.id.et_username, name);
        Ui.type(a, R.id.et_password, password);
        Ui.tap(a, R.id.btn_login);
        TestServer.await(() -> a.isFinishing() || Ui.dialogText().contains(a.getString(R.string.login_fail)));
        return a;
    }

    @Test
    public void wrongPasswordsLockTheAccount() {
        JsonObject u = Ui.newUser(true);
        assertFalse(login(Ui.name(u), "wrong123").isFinishing());
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("密码错误"));
        login(Ui.name(u), "wrong123");
        LoginActivity third = login(Ui.name(u), "wrong123");
        assertFalse(third.isFinishing());
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("账号被锁定"));
        // Locked: even the right password is refused, and no session key is handed out.
        LoginActivity right = login(Ui.name(u), "pass1234");
        assertFalse(right.isFinishing());
        assertTrue(Ui.dialogText().contains("账号被锁定"));
        assertFalse(u.has("loginKey"));
    }

    @Test
    public void unknownUserAndPhoneLogInFromAWebPage() {
        login("nosuchuser987", "pass1234");
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("用户不存在"));
        // The bound phone serves as the account name too. A web page's log-in (type 2) closes after the
        // account refresh instead of opening the main screen.
        JsonObject u = Ui.newUser(true);
        LoginActivity a = login(u.get("mobile").getAsString(), "pass1234", 2);
        assertTrue(a.isFinishing());
        assertEquals(u.get("userid").getAsString(), SampleApplicationLike.mInstance.getUserId());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void qqAndWechatLogInReportTheMissingApp() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.tv_qq_login, R.id.tv_wechat_login}) {
            Ui.tap(a, id);
            TestServer.settle(200);
            assertEquals(a.getString(R.string.authorization_fail), TestServer.toast());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void bindQqToAnAccountByItsPassword() {
        JsonObject u = Ui.newUser(true);
        QQBindLoginActivity a = bindScreen("openid", "qq-" + Ui.name(u));
        Ui.type(a, R.id.number_input, Ui.name(u));
        Ui.type(a, R.id.qq_password_input, "wrong123");
        Ui.tap(a, R.id.next_button);
        TestServer.await(() -> !TestServer.toast().isEmpty());
        assertFalse(a.isFinishing());
        assertFalse(u.has("qqOpenId"));
        Ui.type(a, R.id.qq_password_input, "pass1234");
        Ui.tap(a, R.id.next_button);
        TestServer.await(a::isFinishing);
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals("qq-" + Ui.name(u), u.get("qqOpenId").getAsString());
        assertEquals("昵称", u.get("qqNickName").getAsString());
    }

    @Test
    public void registerByWechatIdentity() {
        String unionId = "wx-" + System.nanoTime();
        QQBindLoginActivity a = bindScreen("unionid", unionId);
        Ui.tap(a, R.id.go_shop);
        TestServer.await(a::isFinishing);
        assertEquals(3, shadowOf(a).getResultCode());
        JsonObject u = TestServer.store().find("users", "wxUnionId", unionId);
        assertTrue(Ui.name(u).startsWith("昵称"));
        // The same identity cannot register twice.
        QQBindLoginActivity again = bindScreen("unionid", unionId);
        Ui.tap(again, R.id.go_shop);
        TestServer.await(() -> !TestServer.toast().isEmpty());
        assertFalse(again.isFinishing());
    }

    /** The bind screen as LoginActivity opens it after a "-3" answer. */
    private static QQBindLoginActivity bindScreen(String idExtra, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QQBindLoginActivity.class);
        i.putExtra(idExtra, id);
        i.putExtra("nickname", "昵称");
        i.putExtra("figureurl_qq_2", "");
        return Robolectric.buildActivity(QQBindLoginActivity.class, i).setup().get();
    }
}
