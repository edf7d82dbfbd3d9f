/*
 * Robolectric tests that walk the message screens against the in-process TestServer: each test
 * seeds the server's Store with users, messages or appeals, drives activities by clicking, and
 * then checks both the views and the Store rows. setUp starts the server and clears the privacy
 * and guide flags before every test, so MainActivity and the message hub open straight away. A
 * click records a started Intent, next pulls it and checks its target, and the test builds the
 * following activity from that Intent, which chains one screen to the next. Every read or write of
 * the Store made here holds the Store's monitor.
 */
package com.example.my.myapplication.duamai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** The message centre, the home notice list, account warnings and to-do alerts. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        TestServer.start();
        // The first-run start test shows that confirming the privacy dialog writes false here, and
        // that Main opens the guide until NewGuide is false, so both are set up front to keep
        // those screens out of the way.
        SpUtils.put(RuntimeEnvironment.getApplication(), "showPrivacyPolicy", false);
        SpUtils.put(RuntimeEnvironment.getApplication(), "NewGuide", false);
    }

    /** A new user (a copy of demo without its messages) logged in. */
    static JsonObject newUser(String prefix) {
        // The user row is copied, given a fresh id and name, and inserted while one lock is held,
        // so no other id can be handed out between newId and the add.
        Store s = TestServer.store();
        String name;
        synchronized (s) {
            // deepCopy keeps the demo row itself unchanged when userid and userName are
            // overwritten below.
            JsonObject u = s.find("users", "userName", "demo").deepCopy();
            // Messages are matched by userid, so a fresh id means none of demo's messages belong
            // to the copy; the prefix plus that id also keeps names distinct, for example "msg"
            // with id 57 gives "msg57".
            int id = s.newId();
            name = prefix + id;
            u.addProperty("userid", String.valueOf(id));
            u.addProperty("userName", name);
            u.remove("loginKey");
            s.table("users").add(u);
        }
        // The result is the logged-in user returned by loginAs, and callers read its "userid" to
        // tie messages and appeals to it.
        return TestServer.loginAs(name);
    }

    /**
     * Builds a message row for the user with userType "1", an empty url and goods 2001, and stores
     * it. The same object that went into the table is returned, so a caller can later read the
     * readTime the server writes on it or set fields on it, as long as it holds the Store lock.
     */
    private static JsonObject addMessage(JsonObject user, String type, String smsType, String title, String text) {
        JsonObject m = new JsonObject();
        for (String[] kv : new String[][]{{"userid", user.get("userid").getAsString()}, {"userType", "1"}, {"type", type},
                {"smsType", smsType}, {"title", title}, {"smsMsg", text}, {"url", ""}, {"goodsid", "2001"},
                {"goodstitle", "针织开衫"}}) {
            m.addProperty(kv[0], kv[1]);
        }
        synchronized (TestServer.store()) {
            TestServer.store().table("messages").add(m);
        }
        return m;
    }

    static Intent next(Activity a, Class<?> expected) {
        // Each call consumes Intents from the activity's queue; ones without a component are
        // skipped, and the first one that names a class must be the expected one.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
        // If the queue runs dry, the failure names the screen that was expected.
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static RecyclerView listOf(FragmentActivity a, Class<? extends Fragment> type) {
        // Returns the first RecyclerView inside the first fragment of the given type that already
        // has a view, and null until such a fragment exists, which is why await conditions test
        // for null before counting children.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return TestServer.find(f.getView(), RecyclerView.class);
        }
        return null;
    }

    /**
     * Counts the user's messages whose readTime is missing or empty; for example, three freshly
     * added messages give 3, and the count drops only as the server stamps readTime on them.
     */
    private static int unread(JsonObject user) {
        int n = 0;
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("userid").getAsString().equals(user.get("userid").getAsString())
                        && (!m.has("readTime") || m.get("readTime").getAsString().isEmpty())) n++;
            }
        }
        return n;
    }

    private static String text(View v, int id) {
        // Throws if the view has no such id or it is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // Main's message icon, the hub's unread badge, the message list, a message's detail; listed messages are read
    @Test
    public void messageCentreListsTheUsersMessagesAndMarksThemRead() {
        // This user owns exactly three messages: two of type "1" (smsType 1 and 3) and one of type
        // "2".
        JsonObject user = newUser("msg");
        JsonObject order = addMessage(user, "1", "1", "资格审核通过", "您申请的宝贝已通过资格审核");
        addMessage(user, "1", "3", "返款到账", "优惠金额已返到您的账户");
        addMessage(user, "2", "0", "欢迎", "欢迎使用");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait lets Main's startup requests finish, and the clear discards whatever Main
        // started by itself, so the next call sees only the icon's Intent.
        TestServer.settle(500);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.title_message_icon).performClick();
        MessageListActivity hub = Robolectric.buildActivity(MessageListActivity.class, next(main, MessageListActivity.class)).setup().get();
        // The badge is only compared once it is visible; its text must equal the Store's unread
        // count, which is 3 at this point.
        TestServer.await(() -> hub.findViewById(R.id.user_message_num).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(unread(user)), text(hub.getWindow().getDecorView(), R.id.user_message_num));
        hub.findViewById(R.id.message_manager).performClick();
        Intent open = next(hub, MessageManagerActivity.class);
        // The badge is hidden as soon as the manager is opened, before the manager activity is
        // even built.
        assertEquals(View.GONE, hub.findViewById(R.id.user_message_num).getVisibility());
        MessageManagerActivity centre = Robolectric.buildActivity(MessageManagerActivity.class, open).setup().get();
        // Waits for the message tab's list to show its two rows; listOf is called twice because
        // the fragment may not exist yet when the first check runs.
        TestServer.await(() -> listOf(centre, com.example.my.myapplication.duamai.fragment.MessageTabFragment.class) != null
                && listOf(centre, com.example.my.myapplication.duamai.fragment.MessageTabFragment.class).getChildCount() == 2);
        RecyclerView orders = listOf(centre, com.example.my.myapplication.duamai.fragment.MessageTabFragment.class);
        synchronized (TestServer.store()) {
            // Having been listed, the first message now carries a non-empty readTime; it is read
            // under the lock because it is the live Store row.
            assertFalse(order.get("readTime").getAsString().isEmpty());
        }
        // the state row: the refund tab lists the refund message alone
        com.google.android.material.tabs.TabLayout states = centre.findViewById(R.id.message_sort_tab);
        // The third tab of the state row filters the list down to the smsType "3" message alone;
        // selecting the first tab brings back both rows.
        states.getTabAt(2).select();
        TestServer.await(() -> orders.getChildCount() == 1);
        assertEquals("返款到账", text(orders.getChildAt(0), R.id.item_msg_title));
        states.getTabAt(0).select();
        TestServer.await(() -> orders.getChildCount() == 2);

        // The first row is the first message added, so the detail screen shows that message's
        // title and text.
        orders.getChildAt(0).performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next(centre, MessageDetailActivity.class)).setup().get();
        assertEquals("资格审核通过", text(detail.getWindow().getDecorView(), R.id.msg_detail_title));
        assertEquals("您申请的宝贝已通过资格审核", text(detail.getWindow().getDecorView(), R.id.msg_content));

        // back on the hub, what was listed is no longer counted as unread
        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TestServer.settle(500);
        // unread counts all three of the user's messages, so zero here needs each one, the type
        // "2" message included, to carry a readTime.
        assertEquals(0, unread(user));
        assertEquals(View.GONE, again.findViewById(R.id.user_message_num).getVisibility());
    }

    // The home ticker opens the notice list with the server's notices; a notice opens its page
    @Test
    public void homeTickerOpensTheNoticeList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ticker gets its click listener only once notices have loaded, so waiting on
        // hasOnClickListeners stands in for waiting on the request.
        TestServer.await(() -> main.findViewById(R.id.notice_text) != null && main.findViewById(R.id.notice_text).hasOnClickListeners());
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.notice_text).performClick();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next(main, NoticeActivity.class)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        int n;
        synchronized (TestServer.store()) {
            n = TestServer.store().table("notices").size();
        }
        // The adapter holds as many items as the notices table has rows, so the list is not
        // filtered.
        assertEquals(n, list.getAdapter().getItemCount());
        assertEquals("平台公告", text(list.getChildAt(0), R.id.tv_notice_title));
        list.getChildAt(0).performClick();
        // Clicking a notice opens its page in GoShoppingActivity.
        next(notices, GoShoppingActivity.class);
    }

    // A warning of the account shows once per user name on the message hub, its link opens the page
    @Test
    public void accountWarningShowsOnceAndLinksToItsPage() {
        JsonObject user = newUser("warn");
        synchronized (TestServer.store()) {
            // The alert fields are set on the user's row in the users table, found by the new
            // name.
            JsonObject u = TestServer.store().find("users", "userName", user.get("userName").getAsString());
            u.addProperty("alertMessage", "您的账号存在异常订单，请尽快处理");
            u.addProperty("alertLink", TestServer.url() + "web/rule.htm");
        }
        MessageListActivity hub = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TestServer.await(() -> TestServer.dialog(com.example.my.myapplication.duamai.dialog.WarnNoticeDialog.class) != null);
        android.app.Dialog warn = TestServer.dialog(com.example.my.myapplication.duamai.dialog.WarnNoticeDialog.class);
        assertEquals("您的账号存在异常订单，请尽快处理", ((TextView) warn.findViewById(R.id.msg_content)).getText().toString());
        // The warning's link button must start GoShoppingActivity with the alertLink as its "url"
        // extra; confirm then dismisses the dialog.
        warn.findViewById(R.id.msg_go).performClick();
        assertEquals(TestServer.url() + "web/rule.htm", next(hub, GoShoppingActivity.class).getStringExtra("url"));
        warn.findViewById(R.id.msg_confirm).performClick();
        assertFalse(warn.isShowing());

        // The recorded dialogs are reset before a second hub is opened for the same user; finding
        // no warning after the wait is the once-per-user-name rule.
        org.robolectric.shadows.ShadowDialog.reset();
        Robolectric.buildActivity(MessageListActivity.class).setup();
        TestServer.settle(800);
        assertEquals(null, TestServer.dialog(com.example.my.myapplication.duamai.dialog.WarnNoticeDialog.class));
    }

    // An appeal waiting for the user brings up the to-do alert on the personal tab; it leads to the appeals
    @Test
    public void openAppealShowsTheToDoAlertOnThePersonalTab() {
        JsonObject user = newUser("todo");
        JsonObject appeal = new JsonObject();
        // The appeal is addressed to the new user, comes from "0", and has state 0, the same state
        // the count below treats as open.
        appeal.addProperty("_to", user.get("userid").getAsString());
        appeal.addProperty("_from", "0");
        appeal.addProperty("state", 0);
        synchronized (TestServer.store()) {
            TestServer.store().table("appeals").add(appeal);
        }
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The switch to the personal tab followed by a pause and resume is the sequence after
        // which the to-do alert is expected.
        main.switchToPersonalTab();
        c.pause().resume();
        TestServer.await(() -> TestServer.dialog(com.example.my.myapplication.duamai.dialog.ErrorMsgDialog.class) != null);
        android.app.Dialog todo = TestServer.dialog(com.example.my.myapplication.duamai.dialog.ErrorMsgDialog.class);
        // The expected count is rebuilt from the Store as appeals to this user with state 0; with
        // a fresh user and the single appeal above, that is 1.
        int open = 0;
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table("appeals")) {
                JsonObject a = e.getAsJsonObject();
                if (user.get("userid").getAsString().equals(a.get("_to").getAsString()) && a.get("state").getAsInt() == 0) open++;
            }
        }
        assertEquals("您有" + open + "条申诉信息需要处理", ((TextView) todo.findViewById(R.id.dialog_order_text1)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        todo.findViewById(R.id.dialog_go_text1).performClick();
        // The alert's go button leads to StateManagerActivity and dismisses the alert.
        next(main, StateManagerActivity.class);
        assertFalse(todo.isShowing());
    }

    // Rules: a user without messages of a kind sees that tab's empty prompt; without login the hub sends to login
    @Test
    public void emptyTabAndNoLogin() {
        // A user with no messages at all, so the centre can only show its empty prompt.
        newUser("none");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageManagerActivity.class).putExtra("isSeller", false);
        MessageManagerActivity centre = Robolectric.buildActivity(MessageManagerActivity.class, open).setup().get();
        // Waiting on the not_msg_hint_2 text shows that the empty state was reached.
        TestServer.await(() -> TestServer.withText(centre.getWindow().getDecorView(), centre.getString(R.string.not_msg_hint_2)) != null);

        com.example.my.myapplication.duamai.base.SampleApplicationLike.mInstance.loginOut();
        MessageListActivity hub = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // After logout the badge is hidden right after setup, without any wait, and the hub's
        // manager entry leads to LoginActivity.
        assertEquals(View.GONE, hub.findViewById(R.id.user_message_num).getVisibility());
        hub.findViewById(R.id.message_manager).performClick();
        next(hub, LoginActivity.class);
    }

    // The home notice pops up until "don't show again" is ticked and confirmed
    @Test
    public void appNoticeShowsUntilTickedAway() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lookup is scoped to this Main, so a notice shown by another activity cannot satisfy
        // it.
        TestServer.await(() -> TestServer.dialog(com.example.my.myapplication.duamai.dialog.AppNoticeMsgDialog.class, main) != null);
        android.app.Dialog notice = TestServer.dialog(com.example.my.myapplication.duamai.dialog.AppNoticeMsgDialog.class, main);
        assertEquals("平台公告", ((TextView) notice.findViewById(R.id.msg_title)).getText().toString());
        ((android.widget.CheckBox) notice.findViewById(R.id.msg_checkbox)).setChecked(true);
        notice.findViewById(R.id.msg_confirm).performClick();
        assertFalse(notice.isShowing());
        // Ticking the box and confirming stores 1 under "notice"; the next Main, given a full
        // second, must show no notice dialog.
        assertEquals(1, SpUtils.get(RuntimeEnvironment.getApplication(), "notice", 0));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle(1000);
        assertEquals(null, TestServer.dialog(com.example.my.myapplication.duamai.dialog.AppNoticeMsgDialog.class, again));
    }

    // Detail: an appeal result links to the appeals and the goods and copies the result; a red-packet message links to its rules
    @Test
    public void messageDetailLinks() {
        JsonObject user = newUser("detail");
        // smsType "4" is the appeal result and smsType "12" the red-packet message; both link to
        // goods 2001 by addMessage's default.
        addMessage(user, "1", "4", "申诉结果", "您提出的申诉已处理，处理结果为：订单退回。具体请到申诉管理查看");
        JsonObject packet = addMessage(user, "1", "12", "红包到账", "红包已存入您的账户");
        synchronized (TestServer.store()) {
            // The url is set after insertion on the object that sits in the table, hence the lock.
            packet.addProperty("url", TestServer.url() + "web/rule.htm");
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageManagerActivity.class).putExtra("isSeller", false);
        MessageManagerActivity centre = Robolectric.buildActivity(MessageManagerActivity.class, open).setup().get();
        TestServer.await(() -> TestServer.withText(centre.getWindow().getDecorView(), "申诉结果") != null);

        // The centre is looked up by visible title rather than by position, and rowOf climbs from
        // the title view to its row so the row's own click handler runs.
        rowOf(TestServer.withText(centre.getWindow().getDecorView(), "申诉结果")).performClick();
        MessageDetailActivity result = Robolectric.buildActivity(MessageDetailActivity.class, next(centre, MessageDetailActivity.class)).setup().get();
        result.findViewById(R.id.state_result).performClick();
        // The appeal-result link opens the appeals screen on tab 1, and the goods title opens
        // GoodsDetailActivity for "2001".
        assertEquals(1, next(result, StateManagerActivity.class).getIntExtra("tab", -1));
        result.findViewById(R.id.text_goods_title).performClick();
        assertEquals("2001", next(result, GoodsDetailActivity.class).getStringExtra("goodsid"));
        // Clicking the content copies only part of the text: from a message reading
        // "…已处理，处理结果为：订单退回。具体…", the clip holds "处理结果为：订单退回。", up to and including the first full
        // stop after that point.
        result.findViewById(R.id.msg_content).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) result.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("处理结果为：订单退回。", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The centre from earlier is still alive, so its second row can be opened as well.
        rowOf(TestServer.withText(centre.getWindow().getDecorView(), "红包到账")).performClick();
        MessageDetailActivity money = Robolectric.buildActivity(MessageDetailActivity.class, next(centre, MessageDetailActivity.class)).setup().get();
        // For smsType "12" the smstype12 section is shown; its rule link opens the message url,
        // and skipMoney opens CashRecordActivity.
        assertEquals(View.VISIBLE, money.findViewById(R.id.smstype12).getVisibility());
        money.findViewById(R.id.rule).performClick();
        assertEquals(TestServer.url() + "web/rule.htm", next(money, GoShoppingActivity.class).getStringExtra("url"));
        money.findViewById(R.id.skipMoney).performClick();
        next(money, CashRecordActivity.class);
    }

    /**
     * Walks up the parents until the direct parent is a RecyclerView and returns that child, which
     * is the list row; v must sit inside a RecyclerView for the walk to end on a row.
     */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

}
