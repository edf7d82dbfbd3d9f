/*
 * Drives the settings screen of SettingActivity in Robolectric against TestServer, checking both
 * what the screen shows and the user's JSON record in the server store. Each test makes a fresh
 * user and logs it in through settings(), which builds the activity and waits until its private
 * bindStatus field leaves 0. Phone binding runs through the "bindPhoneDialog" fragment, changing a
 * phone through ChangePhoneActivity, and the avatar through ChoiceImageActivity and UCropActivity.
 * Robolectric only records the activities a screen starts, so the test builds each one from its
 * recorded intent and hands its result back with receiveResult. SMS codes are read from the store
 * after they are issued, so a code can only be typed after the tap that requests it.
 */
package com.example.my.myapplication.duamai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.PhonePictures;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.ChangePhoneActivity;
import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;
import com.example.my.myapplication.duamai.activity.SettingActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.dialog.BindPhoneDialog;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.view.GroupTextView;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The account rows of the settings screen: log out, bind a phone, change it, bind state, avatar. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Runs before every test, so each test starts with TestServer started and the dialog's click
     * guard reset.
     */
    @Before
    public void server() {
        TestServer.start();
        // the dialog's code button ignores taps within 2 s of the last one, kept across dialogs
        ReflectionHelpers.setStaticField(BindPhoneDialog.class, "lastClickTime", 0L);
    }

    /** The settings screen of the logged-in user, once the bind state has come in. */
    private static SettingActivity settings(JsonObject u) {
        // Logging in comes before the activity is built, so the screen is set up for this user.
        TestServer.loginAs(Ui.name(u));
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // bindStatus stays 0 until the server's answer has been handled, and the tests then
        // compare it to 1, 2 or 3. Returning earlier would race that answer. Traced through the
        // tests: a user with neither phone nor password reads 1, one with only a password reads 2,
        // and one with a phone reads 3.
        TestServer.await(() -> (int) Ui.field(a, "bindStatus") != 0);
        return a;
    }

    /**
     * Reads the right-hand text of a GroupTextView row, which is where the bind rows show their
     * state or a nickname.
     */
    private static String right(Activity a, int id) {
        return ((GroupTextView) a.findViewById(id)).getRightTextView();
    }

    @Test
    public void logOut() {
        SettingActivity a = settings(Ui.newUser(true));
        Ui.tap(a, R.id.setting_quit);
        assertTrue(SampleApplicationLike.mInstance.isNeedLogin());
        // If the key were absent the default "x" would come back, so this check needs userKey to
        // be stored as an empty string.
        assertEquals("", SpUtils.getValue(a, "userKey", "x"));
        assertEquals(a.getString(R.string.setting_login), Ui.text(a, R.id.setting_quit));
        // Logged out, the row opens the login screen.
        Ui.tap(a, R.id.setting_quit);
        // The second tap only records the LoginActivity intent, which getNextStartedActivity then
        // reads.
        assertEquals("com.example.my.myapplication.duamai.activity.LoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindPhoneAndSetPassword() {
        JsonObject u = Ui.newUser(false);
        // Without a phone, password or salt the user reads as bindStatus 1, and the dialog then
        // also asks for a new password.
        u.remove("password");
        u.remove("passwordSalt");
        SettingActivity a = settings(u);
        assertEquals(1, (int) Ui.field(a, "bindStatus"));
        Ui.tap(a, R.id.phone);
        // Lets the dialog fragment commit before it is looked up by its tag.
        TestServer.settle(100);
        View d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bindPhoneDialog")).getDialog()
                .getWindow().getDecorView();
        String phone = Ui.phone();
        Ui.type(d, R.id.et_phone2, phone);
        // The code request has to come first, because smsCode waits until the store holds a code
        // for this number.
        d.findViewById(R.id.tv_huoqu).performClick();
        Ui.type(d, R.id.et_yanzhengma, Ui.smsCode(phone));
        Ui.type(d, R.id.psw_edit, "pw123456");
        // The confirmation differs from the password in its last character (pw123457 against
        // pw123456), so confirming must raise the mismatch toast.
        Ui.type(d, R.id.psw_confirm_edit, "pw123457");
        d.findViewById(R.id.tv_btn_queren).performClick();
        assertEquals("两次密码输入不一致", TestServer.toast());
        Ui.type(d, R.id.psw_confirm_edit, "pw123456");
        d.findViewById(R.id.tv_btn_queren).performClick();
        // Binding is asynchronous, so the store is checked only after the screen reports status 3.
        TestServer.await(() -> (int) Ui.field(a, "bindStatus") == 3);
        assertEquals(phone, u.get("mobile").getAsString());
        assertTrue(TestServer.store().checkPassword(u, "password", "pw123456"));
        assertEquals("修改绑定", right(a, R.id.phone));
    }

    @Test
    public void bindPhoneKeepsPassword() {
        JsonObject u = Ui.newUser(false);
        SettingActivity a = settings(u);
        // A user that has a password but no phone reads 2, and the dialog hides its password
        // fields.
        assertEquals(2, (int) Ui.field(a, "bindStatus"));
        Ui.tap(a, R.id.phone);
        TestServer.settle(100);
        View d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bindPhoneDialog")).getDialog()
                .getWindow().getDecorView();
        assertEquals(View.GONE, d.findViewById(R.id.psw_edit).getVisibility());
        String phone = Ui.phone();
        Ui.type(d, R.id.et_phone2, phone);
        d.findViewById(R.id.tv_huoqu).performClick();
        Ui.type(d, R.id.et_yanzhengma, Ui.smsCode(phone));
        d.findViewById(R.id.tv_btn_queren).performClick();
        TestServer.await(() -> (int) Ui.field(a, "bindStatus") == 3);
        // Binding leaves the password newUser set ("pass1234") unchanged.
        assertTrue(TestServer.store().checkPassword(u, "password", "pass1234"));
    }

    @Test
    public void changePhone() {
        JsonObject u = Ui.newUser(true);
        String old = u.get("mobile").getAsString();
        SettingActivity s = settings(u);
        assertEquals(3, (int) Ui.field(s, "bindStatus"));
        Ui.tap(s, R.id.phone);
        // The tap on the phone row of a bound user starts ChangePhoneActivity. It is built here
        // from the intent the settings screen recorded.
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        Ui.tap(a, R.id.send_code1);
        String code = Ui.smsCode(old);
        // The wrong code is chosen to differ from the issued one: if the issued code is 000000 it
        // types 111111, otherwise 000000.
        Ui.type(a, R.id.edit_code1, code.equals("000000") ? "111111" : "000000");
        Ui.tap(a, R.id.btn_next);
        TestServer.await(() -> Ui.dialogText().contains("验证码错误"));
        // After a wrong code, step 2 stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.step2).getVisibility());
        Ui.type(a, R.id.edit_code1, code);
        Ui.tap(a, R.id.btn_next);
        // The correct code for the old number reveals step 2, where the new number is entered and
        // verified with its own SMS code.
        TestServer.await(() -> a.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        String phone = Ui.phone();
        Ui.type(a, R.id.edit_mobile, phone);
        Ui.tap(a, R.id.send_code2);
        Ui.type(a, R.id.edit_code2, Ui.smsCode(phone));
        Ui.tap(a, R.id.btn_ok);
        TestServer.await(() -> Ui.dialogText().contains("修改手机号码成功"));
        assertEquals(phone, u.get("mobile").getAsString());
    }

    @Test
    public void bindStateAndThirdPartyBinding() {
        JsonObject u = Ui.newUser(true);
        u.addProperty("qqOpenId", "qq-" + Ui.name(u));
        u.addProperty("qqNickName", "小明同学");
        SettingActivity a = settings(u);
        // The QQ nickname is masked with its first and last characters kept: 小明同学 shows as 小***学.
        assertEquals("小***学", right(a, R.id.bind_qq));
        assertEquals("未绑定", right(a, R.id.bind_wx));
        Ui.tap(a, R.id.bind_qq);
        // Tapping a bound QQ row shows the full nickname.
        assertEquals("小明同学", right(a, R.id.bind_qq));
        // WeChat binding signs in with the account of the phone's WeChat app.
        System.setProperty("umeng.accounts", "WEIXIN:wx-" + Ui.name(u) + ":微信小明");
        try {
            Ui.tap(a, R.id.bind_wx);
            TestServer.await(() -> "已绑定".equals(right(a, R.id.bind_wx)));
        } finally {
            // The property is cleared in finally so that no later test signs in with this account.
            System.clearProperty("umeng.accounts");
        }
        assertEquals("绑定成功", TestServer.toast());
        assertEquals("wx-" + Ui.name(u), u.get("wxUnionId").getAsString());
        // Back on the screen, the bind state shows the WeChat nickname.
        SettingActivity again = settings(u);
        assertEquals("微***明", right(again, R.id.bind_wx));
    }

    @Test
    public void changeAvatar() throws Exception {
        // Grants every permission the manifest requests, so permission checks along the album and
        // crop path pass.
        Ui.grantAll();
        JsonObject u = Ui.newUser(true);
        SettingActivity a = settings(u);
        // Remembers the stored avatar value, so the end of the test can wait for it to change.
        String before = (String) SpUtils.getValue(a, "img", "");
        Ui.tap(a, R.id.layout_top);
        Dialog choice = ShadowDialog.getLatestDialog();
        // tapText returns whether a view with that text was found and clicked.
        assertTrue(TestServer.tapText(choice.getWindow().getDecorView(), "相册"));
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChoiceImageActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The person picks the photo of the phone's album: its folder, then the photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera/photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhonePictures.install(photo.getPath());
        ChoiceImageActivity chooserScreen = Robolectric.buildActivity(ChoiceImageActivity.class, chooser.intent).setup().get();
        RecyclerView albums = TestServer.find(chooserScreen.findViewById(R.id.choice_frameLayout), RecyclerView.class);
        // Albums load asynchronously, so the first row is tapped only once it exists.
        TestServer.await(() -> albums.getChildCount() > 0);
        albums.getChildAt(0).performClick();
        TestServer.settle(100);
        // The fragment shown after the folder tap is read by reflection to reach its picture grid.
        View grid = ((Fragment) Ui.field(chooserScreen, "selectedFragment")).getView();
        TestServer.await(() -> grid.findViewById(R.id.choice_image) != null);
        grid.findViewById(R.id.choice_image).performClick();
        // Tapping a picture in this single-pick flow finishes the chooser at once.
        assertTrue(chooserScreen.isFinishing());
        // Handing the chooser's result back makes the settings screen start UCrop with
        // REQUEST_CROP.
        shadowOf(a).receiveResult(chooser.intent, shadowOf(chooserScreen).getResultCode(), shadowOf(chooserScreen).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Feeds back whatever result the cropper set during setup, which triggers the avatar
        // upload.
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestServer.await(() -> u.has("img"));
        // The file download/temp.bin on external storage must have the photo's byte length.
        assertEquals(photo.length(), new File(Environment.getExternalStorageDirectory() + "/download", "temp.bin").length());
        TestServer.await(() -> !before.equals(SpUtils.getValue(a, "img", "")));
        // The stored avatar value must end with the img value that the store saved for the user.
        assertTrue(((String) SpUtils.getValue(a, "img", "")).endsWith(u.get("img").getAsString()));
    }

}
