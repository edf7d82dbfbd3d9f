/*
 * Covers the quality-report screens and how UrlRouter opens goods links. One test opens
 * QualityDetectionActivity from the home header, checks a report row's rating and price bar
 * against its QualityListBean, and opens the report's detail. The other two set up the package
 * manager with phoneWithABrowser and webFilter, so that intent resolution chooses between a
 * shopping app, a browser and the GoShoppingActivity web page. Each screen is built from the
 * intent the previous one started, read with Ui.next.
 */
package com.example.my.myapplication.duamai.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.QualityDetailActivity;
import com.example.my.myapplication.duamai.activity.QualityDetectionActivity;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.bean.QualityListBean;
import com.example.my.myapplication.duamai.fragment.QualityListFragment;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quality reports; opening goods in other shopping apps with the web fallback. */
@RunWith(RobolectricTestRunner.class)
public class QualityAndRoutingTest {
    /**
     * An https product link, so the browser filter from webFilter matches it.
     */
    private static final String ITEM = "https://item.taobao.com/item.htm?id=7";

    @Before
    public void server() {
        TestServer.start();
    }

    @Before
    public void taps() {
        Ui.enableTaps();
    }

    static void phoneWithABrowser() {
        // A phone with a browser; an intent nothing handles fails as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        // The browser is an invented package, registered with a filter for viewing http and https
        // links.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, webFilter());
    }

    static IntentFilter webFilter() {
        // ACTION_VIEW with the BROWSABLE and DEFAULT categories and both web schemes matches a
        // plain link intent such as one for ITEM.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        return web;
    }

    @Test
    public void qualityReportsFromTheHomeEntryOpenTheirDetail() {
        TestServer.loginAs("demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Header_imageTop7 is waited for because the header is filled in after setup.
        TestServer.await(() -> main.findViewById(R.id.Header_imageTop7) != null);
        main.findViewById(R.id.Header_imageTop7).performClick();
        QualityDetectionActivity q = Robolectric.buildActivity(QualityDetectionActivity.class, Ui.next(main)).setup().get();
        TestServer.await(() -> Ui.fragment(q, QualityListFragment.class) != null
                && Ui.items(Ui.fragment(q, QualityListFragment.class).adapter).size() == 1);
        QualityListFragment f = Ui.fragment(q, QualityListFragment.class);
        assertEquals("2006", ((QualityListBean) Ui.items(f.adapter).get(0)).getGoodsId());
        RecyclerView list = f.listView.recyclerView;
        // Measured and laid out by hand so that getChildAt(0) returns the report's row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        QualityListBean report = (QualityListBean) Ui.items(f.adapter).get(0);
        View row = list.getChildAt(0);
        // A row shorter than the 1000-pixel layout shows the row wraps its content instead of
        // filling the list.
        assertTrue(row.getHeight() < 1000);
        // A delta of 0 means the rating bar must show the report's recommendRank exactly.
        assertEquals(report.getRecommendRank(), ((RatingBar) row.findViewById(R.id.item_quality_ratingBar)).getRating(), 0);
        ProgressBar bar = row.findViewById(R.id.personal_progress);
        // Progress and max are compared as one string, e.g. '3/5' for a priceRank of 3, which also
        // checks that the bar's max is 5.
        assertEquals(report.getPriceRank() + "/5", bar.getProgress() + "/" + bar.getMax());
        row.performClick();
        QualityDetailActivity d = Robolectric.buildActivity(QualityDetailActivity.class, Ui.next(q)).setup().get();
        // withText gives null when no view shows the text.
        assertNotNull(TestServer.withText(d.getWindow().getDecorView(), "每日坚果混合果仁 30包"));
        assertNotNull(TestServer.withText(d.getWindow().getDecorView(), "抽检合格"));
    }

    /**
     * Builds a GoodsDetailInfo with only its source set, for passing to UrlRouter.openGoodsDetail.
     */
    static GoodsDetailInfo goods(int source) {
        GoodsDetailInfo g = new GoodsDetailInfo();
        g.setSource(source);
        return g;
    }

    @Test
    public void goodsLinkOpensTheShoppingAppOrElseTheBrowser() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Set up after building the activity, so the strict activity check only applies to the
        // routing calls.
        phoneWithABrowser();
        UrlRouter.openGoodsDetail(a, ITEM, goods(1));
        Intent web = Ui.next(a);
        // The intent resolves to the browser, the only activity taking web links at this point.
        assertEquals("com.example.browser", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(web, 0).activityInfo.packageName);
        assertEquals(ITEM, web.getDataString());
        // Once a shopping app with the same web filter is registered, the same call targets that
        // app's package explicitly instead of the browser.
        ComponentName taobao = new ComponentName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(taobao);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(taobao, webFilter());
        UrlRouter.openGoodsDetail(a, ITEM, goods(1));
        Intent app = Ui.next(a);
        assertEquals("com.taobao.taobao", app.getComponent().getPackageName());
    }

    @Test
    public void homeAdForAMissingAppOpensItsWebPage() {
        JsonObject top = TestServer.store().find("ads", "position", "top");
        String was = top.get("clickip").getAsString();
        // The value joins an app-scheme link and a web address with '@#@'; with nothing handling
        // the app link, the test expects the web address.
        top.addProperty("clickip", "openYPS://cutGoodsList?key=1@#@http://wac.yipaishou.com/#/1/list/1");
        try {
            TestServer.loginAs("demo");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until the top ad view is visible, which shows the ads have loaded.
            TestServer.await(() -> main.findViewById(R.id.type5ads1) != null
                    && main.findViewById(R.id.type5ads1).getVisibility() == android.view.View.VISIBLE);
            while (Ui.next(main) != null) ;
            // The browser is set up after the home screen loads, and the queue was drained just
            // before, so the next intent read is the ad's.
            phoneWithABrowser();
            main.findViewById(R.id.type5ads1).performClick();
            Intent i = Ui.next(main);
            assertEquals(GoShoppingActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("http://wac.yipaishou.com/#/1/list/1", i.getStringExtra("url"));
        } finally {
            // Restores the original clickip so other tests see the starting ad.
            top.addProperty("clickip", was);
        }
    }
}
