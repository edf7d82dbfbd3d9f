/*
 * Checks the points and experience log screen, whose two tabs are fragments told apart by their
 * isIntegral argument. One test seeds a one-day sign-in streak ending yesterday and signs in
 * through DuamaiApi.signIn. Both tabs must then list the second sign-in day, with 2 points and 1
 * experience. The other test expects each tab's empty text for a new user.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.IntegralExperienceActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points and experience log, one tab each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsLogTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** What the tab (points or experience) of the log screen shows. */
    static String tab(IntegralExperienceActivity a, boolean integral) {
        // Returns the texts of the first fragment whose isIntegral argument equals the flag.
        // Fragments without arguments are skipped. If nothing matches it returns null, and the
        // callers' matches or contains would then throw.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getBoolean("isIntegral") == integral) return TestServer.texts(f.getView());
        }
        return null;
    }

    static IntegralExperienceActivity open() {
        IntegralExperienceActivity a = Robolectric.buildActivity(IntegralExperienceActivity.class).setup().get();
        // Settles for 1500 so both tabs' fragments have loaded their logs before they are read.
        TestServer.settle(1500);
        return a;
    }

    @Test
    public void pointsAndExperienceTabs() {
        JsonObject user = Ui.newUser();
        // a second day of signing in in a row: 2 points and 1 experience
        user.addProperty("signDay", 1);
        // With signDay 1 and lastSignDate exactly 86400 seconds before now, the next sign-in
        // continues the streak as day 2.
        user.addProperty("lastSignDate", System.currentTimeMillis() / 1000 - 86400);
        // signIn reports through callbacks, so a one-element array carries the result out of the
        // lambdas. The wait ends on either the success or the error callback.
        String[] answer = new String[1];
        DuamaiApi.signIn(s -> answer[0] = s, e -> answer[0] = e.toString());
        TestServer.await(() -> answer[0] != null);
        IntegralExperienceActivity a = open();
        String points = tab(a, true);
        String experience = tab(a, false);
        // Texts are joined with "|". The pattern expects the day-2 label, then a field of digits,
        // dashes, colons and spaces, then the amount 2.
        assertTrue(points, points.matches("签到第2天\\|[-0-9: ]+\\|2\\|.*"));
        assertTrue(experience, experience.matches("签到第2天\\|[-0-9: ]+\\|1\\|.*"));
        // Turning to the second page changes the header label. Its "|" separators are removed
        // before comparing.
        a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.base_tab_viewpager).setCurrentItem(1);
        assertEquals("经验值", Ui.text(a, R.id.integral_itg).replace("|", ""));
    }

    @Test
    public void emptyLog() {
        Ui.newUser();
        IntegralExperienceActivity a = open();
        assertTrue(tab(a, true).contains("暂无积分记录"));
        assertTrue(tab(a, false).contains("暂无经验记录"));
    }
}
