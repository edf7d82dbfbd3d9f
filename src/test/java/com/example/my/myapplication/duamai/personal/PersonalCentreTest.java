/*
 * Checks MainActivity's personal page against the test server. It covers the buyer figures,
 * switching to the seller view, logout of a locked account, daily sign-in, the seller activity web
 * pages and the customer service links. Users come from Ui.newUser with field overrides. loaded()
 * waits until the points line ends in a digit, which shows the user's data has arrived before
 * anything is read.
 */
package com.example.my.myapplication.duamai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.ContactUsActivity;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personal centre, daily sign-in, seller pages, customer service. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    @Before
    public void server() {
        TestServer.start();
    }

    private static MainActivity loaded() {
        MainActivity main = Ui.personalTab();
        // ".*\\d" matches only once a figure is filled in, so the wait ends when the profile data
        // is shown.
        TestServer.await(() -> Ui.text(main, R.id.current_integral).matches(".*\\d"));
        return main;
    }

    @Test
    public void buyerFiguresAndTheSellerView() {
        // The overrides come as name/value pairs, and the figures below are read back from them.
        JsonObject u = Ui.newUser("score", "345", "experience", "1200", "availableBalance", "12.50");
        MainActivity main = loaded();
        assertEquals("当前积分：345", Ui.text(main, R.id.current_integral));
        // Experience 1200 shows as "V3会员".
        assertEquals("V3会员", Ui.text(main, R.id.textGrader));
        assertEquals("ID号：" + u.get("userid").getAsString(), Ui.text(main, R.id.user_id));
        // Experience and birthday are also kept app-wide and in SpUtils, not only shown on screen.
        assertEquals(1200, SampleApplicationLike.mInstance.experience);
        assertEquals(u.get("birthday").getAsString(), SpUtils.get(main, "birthday", ""));
        // discardState changes on the server record before the switch. After role_change shows the
        // seller layout, the app's discardState catches up later, so it is awaited.
        u.addProperty("discardState", "1");
        Ui.view(main, R.id.role_change).performClick();
        assertEquals(View.VISIBLE, Ui.view(main, R.id.layout_seller).getVisibility());
        assertEquals(View.GONE, Ui.view(main, R.id.layout_buyer).getVisibility());
        TestServer.await(() -> "1".equals(SampleApplicationLike.mInstance.discardState));
    }

    @Test
    public void lockedAccountIsLoggedOut() {
        // With lockType 9, the user is logged out: the saved userKey is cleared and LoginActivity
        // is started.
        Ui.newUser("lockType", "9");
        MainActivity main = Ui.personalTab();
        TestServer.await(SampleApplicationLike.mInstance::isNeedLogin);
        assertEquals("", SpUtils.get(main, "userKey", ""));
        Ui.started(main, LoginActivity.class);
    }

    @Test
    public void dailySignIn() {
        JsonObject u = Ui.newUser("score", "100");
        MainActivity main = loaded();
        assertEquals("签到", Ui.text(main, R.id.textSign));
        Ui.view(main, R.id.textSign).performClick();
        // The first sign-in sets signDay to 1 and adds one point, so 100 shows as 101.0.
        TestServer.await(() -> "已签到".equals(Ui.text(main, R.id.textSign)));
        assertEquals(1, u.get("signDay").getAsInt());
        assertEquals("当前积分：101.0", Ui.text(main, R.id.current_integral));
        // Signed today: another tap sends nothing.
        long last = u.get("lastSignDate").getAsLong();
        // settle lets pending work finish, so lastSignDate is stable before the second tap.
        TestServer.settle(100);
        Ui.view(main, R.id.textSign).performClick();
        TestServer.settle(300);
        // The second tap changes neither lastSignDate nor the points, and a freshly loaded page
        // still reads "已签到".
        assertEquals(last, u.get("lastSignDate").getAsLong());
        assertEquals("当前积分：101.0", Ui.text(main, R.id.current_integral));
        assertEquals("已签到", Ui.text(loaded(), R.id.textSign));
    }

    @Test
    public void sellerActivityPageOpensAfterTheSessionIsPrepared() throws Exception {
        // Logs in the seller shop01. The role switch and a settle come before the activity entries
        // are tapped.
        TestServer.loginAs("shop01");
        MainActivity main = loaded();
        Ui.view(main, R.id.role_change).performClick();
        TestServer.settle(100);
        Ui.view(main, R.id.sellerOrderLayout2).performClick();
        Intent web = Ui.started(main, GoShoppingActivity.class);
        // sellerOrderLayout2 passes the URL with tab=0, and the built page loads that same URL in
        // its WebView.
        assertEquals(DuamaiApi.sellerActivityUrl + "?tab=0", web.getStringExtra("url"));
        GoShoppingActivity page = Robolectric.buildActivity(GoShoppingActivity.class, web).setup().get();
        com.tencent.smtt.sdk.WebView view = page.findViewById(R.id.go_shopping_webview);
        assertEquals(DuamaiApi.sellerActivityUrl + "?tab=0", view.getUrl());
        // 待审核 lists the seller's activities not yet reviewed, 进行中 the reviewed ones on sale.
        String pending = ProfileTest.page("web/seller/activity/index.htm?tab=0");
        // The page text is the failure message. tab=0 must hold only the unreviewed item and tab=1
        // only the one on sale.
        assertTrue(pending, pending.contains("蓝牙无线耳机") && !pending.contains("机械键盘"));
        Ui.view(main, R.id.sellerOrderLayout3).performClick();
        assertEquals(DuamaiApi.sellerActivityUrl + "?tab=1", Ui.started(main, GoShoppingActivity.class).getStringExtra("url"));
        String running = ProfileTest.page("web/seller/activity/index.htm?tab=1");
        assertTrue(running, running.contains("机械键盘") && !running.contains("蓝牙无线耳机"));
    }

    @Test
    public void contactCustomerService() {
        Ui.newUser();
        MainActivity main = loaded();
        Ui.view(main, R.id.contact_us).performClick();
        Intent next = Ui.started(main, ContactUsActivity.class);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        Ui.view(contact, R.id.contact_server).performClick();
        // contact_server starts a VIEW intent whose link carries the current user id as sourceId,
        // and contact_us then dials the fixed number.
        Intent browser = Ui.started(contact);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("sourceId=" + SampleApplicationLike.mInstance.getUserId()));
        Ui.view(contact, R.id.contact_us).performClick();
        assertEquals("tel:0123-4567890", Ui.started(contact).getDataString());
    }
}
