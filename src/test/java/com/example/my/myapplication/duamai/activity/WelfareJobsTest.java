/*
 * Drives the welfare centre through Robolectric against TestServer: the draw wheel, the won
 * prize's address, exchanging goods for V-diamonds, the records tab and my prizes. Checks look at
 * both the screens and store rows (the user's vjewel, prizeOrders, vgoods, vjewelLog). setUp saves
 * a deep copy of the prize list and batch and loads the server config; restorePrizes puts those
 * back after each test because onlyPrize and the stale-batch test change them in the store every
 * test shares. Every test creates its own user with a set balance through newUser and finds its
 * rows by "_uid". The helpers read and write the store under the store object's lock, because the
 * server changes the same objects.
 */
package com.example.my.myapplication.duamai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.WelfareCenterBean;
import com.example.my.myapplication.duamai.dialog.ExchangeSuccessDialog;
import com.example.my.myapplication.duamai.dialog.SelectAddressDialog;
import com.example.my.myapplication.duamai.dialog.WonDialog;
import com.example.my.myapplication.duamai.dialog.XiexieDialog;
import com.example.my.myapplication.duamai.fragment.WelfareCenterFragment;
import com.example.my.myapplication.duamai.view.EmptyView;
import com.example.my.myapplication.duamai.view.LuckyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * V-diamond jobs against the server stand-in: the lucky draw, the won prize's address, exchanging goods,
 * the records tab and my prizes. Each test logs in as a user of its own with a known V-diamond balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfareJobsTest {
    /**
     * Deep copy of the store's prize list, taken before the test and restored after it.
     */
    private JsonArray prizes;
    /**
     * The prize batch id as it was before the test.
     */
    private String batch;

    @Before
    public void setUp() throws Exception {
        Store s = TestServer.store();
        synchronized (s) {
            // deepCopy keeps onlyPrize's changes to the live array out of the saved copy.
            prizes = s.data.getAsJsonArray("prizes").deepCopy();
            batch = s.data.get("prizeBatch").getAsString();
        }
        final String[] result = new String[1];
        // Config rows are loaded into the application for every test, the same way
        // VFansShowTest.loadConfig does.
        DuamaiApi.getConfigList(r -> result[0] = r, Throwable::printStackTrace);
        TestServer.await(() -> result[0] != null);
        JSONArray rows = new JSONArray(result[0]);
        for (int i = 0; i < rows.length(); i++) {
            SampleApplicationLike.mInstance.putConfig(rows.getJSONObject(i).getString("configname"),
                    rows.getJSONObject(i).getString("configvalue"));
        }
    }

    @After
    public void restorePrizes() {
        Store s = TestServer.store();
        synchronized (s) {
            // add replaces the "prizes" member with the saved array, discarding the odds and any
            // other changes the test made.
            s.data.add("prizes", prizes);
            s.data.addProperty("prizeBatch", batch);
        }
    }

    /** A new user (a copy of demo, past its first-visit bonus) with the balance, and demo's two addresses if asked. */
    static JsonObject newUser(int vjewel, boolean addresses) {
        Store s = TestServer.store();
        String name;
        synchronized (s) {
            JsonObject u = s.find("users", "userName", "demo").deepCopy();
            // newId makes the id unique; the name is "vj" plus that id, and vjewel sets the
            // starting balance.
            String id = String.valueOf(s.newId());
            name = "vj" + id;
            u.addProperty("userid", id);
            u.addProperty("userName", name);
            u.addProperty("vjewel", vjewel);
            u.remove("loginKey");
            s.table("users").add(u);
            // Adding the id to "seededB" marks the user as past the first-visit bonus, so the
            // balance stays what was set.
            s.table("seededB").add(id);
            // Copies demo's addresses (userid "10001") over a snapshot list; with addresses false
            // the loop breaks before the first copy.
            for (JsonElement e : new ArrayList<>(rowsOf("addresses", "userid", "10001"))) {
                if (!addresses) break;
                JsonObject a = e.getAsJsonObject().deepCopy();
                // Each copied address gets a fresh addressId and the new userid, so the originals
                // remain demo's.
                a.addProperty("addressId", String.valueOf(s.newId()));
                a.addProperty("userid", id);
                s.table("addresses").add(a);
            }
        }
        return TestServer.loginAs(name);
    }

    /**
     * Matches by each row's string form of the field and skips rows without it; the returned
     * objects are the stored ones, so later reads see server updates.
     */
    static List<JsonObject> rowsOf(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        // The store lock is taken again even when a caller already holds it; Java locks are
        // reentrant, so newUser can call this inside its own block.
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && value.equals(o.get(field).getAsString())) out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> prizesOf(JsonObject user) {
        return rowsOf("prizeOrders", "_uid", user.get("userid").getAsString());
    }

    /**
     * Reads the balance under the lock because the server changes this field as draws and
     * exchanges are made.
     */
    private static int vjewel(JsonObject user) {
        synchronized (TestServer.store()) {
            return user.get("vjewel").getAsInt();
        }
    }

    private static String field(JsonObject row, String name) {
        synchronized (TestServer.store()) {
            return row.get(name).getAsString();
        }
    }

    /** Lets the server draw only the prize at this place. */
    private static void onlyPrize(int placeId) {
        // Sets _odds to 1 for the given place and 0 for all others, so the draw can only land
        // there; @After restores the list.
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().data.getAsJsonArray("prizes")) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("_odds", p.get("placeId").getAsInt() == placeId ? 1 : 0);
            }
        }
    }

    /** The welfare centre as PersonalFragment opens it, once its prizes and their pictures are in. */
    private static WelfareCenterActivity openWelfare() {
        WelfareCenterActivity a = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        // Waits, through reflection, until the fragment's private prizeReady field is true, i.e.
        // until its prizes and pictures are loaded.
        TestServer.await(() -> (Boolean) ReflectionHelpers.getField(welfare(a), "prizeReady"));
        return a;
    }

    private static Fragment welfare(WelfareCenterActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof WelfareCenterFragment) return f;
        return null;
    }

    private static void tapStart(Activity a) {
        LuckyView lucky = a.findViewById(R.id.lucky_view);
        // Touches at (c, c) with c half the view's width, e.g. width 600 gives (300, 300); the
        // down and up share one timestamp and make a tap.
        float c = lucky.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        lucky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c, c, 0));
        lucky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c, c, 0));
    }

    /** Waits for the draw's answer (the server's and the page's balance), then runs the wheel's delays and spin. */
    private static void spin(Activity a, JsonObject user, int left) {
        // Waits until both the server's balance and the page's "我的V钻:" label equal left, e.g. 100
        // − 10 = 90 after one draw.
        TestServer.await(() -> vjewel(user) == left && ("我的V钻:" + left).equals(text(a.getWindow().getDecorView(), R.id.my_vdiamonds)));
        // Then runs ten seconds of main-looper time so the wheel's delayed steps and spin finish
        // and the result dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null without a toast, the toast's text if it was set as text, else the text of
     * toast_tv in its custom view.
     */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    @Test
    public void aDrawTakesItsCostAndShowsThePrizeTheServerDrew() throws Exception {
        JsonObject user = newUser(100, false);
        // Only place 5 can be drawn; with a 10-diamond cost a balance of 100 falls to 90.
        onlyPrize(5);
        WelfareCenterActivity a = openWelfare();
        assertEquals("我的V钻:100", text(a.getWindow().getDecorView(), R.id.my_vdiamonds));
        tapStart(a);
        spin(a, user, 90);
        assertEquals("我的V钻:90", text(a.getWindow().getDecorView(), R.id.my_vdiamonds));
        WonDialog won = TestServer.dialog(WonDialog.class);
        assertTrue(won.isShowing());
        assertEquals("蓝牙音箱", text(won.getWindow().getDecorView(), R.id.prize_title));
        assertEquals(1, prizesOf(user).size());
        // The new prize order has state "0" and no address yet, so the dialog's confirm button
        // stays disabled and offers the add-address button.
        assertEquals("0", field(prizesOf(user).get(0), "state"));
        assertEquals("蓝牙音箱", field(prizesOf(user).get(0), "goodsName"));
        // without an address the prize can't be confirmed yet
        assertFalse(won.findViewById(R.id.confirm_btn).isEnabled());
        assertEquals(View.VISIBLE, won.findViewById(R.id.no_address_btn).getVisibility());

        a.findViewById(R.id.rule_btn).performClick();
        String rules = shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("url");
        // The rule page's URL is opened and read whole ("\\A" delimiter) to check it states the
        // cost of 10 V-diamonds per draw.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(rules).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("每次抽奖消耗10V钻"));
        }
    }

    @Test
    public void aStaleBatchIsRefreshedANoPrizeThanksAndTooFewVDiamondsAreRefused() {
        JsonObject user = newUser(15, false);
        onlyPrize(2);
        WelfareCenterActivity a = openWelfare();
        synchronized (TestServer.store()) {
            // The batch changes after the page loaded its prizes, so the next draw is refused with
            // a "prizes updated" dialog and costs nothing.
            TestServer.store().data.addProperty("prizeBatch", "P-next");
        }
        tapStart(a);
        TestServer.await(() -> TestServer.dialog(AlertDialog.class) != null);
        AlertDialog stale = TestServer.dialog(AlertDialog.class);
        assertEquals("奖品已更新，请刷新后再抽", ((TextView) stale.findViewById(android.R.id.message)).getText().toString());
        assertEquals(15, vjewel(user));
        // The negative button reloads the page; the first prize's batch number becomes "P-next".
        stale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> "P-next".equals(((WelfareCenterBean) ReflectionHelpers.getField(welfare(a), "welfareBean"))
                .getPrize().get(0).getbNo()));

        tapStart(a);
        // Place 2 is drawn: 15 − 10 = 5, a thanks dialog instead of a won dialog, and no prize
        // order.
        spin(a, user, 5);
        assertTrue(TestServer.dialog(XiexieDialog.class).isShowing());
        assertEquals(null, TestServer.dialog(WonDialog.class));
        assertTrue(prizesOf(user).isEmpty());
        TestServer.dialog(XiexieDialog.class).findViewById(R.id.confirm_btn).performClick();

        tapStart(a);
        // With 5 left, below the 10 a draw costs, tapping only shows the not-enough-diamonds toast
        // and the balance stays 5.
        TestServer.settle(300);
        assertEquals("您的V钻不足,快去晒好评赚V钻吧!", toast());
        assertEquals(5, vjewel(user));
    }

    @Test
    public void theWonPrizeGoesToTheDefaultOrAPickedAddress() {
        JsonObject user = newUser(100, true);
        onlyPrize(7);
        WelfareCenterActivity a = openWelfare();
        tapStart(a);
        spin(a, user, 90);
        WonDialog won = TestServer.dialog(WonDialog.class);
        View dialog = won.getWindow().getDecorView();
        // The won dialog shows the default one of the two copied addresses.
        assertEquals("浙江省杭州市西湖区文三路100号", text(dialog, R.id.tv_address));

        won.findViewById(R.id.right_icon).performClick();
        // The address picker is started for result with request code 9527.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9527, pick.requestCode);
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_list_recycler);
        TestServer.await(() -> rows.getChildCount() == 2);
        // The second row is picked and confirmed with the title's right text, and RESULT_OK with
        // that address goes back to the dialog.
        rows.getChildAt(1).performClick();
        list.findViewById(R.id.title_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("上海市上海市浦东新区世纪大道200号", text(dialog, R.id.tv_address));

        won.findViewById(R.id.confirm_btn).performClick();
        TestServer.await(() -> "1".equals(field(prizesOf(user).get(0), "state")));
        // Confirming sets state "1" and stores the address, name and phone joined by "|@|".
        assertEquals("上海市上海市浦东新区世纪大道200号|@|张三|@|13800000000", field(prizesOf(user).get(0), "address"));
        TestServer.await(() -> !won.isShowing());
    }

    @Test
    public void anExchangeTakesTheVDiamondPriceAndTheWelfarePageReloads() {
        JsonObject user = newUser(130, true);
        // vgoods row vid 1 is stored as the charger; lastNum is its count left, read before the
        // exchange.
        JsonObject charger = rowsOf("vgoods", "vid", "1").get(0);
        int left = Integer.parseInt(field(charger, "lastNum"));
        WelfareCenterActivity a = openWelfare();
        GridView grid = a.findViewById(R.id.grid_view);
        // The grid item is built through the adapter's getView and clicked without being laid out.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_view).performClick();
        ShadowActivity.IntentForResult go = shadowOf(a).getNextStartedActivityForResult();
        // The balance of 130 is passed to the exchange page as mVJewel.
        assertEquals(130, go.intent.getIntExtra("mVJewel", 0));

        VDiamondsExchangeActivity ex = Robolectric.buildActivity(VDiamondsExchangeActivity.class, go.intent).setup().get();
        TestServer.await(() -> "无线充电器".equals(text(ex.getWindow().getDecorView(), R.id.title_tv)));
        assertEquals("100V钻", text(ex.getWindow().getDecorView(), R.id.v_price));
        ex.findViewById(R.id.exchange_btn).performClick();
        // popupWindow is a private field of the exchange page, read through reflection.
        PopupWindow pop = ReflectionHelpers.getField(ex, "popupWindow");
        TestServer.await(() -> "张三".equals(text(pop.getContentView(), R.id.tv_name)));
        pop.getContentView().findViewById(R.id.exchange).performClick();
        TestServer.await(() -> TestServer.dialog(ExchangeSuccessDialog.class) != null);
        // The price of 100 leaves 130 − 100 = 30, and the charger's lastNum drops by one.
        assertEquals("-100.00钻", text(TestServer.dialog(ExchangeSuccessDialog.class).getWindow().getDecorView(), R.id.v_count));
        assertEquals(30, vjewel(user));
        assertEquals(left - 1, Integer.parseInt(field(charger, "lastNum")));
        // The exchange creates a prize order with source "2"; addPrize's draw rows use 1.
        assertEquals("2", field(prizesOf(user).get(0), "source"));
        assertEquals("浙江省杭州市西湖区文三路100号|@|张三|@|13800000000", field(prizesOf(user).get(0), "address"));

        assertEquals(Activity.RESULT_OK, shadowOf(ex).getResultCode());
        // Passing RESULT_OK back makes the welfare page reload and show the new balance of 30.
        shadowOf(a).receiveResult(go.intent, Activity.RESULT_OK, shadowOf(ex).getResultIntent());
        TestServer.await(() -> "我的V钻:30".equals(text(a.getWindow().getDecorView(), R.id.my_vdiamonds)));
    }

    @Test
    public void theExchangeButtonSaysWhyItIsClosedAndNoAddressStopsIt() {
        JsonObject user = newUser(150, false);
        Store s = TestServer.store();
        JsonObject soldOut, ended;
        synchronized (s) {
            // Two copies of vid 1 are added: vid 91 with none left and vid 92 with state 2; the
            // finally block removes both so later tests don't list them.
            soldOut = rowsOf("vgoods", "vid", "1").get(0).deepCopy();
            soldOut.addProperty("vid", 91);
            soldOut.addProperty("lastNum", 0);
            ended = soldOut.deepCopy();
            ended.addProperty("vid", 92);
            ended.addProperty("lastNum", 5);
            ended.addProperty("state", 2);
            s.table("vgoods").add(soldOut);
            s.table("vgoods").add(ended);
        }
        try {
            assertEquals("份数不足", exchangeButton("91", 150).getText().toString());
            assertEquals("活动已结束", exchangeButton("92", 150).getText().toString());
            // 99 is below vid 1's price of 100, so the button says V-diamonds are short.
            assertEquals("V钻不足", exchangeButton("1", 99).getText().toString());
            TextView open = exchangeButton("1", 150);
            assertTrue(open.isEnabled());
            open.performClick();
            VDiamondsExchangeActivity ex = (VDiamondsExchangeActivity) open.getContext();
            PopupWindow pop = ReflectionHelpers.getField(ex, "popupWindow");
            // Without an address the popup's name line prompts for one, and exchanging only shows
            // a toast; the balance stays 150.
            TestServer.await(() -> "请选择配送地址".equals(text(pop.getContentView(), R.id.tv_name)));
            pop.getContentView().findViewById(R.id.exchange).performClick();
            TestServer.settle(300);
            assertEquals("请设置收货地址!", toast());
            assertEquals(150, vjewel(user));
        } finally {
            synchronized (s) {
                s.table("vgoods").remove(soldOut);
                s.table("vgoods").remove(ended);
            }
        }
    }

    private static TextView exchangeButton(String vid, int mine) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VDiamondsExchangeActivity.class)
                .putExtra("vGoodsId", vid).putExtra("mVJewel", mine);
        VDiamondsExchangeActivity ex = Robolectric.buildActivity(VDiamondsExchangeActivity.class, i).setup().get();
        // The title turns non-empty once the goods have loaded, so the button's text and state are
        // final.
        TestServer.await(() -> !text(ex.getWindow().getDecorView(), R.id.title_tv).isEmpty());
        return ex.findViewById(R.id.exchange_btn);
    }

    private static void addLog(JsonObject user, long at, String why, int value) {
        synchronized (TestServer.store()) {
            JsonObject row = new JsonObject();
            row.addProperty("_uid", user.get("userid").getAsString());
            // dateline is in seconds, like the now value the records test computes.
            row.addProperty("dateline", at);
            row.addProperty("describe", why);
            row.addProperty("value", value);
            TestServer.store().table("vjewelLog").add(row);
        }
    }

    @Test
    public void theRecordsTabListsTheMovesNewestFirstWithTheBalance() {
        JsonObject user = newUser(25, false);
        // Two records, one an hour old (+35) and one now (−10); the list shows the newest first.
        long now = System.currentTimeMillis() / 1000;
        addLog(user, now - 3600, "晒单奖励", 35);
        addLog(user, now, "幸运抽奖", -10);
        WelfareCenterActivity a = openWelfare();
        ViewPager pager = a.findViewById(R.id.view_page);
        // The records tab is page 1 of the pager and the second fragment in the manager.
        pager.setCurrentItem(1);
        View page = a.getSupportFragmentManager().getFragments().get(1).getView();
        TestServer.await(() -> TestServer.withText(page, "幸运抽奖") != null && TestServer.withText(page, "晒单奖励") != null);
        // The tab shows the user's balance of 25 as stored, not a sum of the records.
        assertEquals("我的V钻:25", text(page, R.id.my_vjewel));
        RecyclerView list = TestServer.find(page, RecyclerView.class);
        assertEquals("-10", text(list.getChildAt(0), R.id.v_count_record));
        assertEquals("+35", text(list.getChildAt(1), R.id.v_count_record));
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        // A user with no records gets the records tab's EmptyView, waited for until visible.
        newUser(0, false);
        WelfareCenterActivity a = openWelfare();
        View page = a.getSupportFragmentManager().getFragments().get(1).getView();
        TestServer.await(() -> TestServer.find(page, EmptyView.class) != null && TestServer.find(page, EmptyView.class).getVisibility() == View.VISIBLE);
    }

    private static JsonObject addPrize(JsonObject user, String name, int source, int state, long closeTime, String express) {
        synchronized (TestServer.store()) {
            JsonObject p = new JsonObject();
            p.addProperty("_uid", user.get("userid").getAsString());
            p.addProperty("vOrderId", TestServer.store().newId());
            p.addProperty("orderDateline", System.currentTimeMillis() / 1000);
            p.addProperty("goodsName", name);
            p.addProperty("source", source);
            p.addProperty("state", state);
            p.addProperty("closeTime", closeTime);
            // A state 0 prize has no address; any other state gets a fixed address string joined
            // by "|@|".
            p.addProperty("address", state == 0 ? "" : "浙江省杭州市西湖区文三路100号|@|张三|@|13800000000");
            // The carrier name is set only when a tracking number is given.
            p.addProperty("expressName", express.isEmpty() ? "" : "顺丰速运");
            p.addProperty("expressNo", express);
            TestServer.store().table("prizeOrders").add(p);
            return p;
        }
    }

    private static VDiamondsRewardActivity openRewards() {
        // Unlike openWelfare, this doesn't wait for the prizes; the reward button is clicked right
        // away.
        WelfareCenterActivity a = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        a.findViewById(R.id.reward_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VDiamondsRewardActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VDiamondsRewardActivity.class, next).setup().get();
    }

    @Test
    public void aPrizeWithoutAddressGetsTheChosenOneFromMyPrizes() {
        JsonObject user = newUser(0, true);
        // A state 0 prize that closes an hour from now shows the fill-address action.
        JsonObject cup = addPrize(user, "保温杯", 1, 0, System.currentTimeMillis() / 1000 + 3600, "");
        VDiamondsRewardActivity r = openRewards();
        View root = r.getWindow().getDecorView();
        TestServer.await(() -> TestServer.withText(root, "填写地址") != null);
        TestServer.withText(root, "填写地址").performClick();
        SelectAddressDialog select = TestServer.dialog(SelectAddressDialog.class);
        TestServer.await(() -> "浙江省杭州市西湖区文三路100号".equals(text(select.getWindow().getDecorView(), R.id.tv_address)));
        select.findViewById(R.id.confirm_btn).performClick();
        // Confirming the default address in the dialog sets state "1" on the stored row and the
        // row then shows "待发货" with that address.
        TestServer.await(() -> "1".equals(field(cup, "state")));
        assertEquals("浙江省杭州市西湖区文三路100号|@|张三|@|13800000000", field(cup, "address"));
        TestServer.await(() -> TestServer.withText(root, "待发货") != null);
        assertNull(TestServer.withText(root, "填写地址"));
        assertTrue(TestServer.withText(root, "浙江省杭州市西湖区文三路100号") != null);
    }

    @Test
    public void anExpiredPrizeIsVoidAndAShippedOneOffersItsTrackingNumber() {
        JsonObject user = newUser(0, true);
        // closeTime 60 seconds ago: once the list loads, the server has set this prize's state to
        // "-1" and the row reads as void.
        addPrize(user, "数据线", 1, 0, System.currentTimeMillis() / 1000 - 60, "");
        addPrize(user, "无线充电器", 2, 2, 0, "SF1234567");
        VDiamondsRewardActivity r = openRewards();
        View root = r.getWindow().getDecorView();
        TestServer.await(() -> TestServer.withText(root, "订单已失效") != null && TestServer.withText(root, "复制") != null);
        // rowsOf returns rows in table order, so index 0 is the expired prize added first.
        assertEquals("-1", field(prizesOf(user).get(0), "state"));
        // The shipped prize (state 2 with a tracking number) offers a copy action that puts the
        // number on the clipboard.
        TestServer.withText(root, "复制").performClick();
        ClipboardManager clip = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
