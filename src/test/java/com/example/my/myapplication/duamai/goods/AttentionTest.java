/*
 * Tests the followed-goods screens for the demo user, id 10001, against the test server's collects
 * table. Before every test, follows() replaces that user's rows with four known goods. This lets
 * followed() (the store) and shown() (the adapter's goods ids) be compared after each action. The
 * tests wait on the adapter, because the screen changes only after the server answers.
 */
package com.example.my.myapplication.duamai.goods;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.AttentionActivity;
import com.example.my.myapplication.duamai.activity.SearchAttentionActivity;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.fragment.AttentionFragment;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My followed goods: list, single / batch / smart delete, search. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** The demo user follows 2001, 2004 (sold out), 2007 and 2012 (off the shelf), and nothing else. */
    @Before
    public void follows() {
        Ui.enableTaps();
        JsonArray all = TestServer.store().table("collects");
        // Walks backwards so that removing row i never shifts a row still to be checked; walking
        // forwards would skip the row right after each removal.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("userid").getAsString().equals("10001")) all.remove(i);
        }
        // The screen is expected to list these four in reverse, 2012, 2007, 2004, 2001, while
        // followed() returns them in table order.
        for (String g : new String[]{"2001", "2004", "2007", "2012"}) {
            JsonObject k = new JsonObject();
            k.addProperty("id", String.valueOf(TestServer.store().newId()));
            k.addProperty("userid", "10001");
            k.addProperty("goodsid", g);
            all.add(k);
        }
    }

    static List<String> followed() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < TestServer.store().table("collects").size(); i++) {
            JsonObject k = TestServer.store().table("collects").get(i).getAsJsonObject();
            if (k.get("userid").getAsString().equals("10001")) ids.add(k.get("goodsid").getAsString());
        }
        return ids;
    }

    /**
     * Returns the goods ids of the adapter's items in the order they are displayed; every item is
     * cast to CollectListBean.
     */
    static List<String> shown(com.example.my.myapplication.duamai.base.BaseAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object o : Ui.items(adapter)) ids.add(((CollectListBean) o).getGoodsid());
        return ids;
    }

    @Test
    public void listSmartDeleteBatchDeleteAndSwipeDelete() throws Exception {
        TestServer.loginAs("demo");
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        TestServer.await(() -> shown(a.adapter).equals(asList("2012", "2007", "2004", "2001")));
        // The title's right text puts the list into manage mode, which the smart delete, delete
        // and select buttons below rely on.
        a.findViewById(R.id.title_right_text).performClick();
        a.findViewById(R.id.btn_smart_delete).performClick();
        // Smart delete drops the follows that can no longer be bought.
        TestServer.await(() -> shown(a.adapter).equals(asList("2007", "2001")));
        assertEquals(asList("2001", "2007"), followed());
        RecyclerView list = ((com.example.my.myapplication.duamai.view.ListDataLayout) a.findViewById(R.id.base_list_view)).recyclerView;
        // Under Robolectric the RecyclerView has no child rows until it is measured and laid out;
        // this gives it 1000 by 2000 pixels so that getChildAt finds rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row of 2007, on sale, counts down to the end of its sale.
        String state = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.goods_state)).getText().toString();
        assertTrue(state, state.matches("进行中\t\\d+天\\d+时\\d+分\\d+秒"));
        // Splitting on runs of non-digits leaves an empty first part for the leading text, so n[1]
        // to n[4] are days, hours, minutes and seconds; for example 1, 2, 3, 4 gives
        // ((1*24+2)*60+3)*60+4 = 93784 seconds.
        String[] n = state.split("\\D+");
        // endDate is in seconds, so the current time in milliseconds is divided by 1000; the delta
        // of 5 allows for the time that passes between rendering and this check.
        long left = TestServer.store().find("goods", "goodsId", "2007").get("endDate").getAsLong() - System.currentTimeMillis() / 1000;
        assertEquals(left, ((Long.parseLong(n[1]) * 24 + Long.parseLong(n[2])) * 60 + Long.parseLong(n[3])) * 60 + Long.parseLong(n[4]), 5);
        // Selecting the top row, 2007, and deleting it leaves only 2001.
        list.getChildAt(0).findViewById(R.id.cb_select).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        TestServer.await(() -> shown(a.adapter).equals(asList("2001")));
        assertEquals(asList("2001"), followed());
        // A swipe deletes the row at once.
        java.lang.reflect.Field f = AttentionActivity.class.getDeclaredField("swipeCallback");
        f.setAccessible(true);
        ((ItemTouchHelper.SimpleCallback) f.get(a)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        TestServer.await(() -> followed().isEmpty() && shown(a.adapter).isEmpty());
    }

    @Test
    public void deleteNeedsASelectionAndSelectAllDeletesEveryFollow() {
        TestServer.loginAs("demo");
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        TestServer.await(() -> shown(a.adapter).size() == 4);
        a.findViewById(R.id.title_right_text).performClick();
        // With nothing selected, delete is refused with a toast and the store keeps all 4 follows.
        a.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择宝贝!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(4, followed().size());
        ((android.widget.CheckBox) a.findViewById(R.id.cb_select_all)).setChecked(true);
        a.findViewById(R.id.btn_delete).performClick();
        TestServer.await(() -> followed().isEmpty()
                && TestServer.withText(a.getWindow().getDecorView(), a.getString(R.string.collect_no_data)) != null);
    }

    @Test
    public void managingBeforeTheListLoads() {
        TestServer.loginAs("demo");
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // Right after setup the list has not loaded, so adapter is still null; managing, toggling
        // select-all and deleting must still end in the no-selection toast.
        assertNull(a.adapter);
        a.findViewById(R.id.title_right_text).performClick();
        ((android.widget.CheckBox) a.findViewById(R.id.cb_select_all)).setChecked(true);
        ((android.widget.CheckBox) a.findViewById(R.id.cb_select_all)).setChecked(false);
        a.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择宝贝!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchMyFollowsByTitleKeepsHistory() {
        TestServer.loginAs("demo");
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        a.findViewById(R.id.title_right_icon).performClick();
        // The search screen is built from the intent that the title icon started.
        SearchAttentionActivity s = Robolectric.buildActivity(SearchAttentionActivity.class, Ui.next(a)).setup().get();
        ((EditText) s.findViewById(R.id.title_edit_text)).setText("单肩包");
        s.findViewById(R.id.search_btn).performClick();
        // The results come in an AttentionFragment that the search screen adds, so the wait covers
        // both the fragment appearing and its adapter holding only 2004.
        TestServer.await(() -> Ui.fragment(s, AttentionFragment.class) != null
                && shown(Ui.fragment(s, AttentionFragment.class).adapter).equals(asList("2004")));
        // The keyword is kept as search history under the key record2.
        assertEquals("单肩包", SpUtils.get(s, "record2", ""));
    }

    @Test
    public void loggedOutSeesTheLoginPrompt() {
        // No loginAs here, so the screen opens logged out and shows the login prompt instead of a
        // list.
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        TestServer.settle(200);
        assertNotNull(TestServer.withText(a.getWindow().getDecorView(), a.getString(R.string.login_null)));
    }
}
