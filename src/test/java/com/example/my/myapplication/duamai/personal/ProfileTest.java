/*
 * Robolectric tests that drive the personal-centre screens and then check the user record on the
 * test server. Each test makes a logged-in user with Ui.newUser and opens UserInfoActivity through
 * completeInfo. It then works that screen's views and reads fields such as profile, tbAccounts,
 * taobaoValue or jdValue back from the record. The Taobao and JD score tests first seed a sites
 * row and fetch the page HTML over HTTP with page. readPage hands that HTML to the JS bridge and
 * returns the web screen's result to the caller.
 */
package com.example.my.myapplication.duamai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.UserInfoActivity;
import com.example.my.myapplication.duamai.bean.JavaScriptinterface;
import com.example.my.myapplication.duamai.dialog.UserInfoDialog;
import com.example.my.myapplication.duamai.fragment.CompleteInfoFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Profile, Taobao accounts, Taobao/JD values, the reminder dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** The personal centre's user_info entry, as a person taps it once the info has arrived. */
    private static UserInfoActivity completeInfo() {
        MainActivity main = Ui.personalTab();
        // The whole text must end in a digit for the regex to match, so an empty or non-numeric
        // score keeps the wait going while "120" passes.
        TestServer.await(() -> Ui.text(main, R.id.current_integral).matches(".*\\d"));
        Ui.view(main, R.id.user_info).performClick();
        // Robolectric only records started intents, so the screen is built here from the
        // UserInfoActivity intent that Ui.started finds, skipping any other activity started on
        // the way.
        return Robolectric.buildActivity(UserInfoActivity.class, Ui.started(main, UserInfoActivity.class)).setup().get();
    }

    @Test
    public void profileIsCompletedWithThePickers() {
        JsonObject u = Ui.newUser();
        UserInfoActivity a = completeInfo();
        // Before anything is filled in, the missing-items counter is shown; the end of the test
        // expects it gone.
        assertEquals(View.VISIBLE, Ui.view(a, R.id.user_info_num).getVisibility());
        Ui.view(a, R.id.user_info).performClick();
        // The save button comes with the profile editor, so it may not exist yet; the null check
        // keeps the wait from failing early.
        TestServer.await(() -> Ui.view(a, R.id.tv_save) != null && Ui.view(a, R.id.tv_save).getVisibility() == View.VISIBLE);
        Ui.view(a, R.id.view_sex).performClick();
        // Picker positions are saved one higher: position 1 saves sex "2" and position 2 saves
        // label "3", as checked below, while position 10 of the province wheel saves "浙江省".
        Ui.pick(1);
        Ui.view(a, R.id.view_label).performClick();
        Ui.pick(2);
        Ui.view(a, R.id.view_province).performClick();
        Ui.pick(10);
        Ui.view(a, R.id.view_birthday).performClick();
        // The birthday is confirmed without turning its wheels, and that default is what is saved
        // as year "2000" and month "1".
        Ui.click(Ui.dialog().getWindow().getDecorView(), "确定");
        Ui.view(a, R.id.tv_save).performClick();
        // The profile field appears on the server's copy of the user only once the save request
        // has been handled.
        TestServer.await(() -> u.has("profile"));
        JsonObject p = u.getAsJsonObject("profile");
        assertEquals("2", p.get("sex").getAsString());
        assertEquals("3", p.get("label").getAsString());
        assertEquals("浙江省", p.get("province").getAsString());
        assertEquals("2000", p.get("year").getAsString());
        assertEquals("1", p.get("month").getAsString());
        // Saving goes back to the hub, where the profile no longer counts as missing.
        TestServer.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CompleteInfoFragment
                && Ui.view(a, R.id.user_info_num).getVisibility() == View.GONE);
    }

    @Test
    public void profileSaveNeedsEveryField() {
        JsonObject u = Ui.newUser();
        UserInfoActivity a = completeInfo();
        Ui.view(a, R.id.user_info).performClick();
        TestServer.await(() -> Ui.view(a, R.id.tv_save) != null && Ui.view(a, R.id.tv_save).getVisibility() == View.VISIBLE);
        Ui.view(a, R.id.view_sex).performClick();
        Ui.pick(0);
        Ui.view(a, R.id.tv_save).performClick();
        // Only the sex was set, so the save is refused; the 300 ms pause lets any request arrive,
        // which makes the absence of a profile below mean none was stored.
        TestServer.settle(300);
        assertEquals("请先完善所有信息!", ShadowToast.getTextOfLatestToast());
        assertFalse(u.has("profile"));
    }

    @Test
    public void taobaoAccountIsBound() {
        JsonObject u = Ui.newUser();
        UserInfoActivity a = completeInfo();
        Ui.view(a, R.id.tb_account).performClick();
        // The pause lets the account page appear before its fields are looked up.
        TestServer.settle(200);
        ((EditText) Ui.view(a, R.id.edit_account1)).setText("tb_" + u.get("userid").getAsString());
        ((EditText) Ui.view(a, R.id.edit_order1_1)).setText("1111222233334444");
        ((EditText) Ui.view(a, R.id.edit_order1_2)).setText("5555666677778888");
        // The account name is built from the user's own id so no other user holds it, unlike
        // demo_tb in taobaoAccountRules.
        Ui.view(a, R.id.btn_save).performClick();
        TestServer.await(() -> TestServer.withText(Ui.dialog().getWindow().getDecorView(), "添加成功") != null);
        assertEquals("tb_" + u.get("userid").getAsString(),
                u.getAsJsonArray("tbAccounts").get(0).getAsJsonObject().get("account").getAsString());
        // After binding, the account field is locked and the add button appears for a further
        // account.
        assertFalse(Ui.view(a, R.id.edit_account1).isEnabled());
        assertEquals(View.VISIBLE, Ui.view(a, R.id.add).getVisibility());
    }

    @Test
    public void taobaoAccountRules() {
        JsonObject u = Ui.newUser();
        UserInfoActivity a = completeInfo();
        Ui.view(a, R.id.tb_account).performClick();
        TestServer.settle(200);
        // Too short an order number is stopped before any request.
        ((EditText) Ui.view(a, R.id.edit_account1)).setText("demo_tb");
        ((EditText) Ui.view(a, R.id.edit_order1_1)).setText("123");
        // The toast is read right after the click with no pause, so this check runs on the phone;
        // "123" is far shorter than the 16-digit numbers used below.
        Ui.view(a, R.id.btn_save).performClick();
        assertEquals("请输入正确的历史订单号1", ShadowToast.getTextOfLatestToast());
        TestServer.settle(100);
        // An account another user has bound is refused by the server, and its message shown.
        ((EditText) Ui.view(a, R.id.edit_order1_1)).setText("1111222233334444");
        ((EditText) Ui.view(a, R.id.edit_order1_2)).setText("5555666677778888");
        // demo_tb is bound to another user, so this request reaches the server and is refused, and
        // the message shows in a dialog rather than a toast.
        Ui.view(a, R.id.btn_save).performClick();
        TestServer.await(() -> TestServer.withText(Ui.dialog().getWindow().getDecorView(), "该淘宝账号已被其他用户绑定") != null);
        // Nothing was added, and the account field stays editable for another try.
        assertEquals(0, u.getAsJsonArray("tbAccounts").size());
        assertTrue(Ui.view(a, R.id.edit_account1).isEnabled());
    }

    /** The page the web view shows, as the server stand-in serves it for the logged-in user. */
    static String page(String path) throws Exception {
        // The userKey header carries the session from HttpManager, so the server answers for the
        // user the app is logged in as.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
        c.setRequestProperty("userKey", com.example.my.myapplication.duamai.api.HttpManager.userKey);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop, and only the n bytes
            // read each time are copied.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            // The body is decoded as UTF-8 so the Chinese text in the page comes through intact.
            return out.toString("UTF-8");
        }
    }

    /** The web screen the score page opened, with the page's HTML handed to the JS bridge as onPageFinished does. */
    private static GoShoppingActivity readPage(Activity from, String path, boolean jd) throws Exception {
        Intent web = Ui.started(from, GoShoppingActivity.class);
        GoShoppingActivity page = Robolectric.buildActivity(GoShoppingActivity.class, web).setup().get();
        JavaScriptinterface bridge = new JavaScriptinterface(page);
        String html = page(path);
        // jd picks which bridge method parses the HTML; the HTML comes from the server over HTTP,
        // not from a loaded web view.
        if (jd) bridge.showJdInfo(html);
        else bridge.showTaobaoInfo(html);
        // The result code and data are read only after the page has finished.
        TestServer.await(page::isFinishing);
        // Robolectric does not pass results back by itself, so the page's result is delivered to
        // the caller here, as onActivityResult would receive it.
        shadowOf(from).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    @Test
    public void taobaoCreditIsReadFromThePage() throws Exception {
        JsonObject u = Ui.newUser();
        // The server builds the Taobao page from this sites row, so score 2310 and the nick are
        // what the bridge must read back into the user record.
        addSite(u, "taobao", "score", "2310", "nick", "nick_" + u.get("userid").getAsString());
        UserInfoActivity a = completeInfo();
        Ui.view(a, R.id.taobao_score).performClick();
        TestServer.settle(200);
        // The tap starts GoShoppingActivity, which readPage picks up through Ui.started.
        Ui.view(a, R.id.btn_taobao_score).performClick();
        readPage(a, "web/taobao/my_taobao.htm", false);
        assertEquals("2310", u.get("taobaoValue").getAsString());
        assertEquals("nick_" + u.get("userid").getAsString(), u.get("taobaoId").getAsString());
        TestServer.settle(100);
        // The score reaches the screen only after readPage has delivered the result, hence the
        // pause first.
        assertEquals("2310", Ui.text(a, R.id.tv_taobao_score));
    }

    @Test
    public void jdValueAndPlusAreReadFromThePage() throws Exception {
        JsonObject u = Ui.newUser();
        // plus "1" in the sites row is expected back as jdPlusClass.
        addSite(u, "jd", "score", "7777", "nick", "jd_" + u.get("userid").getAsString(), "plus", "1");
        UserInfoActivity a = completeInfo();
        Ui.view(a, R.id.jd_score).performClick();
        TestServer.settle(200);
        // The JD screen uses the same btn_taobao_score id for its read button.
        Ui.view(a, R.id.btn_taobao_score).performClick();
        readPage(a, "web/jd/newhome.action", true);
        assertEquals("7777", u.get("jdValue").getAsString());
        assertEquals("1", u.get("jdPlusClass").getAsString());
    }

    private static void addSite(JsonObject u, String site, String... fields) {
        JsonObject a = new JsonObject();
        a.addProperty("site", site);
        a.addProperty("userid", u.get("userid").getAsString());
        // fields are read as key, value pairs: ("score", "2310", "nick", x) gives two properties,
        // and an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < fields.length; i += 2) a.addProperty(fields[i], fields[i + 1]);
        // The store is changed under its own lock, the same one Ui.newUser takes.
        synchronized (TestServer.store()) {
            TestServer.store().table("sites").add(a);
        }
    }

    @Test
    public void reminderListsWhatIsMissingAndLeadsThere() {
        Ui.newUser();
        MainActivity main = Ui.personalTab();
        // The reminder dialog opens by itself on the personal tab for this user, and the test
        // finds it by its fragment tag.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("UserInfoDialog") != null);
        UserInfoDialog dialog = (UserInfoDialog) main.getSupportFragmentManager().findFragmentByTag("UserInfoDialog");
        View v = dialog.getView();
        // Both the score and the profile reminders show, since newUser removed taobaoValue,
        // jdValue and profile.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_go_taobao_score).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_complete_info).getVisibility());
        // No Taobao value, no JD value, profile incomplete, no bound account.
        assertEquals("4", Ui.text(main, R.id.user_info_num));
        v.findViewById(R.id.go_jd_score).performClick();
        Intent next = Ui.started(main, UserInfoActivity.class);
        // The JD shortcut opens UserInfoActivity with type 3; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(3, next.getIntExtra("type", -1));
    }
}
