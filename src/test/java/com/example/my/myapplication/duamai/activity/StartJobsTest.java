/*
 * Robolectric tests of app start-up: the privacy consent and guide on a first run, the stored
 * start ad and the timed hand-off to MainActivity on later runs, deep links through
 * RouterActivity, and what Main loads from TestServer (configuration, notices, an update offer,
 * the birthday greeting, the skin). setUp starts the server and grants storage permissions before
 * each test. Tests that are not about the first run call notFirstRun to set the same preference
 * flags the consent and guide steps would have written. Results are read from the Intents queued
 * on Robolectric shadows, from shown dialogs, or from values written through SpUtils.
 */
package com.example.my.myapplication.duamai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.dialog.PermissionDialog;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The start, the main screen and what they load from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Storage read and write permissions are granted before every test; the update test writes
        // its download under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A later run: the privacy choice and the guide are behind the user. */
    private static void notFirstRun() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "showPrivacyPolicy", false);
        SpUtils.put(RuntimeEnvironment.getApplication(), "NewGuide", false);
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 1500 ms settle gives Main's startup requests time to complete before callers read
        // preferences or look for dialogs.
        TestServer.settle(1500);
        return main;
    }

    @Test
    public void firstRunAsksForConsentThenGoesThroughTheGuideToMain() {
        // With no flags written, NavigationActivity opens with the privacy dialog showing.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_ok).performClick();
        // Idling the main looper runs the work posted by the OK click, after which the flag reads
        // false even with a default of true, and the PermissionDialog is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, SpUtils.get(nav, "showPrivacyPolicy", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);

        androidx.viewpager.widget.ViewPager pager = nav.findViewById(R.id.view_pager);
        // Turns the guide pages one by one from the second page to the last, then the cancel text
        // on that last page leads to Main; Intents without a component are skipped first.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        nav.findViewById(R.id.text_cancel).performClick();
        Intent next = shadowOf(nav).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(nav).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainKeepsTheStartAdsAndALaterLaunchShowsThemThenGoesOn() {
        notFirstRun();
        startMain();
        // After one start of Main, the start image URL from the server is stored under
        // "startImage".
        String ad = (String) SpUtils.get(RuntimeEnvironment.getApplication(), "startImage", "");
        assertTrue(ad, ad.contains("img/ad/start.png"));

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(null, TestServer.dialog(com.example.my.myapplication.duamai.dialog.PrivacyPolicyDialog.class));
        // A later launch shows no privacy dialog and starts nothing at once; Main is started only
        // once the looper has been advanced by 7 seconds.
        assertEquals(null, shadowOf(nav).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideOpensOnTheFirstStartOfMainOnly() {
        // Only the privacy flag is set; NewGuide stays absent, and the default of true in the
        // check below means an absent value counts as not yet shown.
        SpUtils.put(RuntimeEnvironment.getApplication(), "showPrivacyPolicy", false);
        MainActivity main = startMain();
        // The first Main opens GuideActivity and writes NewGuide as false, so a second Main must
        // start anything but the guide.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, SpUtils.get(main, "NewGuide", true));
        MainActivity again = startMain();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertTrue(next == null || !GuideActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void linksOpenTheScreensTheyName() {
        // A link naming MyGiftCenter opens WelfareCenterActivity; a goodsId link opens
        // GoodsDetailActivity and carries the original link as the Intent's data.
        RouterActivity gift = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ralvivel://MyGiftCenter"))).setup().get();
        assertEquals(WelfareCenterActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
        RouterActivity goods = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ralvivel://goodsId=2001"))).setup().get();
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getData().toString().contains("goodsId=2001"));
    }

    @Test
    public void aChatEventOpensTheChatForTheUserOfTheLatestLaunch() {
        notFirstRun();
        TestServer.loginAs("demo");
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle(1500);
        while (shadowOf(c.get()).getNextStartedActivity() != null) ;
        // Main is brought back by a launch that names the user to chat with.
        String userId = (String) SpUtils.get(c.get(), "userid", "");
        // The new launch Intent carries the userid read from preferences and step 2, and the
        // posted "START_CHAT" event must open a chat whose data has that id as sourceId followed
        // by "&".
        c.newIntent(new Intent(c.get(), MainActivity.class).putExtra("userid", userId).putExtra("step", 2));
        org.greenrobot.eventbus.EventBus.getDefault().post("START_CHAT");
        Intent chat = shadowOf(c.get()).getNextStartedActivity();
        assertTrue(chat.getDataString(), chat.getDataString().contains("H5ChatWindow.do?sourceId=" + userId + "&"));
    }

    @Test
    public void aStaleSessionIsLoggedOutAtTheNextLaunch() {
        TestServer.loginAs("demo");
        // A key the server will not accept is set, and the application's onCreate runs again as at
        // a new launch.
        HttpManagerKey.set("not-a-key");
        SampleApplicationLike.mInstance.onCreate();
        // The default "x" separates a missing value from an empty one, so the wait ends only when
        // userid has been written as empty, not merely absent.
        TestServer.await(() -> "".equals(SpUtils.get(RuntimeEnvironment.getApplication(), "userid", "x")));

        JsonObject demo = TestServer.loginAs("demo");
        // After a real login, the same restart leaves the stored userid equal to the one the
        // server gave.
        SampleApplicationLike.mInstance.onCreate();
        TestServer.settle(1000);
        assertEquals(demo.get("userid").getAsString(), SpUtils.get(RuntimeEnvironment.getApplication(), "userid", ""));
    }

    @Test
    public void mainLoadsTheServersConfiguration() {
        notFirstRun();
        startMain();
        // The configuration map holds the server's showAdvertImgUrl, which equals the server's own
        // URL.
        assertEquals(TestServer.url(), SampleApplicationLike.mInstance.getConfigMap().get("showAdvertImgUrl"));
    }

    @Test
    public void aNoticeShowsUntilItIsConfirmed() {
        notFirstRun();
        JsonObject demo = TestServer.loginAs("demo");
        MainActivity main = startMain();
        Dialog notice = TestServer.dialog(com.example.my.myapplication.duamai.dialog.WarnNoticeSureDialog.class);
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.msg_confirm).performClick();
        // Confirming the notice must lead to exactly one entry in the user's noticesSeen array.
        TestServer.await(() -> demo.has("noticesSeen") && demo.getAsJsonArray("noticesSeen").size() == 1);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedFromTheServer() {
        // External storage is reported as mounted and the download folder created, so the APK can
        // be written there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "download/ralvivel.apk");
        apk.getParentFile().mkdirs();
        notFirstRun();
        startMain();
        AlertDialog update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = d.findViewById(android.R.id.message);
            // Of all shown dialogs, the AlertDialog whose message mentions "2.13" is the update
            // offer; if several match, the last one wins.
            if (d instanceof AlertDialog && message != null && message.getText().toString().contains("2.13")) {
                update = (AlertDialog) d;
            }
        }
        assertNotNull(update);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the offer must end with the APK file existing at the path above.
        TestServer.await(apk::exists);
    }

    @Test
    public void theBirthdayGreetingShowsOnTheDayOnce() {
        notFirstRun();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        // For a date formatted as yyyyMMdd, substring(4) keeps the month and day, so the stored
        // birthday is today's month and day in 1990.
        SpUtils.put(RuntimeEnvironment.getApplication(), "birthday", "1990" + today.substring(4));
        startMain();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        // After Main starts and 600 ms pass, the full yyyyMMdd string for today is written under
        // "birthdayShowYear".
        assertEquals(today, SpUtils.get(RuntimeEnvironment.getApplication(), "birthdayShowYear", ""));
    }

    @Test
    public void theSkinOfTheServerIsDownloaded() {
        notFirstRun();
        startMain();
        // The skin is counted as downloaded once "skinVisionId" holds a non-empty value.
        TestServer.await(() -> !"".equals(SpUtils.get(RuntimeEnvironment.getApplication(), "skinVisionId", "")));
    }

    /** Sets the login key the app sends, as a stored but expired session would. */
    static class HttpManagerKey {
        /**
         * Both the in-memory HttpManager.userKey and the stored "userKey" preference are given the
         * value, so neither keeps the key from the earlier login.
         */
        static void set(String key) {
            com.example.my.myapplication.duamai.api.HttpManager.userKey = key;
            SpUtils.put(RuntimeEnvironment.getApplication(), "userKey", key);
        }
    }
}
