/*
 * Robolectric tests of the settings screen and the screens it leads to, each run against the test
 * server, which is started before every test. The feedback tests reach FeedbackActivity from
 * SettingActivity, fill in the form, and use feedbackOf to look up what reached the server. The
 * other tests check cache clearing and the intents sent by the help, about and QR code entries.
 * They also check the redirect to login when logged out, and a goods' buyer list in
 * BuyNumberActivity, seeded straight into the orders table.
 */
package com.example.my.myapplication.duamai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.AboutUsActivity;
import com.example.my.myapplication.duamai.activity.BuyNumberActivity;
import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;
import com.example.my.myapplication.duamai.activity.FeedbackActivity;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.PosterSharingActivity;
import com.example.my.myapplication.duamai.activity.SettingActivity;
import com.example.my.myapplication.duamai.view.GroupTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Feedback, settings utilities, and the seller's buyer list of an activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void server() {
        TestServer.start();
    }

    private static SettingActivity settings() {
        // Built without an intent, the way the tests open settings directly.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static FeedbackActivity feedback() {
        SettingActivity s = settings();
        Ui.view(s, R.id.setting_feeback).performClick();
        // The feedback screen is built from the intent the settings entry started.
        return Robolectric.buildActivity(FeedbackActivity.class, Ui.started(s, FeedbackActivity.class)).setup().get();
    }

    private static JsonObject feedbackOf(JsonObject u) {
        // Returns the first feedback row whose userid matches the user's, or null when none does,
        // which feedbackIsCheckedBeforeSending relies on.
        for (JsonElement e : TestServer.store().table("feedbacks")) {
            if (u.get("userid").getAsString().equals(e.getAsJsonObject().get("userid").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void feedbackWithAPicture() throws Exception {
        JsonObject u = Ui.newUser();
        // Read permission and a mounted storage state are set before the screen is built, so the
        // album path runs with both in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FeedbackActivity a = feedback();
        File picture = new File(a.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 JPEG is written at quality 90, since the picked path must point at a
            // readable picture file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView images = Ui.view(a, R.id.feed_back_resylerView);
        // Robolectric does not lay views out by itself, and a RecyclerView creates its item views
        // only during layout, so without these two calls getChildAt(0) would be null.
        images.measure(0, 0);
        images.layout(0, 0, 1000, 200);
        // The first cell's click opens the dialog whose album option starts ChoiceImageActivity.
        images.getChildAt(0).findViewById(R.id.store_cert).performClick();
        Ui.dialog().findViewById(R.id.dialog_album).performClick();
        Intent chooser = Ui.started(a, ChoiceImageActivity.class);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The chooser's answer is delivered by hand: RESULT_OK with an imagePath list that holds
        // the one file.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePath", chosen));
        // The third type button is saved as type "3".
        Ui.view(a, R.id.feedback_type3).performClick();
        ((EditText) Ui.view(a, R.id.feedback_edit1)).setText("提交按钮在弱网下没有任何反应");
        ((EditText) Ui.view(a, R.id.feedback_edit2)).setText("13912345678");
        TestServer.settle(100);
        Ui.view(a, R.id.feed_back_btn).performClick();
        TestServer.await(a::isFinishing);
        JsonObject f = feedbackOf(u);
        assertEquals("3", f.get("type").getAsString());
        // The contact is stored with the 手机: prefix in front of the typed number.
        assertEquals("手机:13912345678", f.get("contact").getAsString());
        // The row holds the server path the picture got when uploaded, not the local file path.
        assertTrue(f.get("imgs").getAsString().startsWith("img/upload/"));
    }

    @Test
    public void feedbackIsCheckedBeforeSending() {
        JsonObject u = Ui.newUser();
        FeedbackActivity a = feedback();
        ((EditText) Ui.view(a, R.id.feedback_edit1)).setText("太短了");
        // Three characters are under the ten-character minimum, and the toast is read right after
        // the click, so this check runs on the phone.
        Ui.view(a, R.id.feed_back_btn).performClick();
        assertEquals("反馈内容至少填写10个字及以上", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.view(a, R.id.feedback_edit1)).setText("这是一条足够长的反馈内容描述");
        ((EditText) Ui.view(a, R.id.feedback_edit2)).setText("12345");
        TestServer.settle(100);
        // The text is long enough now, but "12345" is not accepted as a contact: the toast says so
        // and the field is emptied.
        Ui.view(a, R.id.feed_back_btn).performClick();
        assertEquals("请填写正确的联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) Ui.view(a, R.id.feedback_edit2)).getText().toString());
        TestServer.settle(300);
        // After both refusals and a pause, the server holds no feedback row for the user.
        assertEquals(null, feedbackOf(u));
    }

    @Test
    public void clearCache() throws Exception {
        Ui.newUser();
        SettingActivity s = settings();
        // An empty file inside the cache's img folder is what the clear must remove.
        File cached = new File(s.getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        Ui.view(s, R.id.setting_clear_cache).performClick();
        // The clear runs only after the confirm button of its dialog is tapped.
        Ui.click(Ui.dialog().getWindow().getDecorView(), "确定");
        // The size label is polled until it reads exactly 0KB.
        TestServer.await(() -> "0KB".equals(((GroupTextView) Ui.view(s, R.id.setting_clear_cache)).getRightTextView()));
        assertFalse(cached.exists());
    }

    @Test
    public void helpAboutAndQrCode() {
        Ui.newUser();
        SettingActivity s = settings();
        Ui.view(s, R.id.help_center).performClick();
        assertEquals("http://help.app.example/web/indexPhone", Ui.started(s, GoShoppingActivity.class).getStringExtra("url"));
        TestServer.settle(100);
        Ui.view(s, R.id.setting_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, Ui.started(s, AboutUsActivity.class)).setup().get();
        // Only the prefix is checked, so the version number itself can change freely.
        assertTrue(Ui.text(about, R.id.about_us_version).startsWith("版本 "));
        TestServer.settle(100);
        Ui.view(s, R.id.my_QRcode).performClick();
        // The default of true makes this pass only when the extra is set to false explicitly.
        assertFalse(Ui.started(s, PosterSharingActivity.class).getBooleanExtra("isFromPopularizeEarn", true));
    }

    @Test
    public void loggedOutSettingsLeadToLogin() {
        // After logout both entries must start LoginActivity instead of their own screens;
        // Ui.started throwing AssertionError after 10 s is the only check.
        com.example.my.myapplication.duamai.base.SampleApplicationLike.mInstance.loginOut();
        SettingActivity s = settings();
        Ui.view(s, R.id.setting_feeback).performClick();
        Ui.started(s, LoginActivity.class);
        TestServer.settle(100);
        Ui.view(s, R.id.my_QRcode).performClick();
        Ui.started(s, LoginActivity.class);
    }

    @Test
    public void buyersOfAnActivity() {
        JsonObject order = new JsonObject();
        // The goods id is "9" plus a fresh store id, and the order is stored before the user logs
        // in.
        String goodsId = "9" + TestServer.store().newId();
        order.addProperty("goodsid", goodsId);
        order.addProperty("buyername", "buyer_of_" + goodsId);
        order.addProperty("tradeNo", "T" + goodsId);
        order.addProperty("flag", "0");
        synchronized (TestServer.store()) {
            // Added under the store's lock, as the other store writes in these tests are.
            TestServer.store().table("orders").add(order);
        }
        Ui.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyNumberActivity.class)
                .putExtra("goodsid", goodsId).putExtra("num", "50").putExtra("lastNum", "49");
        BuyNumberActivity a = Robolectric.buildActivity(BuyNumberActivity.class, intent).setup().get();
        // lastNum "49" is shown as the remaining count at once, before any answer from the server.
        assertEquals("剩余份数：49份", Ui.text(a, R.id.shop_people_plus));
        // The buyer list comes from the server, so the seeded buyer name is waited for.
        TestServer.await(() -> TestServer.withText(a.getWindow().getDecorView(), "buyer_of_" + goodsId) != null);
    }
}
