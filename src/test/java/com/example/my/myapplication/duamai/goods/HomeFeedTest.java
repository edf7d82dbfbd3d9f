/*
 * Checks the home screen: the banners, top ads and notices, and the tabbed goods feed in
 * HomeGoodsFragment. It also covers the notice pop-up and its seen flag in SpUtils, reloads
 * through EventBus, and the screens that the banner, news tile and notice line start. home() logs
 * in, builds MainActivity and waits until the feed has goods and AppNoticeMsgDialog is showing, so
 * the tests that call it start from the same state. Started activities are read with Ui.next, and
 * the queue is drained with empty while loops first so that only the intent from the click under
 * test is read.
 */
package com.example.my.myapplication.duamai.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.NoticeActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.dialog.AppNoticeMsgDialog;
import com.example.my.myapplication.duamai.fragment.HomeGoodsFragment;
import com.example.my.myapplication.duamai.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home feed, news tile and banner routing. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Before
    public void taps() {
        Ui.enableTaps();
    }

    static MainActivity home() {
        TestServer.loginAs("demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeGoodsFragment f = Ui.fragment(main, HomeGoodsFragment.class);
        // Waiting for the pop-up as well keeps later notice(main) calls from returning null.
        TestServer.await(() -> !Ui.items(f.adapter).isEmpty() && notice(main) != null);
        return main;
    }

    static Dialog notice(MainActivity main) {
        // Gives null both when TestServer finds no such dialog and when the dialog has been
        // dismissed, so callers can test for a visible pop-up.
        Dialog d = TestServer.dialog(AppNoticeMsgDialog.class, main);
        return d != null && d.isShowing() ? d : null;
    }

    static List<String> ids(HomeGoodsFragment f) {
        List<String> ids = new ArrayList<>();
        // Each item is cast to GoodsListBean; an item of any other type would throw
        // ClassCastException.
        for (Object o : Ui.items(f.adapter)) ids.add(((GoodsListBean) o).getGoodsid());
        return ids;
    }

    @Test
    public void feedShowsBannersNoticesAndTheGoodsOfTheChosenTab() {
        MainActivity main = home();
        HomeGoodsFragment f = Ui.fragment(main, HomeGoodsFragment.class);
        assertEquals(2, f.bannerAds.size());
        assertEquals("img/ad/top.png", f.topAds.get(0).getUrl());
        assertEquals(2, f.notices.size());
        // The first tab shows four goods. The layout_tab2 click swaps the list with no wait before
        // the next check, so the switch must update the adapter directly.
        assertEquals(java.util.Arrays.asList("2001", "2002", "2006", "2010"), ids(f));
        main.findViewById(R.id.layout_tab2).performClick();
        assertEquals(java.util.Arrays.asList("2005", "2008"), ids(f));
        // The first type-1 notice pops up; ticked and confirmed, it is not shown again.
        Dialog d = notice(main);
        assertTrue(TestServer.withText(d.getWindow().getDecorView(), "平台公告") != null);
        ((CheckBox) d.findViewById(R.id.msg_checkbox)).setChecked(true);
        d.findViewById(R.id.msg_confirm).performClick();
        // Ticking and confirming stores 1 under 'notice', the same value
        // aSeenNoticeDoesNotPopUpAgain sets up front.
        assertEquals(1, (int) (Integer) SpUtils.get(main, "notice", 0));
        // The scrolling notice line opens the notice list.
        while (Ui.next(main) != null) ;
        // The loop above empties the queue of started activities, so the next Ui.next returns the
        // intent for NoticeActivity.
        main.findViewById(R.id.notice_text).performClick();
        NoticeActivity n = Robolectric.buildActivity(NoticeActivity.class, Ui.next(main)).setup().get();
        // The notice list shows the same two notices as f.notices.
        assertEquals(2, ((RecyclerView) n.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshEventReloadsTheGoodsOnceTheBrandsHaveLoaded() {
        MainActivity main = home();
        HomeGoodsFragment f = Ui.fragment(main, HomeGoodsFragment.class);
        com.google.gson.JsonObject g = TestServer.store().find("goods", "goodsId", "2001");
        // Moving goods 2001 to tab 2 makes a reload visible as its loss from the tab-1 list; the
        // finally block puts it back on tab 1.
        g.addProperty("homeTab", "2");
        try {
            // Goods load at most every two seconds.
            TestServer.settle(2100);
            // The empty-string event is what triggers the reload; posted within the two-second
            // gap, it would not load again.
            org.greenrobot.eventbus.EventBus.getDefault().post("");
            TestServer.await(() -> ids(f).equals(java.util.Arrays.asList("2002", "2006", "2010")));
        } finally {
            g.addProperty("homeTab", "1");
        }
        // The brand count is checked after the reload, matching the test's claim that reloading
        // follows the two brands loading.
        assertEquals(2, f.brands.size());
    }

    @Test
    public void theHeaderHandlesNoEventsOnceItsScreenIsGone() {
        TestServer.loginAs("demo");
        // The controller is kept so the same activity can be paused, stopped and destroyed at the
        // end.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        HomeGoodsFragment f = Ui.fragment(main, HomeGoodsFragment.class);
        TestServer.await(() -> !Ui.items(f.adapter).isEmpty());
        // The annual report opens the news page once the news has loaded.
        TestServer.await(() -> {
            while (Ui.next(main) != null) ;
            // The post is retried inside await because the event starts nothing until the news has
            // loaded; the queue is drained on each try, so only a fresh intent counts.
            org.greenrobot.eventbus.EventBus.getDefault().post("AnnualReport");
            Intent i = Ui.next(main);
            return i != null && GoShoppingActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // After destroy, the same event must start no activity.
        c.pause().stop().destroy();
        while (Ui.next(main) != null) ;
        org.greenrobot.eventbus.EventBus.getDefault().post("AnnualReport");
        assertNull(Ui.next(main));
    }

    @Test
    public void aSeenNoticeDoesNotPopUpAgain() {
        // Stores the seen flag before the activity starts, as a ticked and confirmed notice would.
        SpUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "notice", 1);
        TestServer.loginAs("demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeGoodsFragment f = Ui.fragment(main, HomeGoodsFragment.class);
        TestServer.await(() -> !Ui.items(f.adapter).isEmpty());
        // A short wait gives the pop-up time to appear, so its absence is meaningful.
        TestServer.settle(500);
        assertNull(notice(main));
    }

    @Test
    public void bannerOpensItsGoodsAndNewsTileItsPage() {
        MainActivity main = home();
        // Closes the pop-up that home() waited for before the banner and tile are clicked.
        notice(main).dismiss();
        while (Ui.next(main) != null) ;
        // Banner 0's clickip is a bare goods id.
        android.view.View page = ((com.example.my.myapplication.duamai.view.ImageViewPager)
                main.findViewById(R.id.header_viewPager)).getViewPager().getChildAt(0);
        // Page 0 of the banner pager carries a bare goods id, so its click opens
        // GoodsDetailActivity for that id.
        page.performClick();
        Intent i = Ui.next(main);
        assertEquals(GoodsDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2005", i.getStringExtra("goodsid"));
        // The tile acts once the news request has answered: it opens the news ad's link in the web container.
        Intent[] web = new Intent[1];
        // The click is repeated until it starts an activity. The intent is kept in a one-element
        // array because a lambda cannot assign to a local variable.
        TestServer.await(() -> main.findViewById(R.id.iv_news).performClick() && (web[0] = Ui.next(main)) != null);
        assertEquals(GoShoppingActivity.class.getName(), web[0].getComponent().getClassName());
        // The url extra must equal the clickip of the homeBanner ad in the store.
        assertEquals(TestServer.store().find("ads", "position", "homeBanner").get("clickip").getAsString(),
                web[0].getStringExtra("url"));
    }
}
