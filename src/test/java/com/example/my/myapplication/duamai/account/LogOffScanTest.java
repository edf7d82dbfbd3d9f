/*
 * Robolectric tests of two account flows against the TestServer back end. The log-off test opens
 * LogOffActivity from settings and shows that apply stays disabled until the agreement screen has
 * been open long enough. It then applies and confirms, reopens the screen with discardState 1 to
 * revoke, and checks the user's discardState each time. The scan test hands MainActivity a pclogin
 * scan result and follows it to ScanForActivity. It confirms the PC log-in, checks the server's
 * scan record, and then checks that a reopened screen no longer offers that log-in.
 */
package com.example.my.myapplication.duamai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.LogOffActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.ScanForActivity;
import com.example.my.myapplication.duamai.activity.SettingActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Apply to log off and revoke it, log in on a PC by scanning its code. */
@RunWith(RobolectricTestRunner.class)
public class LogOffScanTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Test
    public void applyForLogOffAfterReadingTheAgreementThenRevoke() throws Exception {
        JsonObject u = Ui.newUser(true);
        TestServer.loginAs(Ui.name(u));
        // The app instance's discardState picks what LogOffActivity offers: "0" gives the apply
        // flow here, and "1" further down gives the revoke button.
        SampleApplicationLike.mInstance.discardState = "0";
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.tap(setting, R.id.setting_logoff);
        Intent next = shadowOf(setting).getNextStartedActivity();
        LogOffActivity a = Robolectric.buildActivity(LogOffActivity.class, next).setup().get();
        // Apply starts disabled, before the agreement has been opened.
        assertFalse(a.findViewById(R.id.text_ok).isEnabled());
        // Ticking opens the agreement; back from it at once leaves "apply" off.
        Ui.tap(a, R.id.text_cancellation);
        Intent agreement = shadowOf(a).getNextStartedActivityForResult().intent;
        // Coming back from the agreement at once, as a cancelled result, still leaves apply
        // disabled.
        shadowOf(a).receiveResult(agreement, Activity.RESULT_CANCELED, null);
        assertFalse(a.findViewById(R.id.text_ok).isEnabled());
        // Read for 16 s this time.
        Ui.tap(a, R.id.text_cancellation);
        agreement = shadowOf(a).getNextStartedActivityForResult().intent;
        java.lang.reflect.Field opened = LogOffActivity.class.getDeclaredField("cancelClickTime");
        opened.setAccessible(true);
        // Setting the private cancelClickTime 16 s in the past makes the agreement look open for
        // 16 s without the test waiting.
        opened.setLong(a, System.currentTimeMillis() - 16000);
        shadowOf(a).receiveResult(agreement, Activity.RESULT_CANCELED, null);
        assertTrue(a.findViewById(R.id.text_ok).isEnabled());
        Ui.tap(a, R.id.text_ok);
        // The confirm dialog is the latest shown dialog, and its 确定 button is tapped by its text;
        // tapText gives false if no visible view shows exactly that text.
        assertTrue(TestServer.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestServer.await(a::isFinishing);
        // Applying sets the user's discardState to "1", and revoking below sets it back to "0".
        assertEquals("1", u.get("discardState").getAsString());

        SampleApplicationLike.mInstance.discardState = "1";
        // The same intent builds a second screen, so the revoke screen gets the same extras the
        // apply screen had.
        LogOffActivity revoke = Robolectric.buildActivity(LogOffActivity.class, next).setup().get();
        assertEquals("撤销注销", Ui.text(revoke, R.id.text_ok));
        Ui.tap(revoke, R.id.text_ok);
        assertTrue(TestServer.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestServer.await(revoke::isFinishing);
        assertEquals("0", u.get("discardState").getAsString());
    }

    @Test
    public void scanToLogInOnAPc() {
        JsonObject u = Ui.newUser(true);
        TestServer.loginAs(Ui.name(u));
        String code = "type:pclogin;code=" + System.nanoTime();
        // Created only: the scan answer is handled without the home page showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Clearing what create() may have started leaves the scan's screen as the next started
        // activity.
        shadowOf(main).clearNextStartedActivities();
        // The scan answer arrives under the zxing integrator's request code, with the code in
        // SCAN_RESULT; the nanoTime suffix makes the code new to the store on each run.
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanForActivity.class.getName(), next.getComponent().getClassName());
        ScanForActivity a = Robolectric.buildActivity(ScanForActivity.class, next).setup().get();
        TestServer.await(() -> a.findViewById(R.id.tv_gologin).getVisibility() == View.VISIBLE);
        Ui.tap(a, R.id.tv_gologin);
        TestServer.await(a::isFinishing);
        JsonObject scan = TestServer.store().find("scans", "code", code);
        // The confirmed scan record holds state "3" and the id of the logged-in user.
        assertEquals("3", scan.get("state").getAsString());
        assertEquals(u.get("userid").getAsString(), scan.get("userid").getAsString());
        // A code that was used is not offered again.
        ScanForActivity again = Robolectric.buildActivity(ScanForActivity.class, next).setup().get();
        // The check is that the button does not appear, so there is nothing to await; the looper
        // runs a fixed 500 ms first.
        TestServer.settle(500);
        assertEquals(View.GONE, again.findViewById(R.id.tv_gologin).getVisibility());
    }
}
