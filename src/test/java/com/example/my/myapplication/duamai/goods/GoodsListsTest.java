/*
 * Drives the goods lists with a logged-in demo user, served by TestServer. It covers the all-goods
 * tab's state, sort and drawer filter, paging with loadMore, the trial tab's categories, the
 * collect-join and home list screens, and keyword and hot-word search. Each test builds
 * MainActivity through main(), then reaches a list fragment or a started activity through Ui.
 * Because loads finish asynchronously, each test waits on the adapter's goods ids before
 * asserting. Tests that edit the goods store put it back, in a finally block or right after the
 * wait, so later tests see the starting data.
 */
package com.example.my.myapplication.duamai.goods;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.CollectJoinActivity;
import com.example.my.myapplication.duamai.activity.HomeGoodsListActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.SearchActivity;
import com.example.my.myapplication.duamai.fragment.GoodsListFragment;
import com.example.my.myapplication.duamai.fragment.SearchResultFragment;
import com.example.my.myapplication.duamai.fragment.TrialFragment;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.view.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** All goods, trial goods, collect-and-add-to-cart goods, 0-yuan / limited lists, search. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {
    @Before
    public void server() {
        TestServer.start();
    }

    @Before
    public void taps() {
        Ui.enableTaps();
    }

    /**
     * Logs in first so the activity's requests run as that user, then waits until type6view1 can
     * be found, so later clicks on header entries reach real views.
     */
    static MainActivity main() {
        TestServer.loginAs("demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> main.findViewById(R.id.type6view1) != null);
        return main;
    }

    @Test
    public void allGoodsByStateSortAndDrawerFilter() {
        MainActivity main = main();
        // Tab index 1 holds GoodsListFragment, and the fragment is looked up after the switch
        // because Ui.fragment only finds fragments already attached.
        main.onTabSelect(1);
        GoodsListFragment f = Ui.fragment(main, GoodsListFragment.class);
        View root = f.getView();
        // Nine goods is the unfiltered first load; waiting for it first keeps the state taps from
        // racing the initial request.
        TestServer.await(() -> Ui.goodsIds(f.adapter).size() == 9);
        Ui.tap(root, "即将开始");
        TestServer.await(() -> Ui.goodsIds(f.adapter).equals(asList("2003")));
        Ui.tap(root, "正在抢购");
        Ui.tap(root, "价格");
        // The wait watches the first id so that the last-id check below reads the price-sorted
        // response and not the earlier state-filtered one.
        TestServer.await(() -> Ui.goodsIds(f.adapter).get(0).equals("2002"));
        List<String> byPrice = Ui.goodsIds(f.adapter);
        assertEquals("2008", byPrice.get(byPrice.size() - 1));
        // Drawer: source 京东 (3), price 10-45.
        root.findViewById(R.id.classify_list).performClick();
        // Gives the drawer time to open and fill its source grid before the grid is measured.
        TestServer.settle(200);
        androidx.recyclerview.widget.RecyclerView sources = main.findViewById(R.id.gv_source_type);
        // This RecyclerView is not laid out on its own here, so it is measured and laid out by
        // hand to create the child cells that Ui.tap searches by text.
        sources.measure(0, 0);
        sources.layout(0, 0, 1000, 1000);
        Ui.tap(sources, "京东");
        // A lowest price above the highest is refused.
        ((EditText) main.findViewById(R.id.price_low)).setText("50");
        ((EditText) main.findViewById(R.id.price_hei)).setText("10");
        main.findViewById(R.id.confirm_btn).performClick();
        assertEquals("最高价的值不能低于最低价!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.price_low)).setText("10");
        ((EditText) main.findViewById(R.id.price_hei)).setText("45");
        main.findViewById(R.id.confirm_btn).performClick();
        TestServer.await(() -> Ui.goodsIds(f.adapter).equals(asList("2007")));
        // Any source, only a lowest price: no upper bound.
        Ui.tap(sources, "京东");
        ((EditText) main.findViewById(R.id.price_low)).setText("40");
        ((EditText) main.findViewById(R.id.price_hei)).setText("");
        // Tapping '京东' a second time clears the source, and the empty highest price leaves the
        // range open upward, so a lowest price of 40 leaves only 2008.
        main.findViewById(R.id.confirm_btn).performClick();
        TestServer.await(() -> Ui.goodsIds(f.adapter).equals(asList("2008")));
    }

    /** The positions and count that the list's adapter reports for the page that loading more adds. */
    static List<Integer> nextPage(com.example.my.myapplication.duamai.base.BaseListFragment<?> f) {
        // The observer is registered before loadMore so the insert event for the appended page is
        // caught. The list holds positionStart then itemCount, e.g. [20, 9] when nine goods follow
        // a first page of twenty. Only onItemRangeInserted is overridden, so a full refresh via
        // notifyDataSetChanged would leave the list empty.
        List<Integer> inserted = new java.util.ArrayList<>();
        f.adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.addAll(asList(positionStart, itemCount));
            }
        });
        int before = Ui.goodsIds(f.adapter).size();
        f.loadMore();
        TestServer.await(() -> Ui.goodsIds(f.adapter).size() > before);
        return inserted;
    }

    @Test
    public void loadingMoreAddsTheNextPageBelowTheFirst() {
        // Twenty more earphones make more than a page of all goods and of the search for them.
        com.google.gson.JsonArray goods = TestServer.store().table("goods");
        // Twenty copies of 2007, with ids 3100 to 3119, give 29 goods under all goods (20 + 9) and
        // 21 search hits for the keyword (20 + 1).
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps the stored 2007 unchanged when the copy's id is overwritten.
            com.google.gson.JsonObject copy = TestServer.store().find("goods", "goodsId", "2007").deepCopy();
            copy.addProperty("goodsId", String.valueOf(3100 + i));
            goods.add(copy);
        }
        try {
            MainActivity main = main();
            main.onTabSelect(1);
            GoodsListFragment f = Ui.fragment(main, GoodsListFragment.class);
            // Twenty is one full page, so a second page must exist.
            TestServer.await(() -> Ui.goodsIds(f.adapter).size() == 20);
            assertEquals(asList(20, 9), nextPage(f));
            main.findViewById(R.id.title_edit_text).performClick();
            // The click only records the intent; the search screen is built from it by hand, since
            // the started activity is not launched in this test environment.
            SearchActivity s = Robolectric.buildActivity(SearchActivity.class, Ui.next(main)).setup().get();
            ((EditText) s.findViewById(R.id.title_edit_text)).setText("耳机");
            s.findViewById(R.id.search_btn).performClick();
            TestServer.await(() -> Ui.fragment(s, SearchResultFragment.class) != null
                    && Ui.goodsIds(Ui.fragment(s, SearchResultFragment.class).adapter).size() == 20);
            // The search matches 21 goods, so the second page adds one, at position 20.
            assertEquals(asList(20, 1), nextPage(Ui.fragment(s, SearchResultFragment.class)));
        } finally {
            // Removes the twenty copies from the end of the table, even when an assertion failed,
            // so later tests see the starting goods.
            for (int i = 0; i < 20; i++) goods.remove(goods.size() - 1);
        }
    }

    @Test
    public void trialGoodsByCategory() {
        MainActivity main = main();
        // Tab index 2 holds the trial list.
        main.onTabSelect(2);
        TrialFragment f = Ui.fragment(main, TrialFragment.class);
        TestServer.await(() -> Ui.goodsIds(f.adapter).equals(asList("2005", "2008")));
        CustomTabLayout classify = f.getView().findViewById(R.id.goods_classify_tab);
        // Tab 4 of the category bar narrows the trial goods from 2005 and 2008 down to 2008.
        classify.getTabAt(4).select();
        TestServer.await(() -> Ui.goodsIds(f.adapter).equals(asList("2008")));
    }

    @Test
    public void collectJoinGoodsFromTheHomeEntry() {
        MainActivity main = main();
        // The Header_imageTop4 click must start CollectJoinActivity, which is then built from that
        // same intent so any extras it carries reach the screen.
        main.findViewById(R.id.Header_imageTop4).performClick();
        Intent i = Ui.next(main);
        assertEquals(CollectJoinActivity.class.getName(), i.getComponent().getClassName());
        CollectJoinActivity a = Robolectric.buildActivity(CollectJoinActivity.class, i).setup().get();
        TestServer.await(() -> Ui.goodsIds(a.adapter).equals(asList("2002", "2006")));
    }

    @Test
    public void zeroYuanAndLimitedTimeLists() {
        MainActivity main = main();
        // Both home entries open HomeGoodsListActivity (type6view2 here, type6view1 below); the
        // intent each one builds decides which list loads.
        main.findViewById(R.id.type6view2).performClick();
        HomeGoodsListActivity zero = Robolectric.buildActivity(HomeGoodsListActivity.class, Ui.next(main)).setup().get();
        TestServer.await(() -> Ui.goodsIds(zero.adapter).size() == 3);
        // containsAll is used because the test does not fix the order of this list.
        assertTrue(Ui.goodsIds(zero.adapter).containsAll(asList("2002", "2005", "2010")));
        // Lets pending work from the zero-yuan screen finish before the store is edited.
        TestServer.settle(100);
        // A seventh goods ending within three days for this list (2010, 20 h sooner), all on the first page.
        com.google.gson.JsonObject g = TestServer.store().find("goods", "goodsId", "2010");
        long end = g.get("endDate").getAsLong();
        // endDate is counted in seconds here: 20 * 3600 moves it 20 hours earlier, bringing 2010
        // inside the three-day window.
        g.addProperty("endDate", end - 20 * 3600);
        main.findViewById(R.id.type6view1).performClick();
        HomeGoodsListActivity limited = Robolectric.buildActivity(HomeGoodsListActivity.class, Ui.next(main)).setup().get();
        // Goods on sale that end within three days, the soonest first.
        TestServer.await(() -> !Ui.goodsIds(limited.adapter).isEmpty());
        // The date is restored as soon as the list has items, because the response has already
        // been received by then.
        g.addProperty("endDate", end);
        assertEquals(asList("2009", "2006", "2002", "2011", "2007", "2010", "2001"), Ui.goodsIds(limited.adapter));
    }

    @Test
    public void searchByKeywordRecordsHistoryAndHotWordSearchesItsClass() {
        MainActivity main = main();
        main.findViewById(R.id.title_edit_text).performClick();
        Intent i = Ui.next(main);
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        // With an empty keyword the click is refused with a toast and no search starts.
        s.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索关键字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Taps are turned on again because the refused click leaves the debounce switch off.
        Ui.enableTaps();
        ((EditText) s.findViewById(R.id.title_edit_text)).setText("耳机");
        s.findViewById(R.id.search_btn).performClick();
        TestServer.await(() -> Ui.fragment(s, SearchResultFragment.class) != null
                && Ui.goodsIds(Ui.fragment(s, SearchResultFragment.class).adapter).equals(asList("2007")));
        SearchResultFragment r = Ui.fragment(s, SearchResultFragment.class);
        // The keyword is saved under 'record' in SpUtils.
        assertEquals("耳机", SpUtils.get(s, "record", ""));
        // A result cell opens the goods detail.
        androidx.recyclerview.widget.RecyclerView list = r.listView.recyclerView;
        // Measured and laid out by hand so that getChildAt(0) returns a result cell.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent detail = Ui.next(s);
        assertEquals(com.example.my.myapplication.duamai.activity.GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the goods id through the 'goodsid' extra.
        assertEquals("2007", detail.getStringExtra("goodsid"));
        s.onBackPressed();
        // Gives the back press time to take effect before the hot-word tap.
        TestServer.settle(100);
        // Ui.click taps the view showing the text itself rather than a clickable ancestor. The hot
        // word '女装' makes r reload with the goods of its class, here 2001.
        Ui.click(s.findViewById(R.id.search_hot_flow), "女装");
        TestServer.await(() -> Ui.goodsIds(r.adapter).equals(asList("2001")));
    }
}
