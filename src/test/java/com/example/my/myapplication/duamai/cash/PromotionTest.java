/*
 * Tests the promotion-earnings screen and the lists opened from it. These are the four-amount
 * summary, a transfer of 3 into the available balance, the transfer-out records, and the earnings
 * detail screen's three tabs. Each list is reached by clicking a control and replaying the intent
 * Robolectric recorded. Another test appends a second commission to the store and refreshes, then
 * checks that each row carries the labels of only its own kind. A third test replaces the login
 * key, so the transfer sends the app to LoginActivity and the balance stays as it was.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.PopularizeCashListActivity;
import com.example.my.myapplication.duamai.activity.PopularizeEarnActivity;
import com.example.my.myapplication.duamai.activity.PopularizeEarnListActivity;
import com.example.my.myapplication.duamai.fragment.EarnListFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Promotion earnings, their lists and the transfer-out to the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionTest {
    @Before
    public void server() {
        TestServer.start();
    }

    static PopularizeEarnActivity open() {
        PopularizeEarnActivity a = Robolectric.buildActivity(PopularizeEarnActivity.class).setup().get();
        Ui.awaitIdle();
        TestServer.settle(300);
        return a;
    }

    /**
     * Joins the four amount views. As the expected strings such as "7.00|5.00|0.00|2.00|" show,
     * Ui.text ends each value with "|".
     */
    static String summary(PopularizeEarnActivity a) {
        return Ui.text(a, R.id.earn_money) + Ui.text(a, R.id.could_money) + Ui.text(a, R.id.taked_money) + Ui.text(a, R.id.total_cash);
    }

    /** The list tab of the earnings detail screen that the intent opens, once loaded. */
    static String earnTab(Intent intent) {
        Fragment f = earnList(intent);
        return f == null ? null : TestServer.texts(f.getView());
    }

    /**
     * Builds the detail screen from the intent and picks the fragment for the pager's current page
     * by its type argument. Pages 0 and 1 match types 0 and 1, and page 2 matches type 3. Every
     * fragment must carry arguments, or getInt throws.
     */
    static Fragment earnList(Intent intent) {
        PopularizeCashListActivity c = Robolectric.buildActivity(PopularizeCashListActivity.class, intent).setup().get();
        TestServer.settle(1000);
        int current = c.<ViewPager>findViewById(R.id.base_tab_viewpager).getCurrentItem();
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            int type = f.getArguments().getInt("type");
            if (type == (current == 2 ? 3 : current)) return f;
        }
        return null;
    }

    @Test
    public void earningsListsAndTransferOut() {
        JsonObject user = Ui.newUser();
        PopularizeEarnActivity a = open();
        assertEquals("7.00|5.00|0.00|2.00|", summary(a));
        assertTrue(TestServer.texts(a.getWindow().getDecorView()).contains("小李"));
        // Drives the transfer dialog opened from takeCashView with the amount 3.
        RewardTest.takeInDialog(a, a.findViewById(R.id.takeCashView), "3");
        assertEquals("转出成功", TestServer.toast());
        // The transfer moves 3 from the second amount (5.00 to 2.00) to the third (0.00 to 3.00),
        // leaving the first and last unchanged.
        assertEquals("7.00|2.00|3.00|2.00|", summary(a));
        // A new user's balance is 56.80, as the last test shows, so 59.80 means exactly 3 was
        // added.
        assertEquals("59.80", user.get("availableBalance").getAsString());
        // the transfer-out records
        a.findViewById(R.id.back_out).performClick();
        PopularizeEarnListActivity out = Robolectric.buildActivity(PopularizeEarnListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        Ui.awaitIdle();
        assertTrue(TestServer.texts(out.getWindow().getDecorView()).contains("3.00"));
        // the earnings by kind: all, commissions, red envelopes
        a.findViewById(R.id.title_right_text).performClick();
        // Each of the three buttons opens the detail screen on a different tab, and earnTab reads
        // whichever tab it opens on.
        String all = earnTab(shadowOf(a).getNextStartedActivity());
        assertTrue(all, all.contains("推广红包") && all.contains("好友获得一笔20.00元优惠"));
        a.findViewById(R.id.back_earn).performClick();
        String commissions = earnTab(shadowOf(a).getNextStartedActivity());
        // The commissions tab must show the friend's commission and no red envelope, while the
        // envelope tab below must show the reverse.
        assertTrue(commissions, commissions.contains("好友获得一笔20.00元优惠") && !commissions.contains("推广红包"));
        a.findViewById(R.id.back_cash).performClick();
        String envelopes = earnTab(shadowOf(a).getNextStartedActivity());
        assertTrue(envelopes, envelopes.contains("推广红包") && !envelopes.contains("好友获得"));
    }

    @Test
    public void aRowShowsOnlyTheLabelsOfItsOwnKind() {
        JsonObject user = Ui.newUser();
        PopularizeEarnActivity a = open();
        a.findViewById(R.id.title_right_text).performClick();
        EarnListFragment all = (EarnListFragment) earnList(shadowOf(a).getNextStartedActivity());
        // A newer commission before the red envelope: each row shows the other kind after the refresh.
        for (com.google.gson.JsonElement e : TestServer.store().table("earnings")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("_uid").getAsString().equals(user.get("userid").getAsString()) && !o.has("_type")) {
                TestServer.store().table("earnings").add(o.deepCopy());
                break;
            }
        }
        all.refreshing();
        Ui.awaitIdle();
        androidx.recyclerview.widget.RecyclerView list = all.listView.recyclerView;
        // Four rows are expected once the copied commission is loaded by the refresh.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = TestServer.texts(list.getChildAt(i));
            // Used as != on booleans, this is an exclusive or: each row must show exactly one of
            // the two labels.
            assertTrue(row, row.contains("红包收益") != row.contains("好友昵称"));
        }
    }

    @Test
    public void transferOutWhenLoggedInElsewhere() {
        JsonObject user = Ui.newUser();
        PopularizeEarnActivity a = open();
        // Issuing a new login key in the store leaves the key the app holds stale, as if the user
        // had logged in elsewhere.
        TestServer.store().newLoginKey(user);
        RewardTest.takeInDialog(a, a.findViewById(R.id.takeCashView), "3");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The balance stays at 56.80, so the rejected transfer changed nothing in the store.
        assertEquals("56.80", user.get("availableBalance").getAsString());
    }
}
