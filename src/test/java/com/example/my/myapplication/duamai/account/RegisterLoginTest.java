/*
 * Robolectric tests of RegisterActivity against TestServer's server: a full registration followed
 * by a log-in with the new account, the refusals for a taken name, a phone that has an account and
 * a wrong code, and filling in the code from an SMS. Names and phones are built from
 * System.nanoTime so that they are new to the server, which starts once per test JVM and keeps
 * users between tests. getCode resets the code button's static tap time before each tap, and sms
 * builds the broadcast the screen receives.
 */
package com.example.my.myapplication.duamai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.RegisterActivity;
import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** A new user registers with an SMS code and logs in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        // Example: nanoTime mod 10^8 of 12345678 is "7clzi" in base 36, so the name is
        // "reg7clzix".
        String name = "reg" + Long.toString(System.nanoTime() % 100000000L, 36) + "x";
        // %08d pads to eight digits, so 42 gives 13900000042, eleven digits in all.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_text_fast_register);
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        Ui.type(reg, R.id.register_user_edit, name);
        // Boolean.TRUE.equals is false for null, so the wait goes on while usernameValid is unset
        // or false.
        TestServer.await(() -> Boolean.TRUE.equals(Ui.field(reg, "usernameValid")));
        Ui.type(reg, R.id.register_pass_edit, "abc12345");
        Ui.type(reg, R.id.register_phone_edit, phone);
        ((CheckBox) reg.findViewById(R.id.proto_check)).setChecked(true);
        getCode(reg);
        Ui.type(reg, R.id.register_code_edit, Ui.smsCode(phone));
        Ui.tap(reg, R.id.register_button);
        TestServer.await(reg::isFinishing);

        JsonObject user = TestServer.store().find("users", "userName", name);
        assertEquals(phone, user.get("mobile").getAsString());
        assertTrue(TestServer.store().checkPassword(user, "password", "abc12345"));

        // The register screen's result goes back to the login screen, which fills et_username with
        // the new name.
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(name, Ui.text(login, R.id.et_username));
        Ui.type(login, R.id.et_password, "abc12345");
        Ui.tap(login, R.id.btn_login);
        TestServer.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The app's session key and its stored user id must match what the server recorded at this
        // log-in.
        assertEquals(user.get("loginKey").getAsString(), HttpManager.userKey);
        assertEquals(user.get("userid").getAsString(),
                SpUtils.getValue(RuntimeEnvironment.getApplication(), "userid", ""));
    }

    /** A taken name, a phone that has an account, and a wrong code each stop the registration. */
    @Test
    public void registrationIsRefused() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // demo is a seed user, so the name check answers with username_already_exists as the
        // field's error.
        Ui.type(reg, R.id.register_user_edit, "demo");
        TestServer.await(() -> reg.getString(R.string.username_already_exists).equals(
                String.valueOf(((TextInputLayout) reg.findViewById(R.id.register_user_edit)).getError())));
        Ui.type(reg, R.id.register_pass_edit, "abc12345");
        Ui.type(reg, R.id.register_phone_edit, "13800000000");
        ((CheckBox) reg.findViewById(R.id.proto_check)).setChecked(true);
        getCode(reg);
        // While the name is refused, get code only shows the user_missmatch toast, read right
        // after the tap.
        assertEquals(reg.getString(R.string.user_missmatch), TestServer.toast());

        String name = "reg" + Long.toString(System.nanoTime() % 100000000L, 36) + "y";
        Ui.type(reg, R.id.register_user_edit, name);
        TestServer.await(() -> Boolean.TRUE.equals(Ui.field(reg, "usernameValid")));
        getCode(reg);
        // The name now passes, but 13800000000 already has an account, which is answered with a
        // dialog.
        TestServer.await(() -> Ui.dialogText().contains(reg.getString(R.string.phone_or_mail_registered)));

        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        Ui.type(reg, R.id.register_phone_edit, phone);
        getCode(reg);
        String code = Ui.smsCode(phone);
        // Any six digits other than the real code: 000000, or 111111 when the real code is 000000.
        Ui.type(reg, R.id.register_code_edit, code.equals("000000") ? "111111" : "000000");
        Ui.tap(reg, R.id.register_button);
        TestServer.await(() -> TestServer.toast().equals(reg.getString(R.string.verify_code_error)));
        assertFalse(reg.isFinishing());
        // No user with the name exists, so the refused registration stored nothing.
        assertNull(TestServer.store().find("users", "userName", name));
    }

    /** Taps "get code"; the button's 2 s wait between taps (kept across screens) is over. */
    private static void getCode(RegisterActivity reg) throws Exception {
        Field last = RegisterActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // setLong on a null target works because the field is static; zero puts the last tap long
        // before any 2 s wait.
        last.setLong(null, 0);
        Ui.tap(reg, R.id.register_code_get);
    }

    /** The code of an SMS from the shop's 1069 sender lands in the code field; other senders' texts don't. */
    @Test
    public void smsFillsTheCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The text comes from 10086, not a 1069 sender, so the code field stays empty even though
        // the text holds six digits.
        reg.sendBroadcast(sms("10086", "【示例商城】验证码123456"));
        TestServer.settle(100);
        assertEquals("", Ui.text(reg, R.id.register_code_edit));
        reg.sendBroadcast(sms("1069012345", "【示例商城】您的验证码是012345，5分钟内有效"));
        TestServer.settle(100);
        // The six digits arrive with their leading zero.
        assertEquals("012345", Ui.text(reg, R.id.register_code_edit));
    }

    /** An incoming SMS as the system broadcasts it: one GSM SMS-DELIVER PDU in UCS-2. */
    static Intent sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);            // no SMSC
        pdu.write(0x04);         // SMS-DELIVER
        // The address length counts digits, not bytes: 5 for "10086".
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd number of digits is padded with F to fill the last byte.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            // Each digit pair is written low digit first: "10086F" gives the bytes 0x01, 0x80 and
            // 0xF6.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0);            // protocol
        pdu.write(0x08);         // UCS-2
        byte[] time = {0x62, 0x21, 0x61, 0x51, 0x20, 0x00, 0x23};
        pdu.write(time, 0, time.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The length of the user data is its byte count, two bytes per character in UTF-16BE.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // pdus holds an array of PDUs, here one, and format 3gpp tells the platform's parser they
        // are GSM PDUs.
        i.putExtra("pdus", new Object[]{pdu.toByteArray()});
        i.putExtra("format", "3gpp");
        return i;
    }
}
