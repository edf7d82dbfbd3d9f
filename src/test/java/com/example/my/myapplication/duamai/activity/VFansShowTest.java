/*
 * Drives the V-fans show screens through Robolectric against TestServer and checks both what the
 * screens display and what ends up in the store's "vshows" table. Each test first copies the demo
 * user into a fresh logged-in user, so rows matched by "_uid" belong to that test alone. The
 * helpers read or change store rows inside synchronized blocks on the store object, the one lock
 * they all share. pictures writes JPEG files and points the picture selector at them through a
 * system property, pickAll completes that selector, and tap clicks and then drains the main
 * looper. Tests then wait with TestServer.await until server state or views change.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaskInfo;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * V-fans show jobs against the server stand-in: post a buyer show, browse the feed, watch/like/share/delete
 * in the video list, the detail and picture pages. Each test logs in as a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VFansShowTest {
    /**
     * JUnit gives each test a fresh directory here and deletes it afterwards; the picture and
     * movie folders are created inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs before every test, so the helpers below can rely on the store holding the demo user and
     * the seeded shows 801 and 802 that the tests look up.
     */
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * The selector folder is a JVM-wide system property, so clearing it keeps a later test from
     * listing files in a folder that was already deleted.
     */
    @After
    public void forgetPictureFolder() {
        System.clearProperty("picture.selector.dir");
    }

    /** A new user (a copy of demo) logged in, so that its orders and shows are its own. */
    private static JsonObject newUser() {
        // The whole copy-and-insert runs under the store's lock, so newId and the table add happen
        // as one step while the server may be reading the same tables.
        Store s = TestServer.store();
        String name;
        synchronized (s) {
            // deepCopy keeps the demo row itself untouched; the copy keeps all of demo's other
            // fields.
            JsonObject u = s.find("users", "userName", "demo").deepCopy();
            int id = s.newId();
            // newId makes both the id and the name unique, e.g. id 4711 gives userid "4711" and
            // name "vfan4711".
            name = "vfan" + id;
            u.addProperty("userid", String.valueOf(id));
            u.addProperty("userName", name);
            // The copy carries no loginKey of demo's; loginAs then logs in by the new name outside
            // the lock.
            u.remove("loginKey");
            s.table("users").add(u);
        }
        return TestServer.loginAs(name);
    }

    /** The server's config, as MainActivity loads it at start. */
    private static void loadConfig() throws Exception {
        // A one-element array lets the callback lambda hand the response out; await polls until
        // the callback has filled it.
        final String[] result = new String[1];
        DuamaiApi.getConfigList(r -> result[0] = r, Throwable::printStackTrace);
        TestServer.await(() -> result[0] != null);
        // The response is a JSON array of rows, each with configname and configvalue, stored in
        // the application the way the app stores them at start.
        org.json.JSONArray rows = new org.json.JSONArray(result[0]);
        for (int i = 0; i < rows.length(); i++) {
            SampleApplicationLike.mInstance.putConfig(rows.getJSONObject(i).getString("configname"),
                    rows.getJSONObject(i).getString("configvalue"));
        }
    }

    /** The server's show row of the user (or null). */
    private static JsonObject showOf(JsonObject user) {
        // Returns the first row of the user that has no "_deleted" mark; deleted shows stay in the
        // table with that mark, so they are skipped here.
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table("vshows")) {
                JsonObject v = e.getAsJsonObject();
                // _uid is compared as a string with the user's userid, so every row in the table
                // must have a _uid.
                if (user.get("userid").getAsString().equals(v.get("_uid").getAsString()) && !v.has("_deleted")) return v;
            }
        }
        return null;
    }

    /**
     * Returns the stored object itself, not a copy, so likes(...) read later sees the counts the
     * server writes into it; null if no row has the id.
     */
    private static JsonObject seedShow(int videoId) {
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table("vshows")) {
                if (e.getAsJsonObject().get("videoId").getAsInt() == videoId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads under the store's lock because the server updates this same object while the test
     * polls it.
     */
    private static int likes(JsonObject show) {
        synchronized (TestServer.store()) {
            return show.get("likes").getAsInt();
        }
    }

    /** The user's finished order as the order list hands it to BaskActivity (OrderListFragment.openBaskPage). */
    private static Intent baskIntent(Context host) {
        // The first page (0, 15) of the order list, filtered by the fixed arguments, must hold at
        // least one order; await spins until it does, and the first order is used.
        final List<OrderListInfo> found = new ArrayList<>();
        DuamaiApi.getOrderList(0, 15, -1, "", "2612150012345678901", found::addAll, Throwable::printStackTrace);
        TestServer.await(() -> !found.isEmpty());
        OrderListInfo order = found.get(0);
        final String[] info = new String[1];
        // The bask info is fetched for that order's goods and join ids and parsed with Gson into
        // the extra BaskActivity reads.
        DuamaiApi.getBaskInfo(order.getGoodsid(), order.getJoinid(), s -> info[0] = s, Throwable::printStackTrace);
        TestServer.await(() -> info[0] != null);
        Intent intent = new Intent(host, BaskActivity.class);
        intent.putExtra("baskInfo", new Gson().fromJson(info[0], BaskInfo.class));
        intent.putExtra("joinid", order.getJoinid());
        intent.putExtra("goodsid", order.getGoodsid());
        intent.putExtra("title", order.getGoodstitle());
        intent.putExtra("seller", order.getSeller());
        intent.putExtra("sellerId", order.getSellerid());
        return intent;
    }

    /** Picture files the selector lists (it reads the folder named by picture.selector.dir). */
    private void pictures(int n) throws Exception {
        // newFolder fails if "pics" already exists, so this helper can run at most once per test.
        File dir = tmp.newFolder("pics");
        for (int i = 0; i < n; i++) {
            // Each file is a 40×30 bitmap saved as JPEG at quality 80, named p0.jpg, p1.jpg and so
            // on; n = 0 leaves an empty folder.
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        // The property is set only after every file is written, so the selector never lists a
        // half-written folder.
        System.setProperty("picture.selector.dir", dir.getPath());
    }

    /** Ticks every file in the picture selector the activity opened and hands the result back. */
    private static void pickAll(Activity a) {
        // Takes the latest activity started for result, so call this right after the tap that
        // opened the selector.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        ListView list = TestServer.find(selector.getWindow().getDecorView(), ListView.class);
        // Clicks every row by position (view null, id equal to position), ticking all listed
        // files.
        for (int i = 0; i < list.getCount(); i++) list.performItemClick(null, i, i);
        // Clicks the Button that TestServer.find returns from the selector's view tree to confirm
        // the choice.
        TestServer.find(selector.getWindow().getDecorView(), android.widget.Button.class).performClick();
        // Hands the selector's result code and intent to the calling activity's onActivityResult,
        // as the system would.
        shadowOf(a).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** A tap: the click, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestServer.settle(0);
    }

    private static void confirmDialog() {
        // The latest dialog must be an AlertDialog; anything else fails with a ClassCastException.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // From the bask hub's V-show entry, pick two pictures, write the text and submit
    @Test
    public void postBuyerShowWithPictures() throws Exception {
        JsonObject user = newUser();
        // The files must exist before the tap below so the selector lists exactly two.
        pictures(2);
        Activity bask = Robolectric.buildActivity(BaskActivity.class, baskIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The permissions are granted before the V-show entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(bask, R.id.ivShow);
        // A user without a show on this order gets BuyerShowActivity started for result (compare
        // deleteOwnShowFromBask, where an existing show opens the video list).
        Intent next = shadowOf(bask).getNextStartedActivityForResult().intent;
        assertEquals(BuyerShowActivity.class.getName(), next.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(BuyerShowActivity.class, next).setup().get();
        TestServer.settle(300);
        tap(a, R.id.ivPic);
        pickAll(a);
        // The adapter holds one item beyond the pictures, so two picked pictures give a count of
        // 3.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter().getItemCount() - 1);
        ((EditText) a.findViewById(R.id.edit_msg)).setText("保温杯很好用，一整天都是热水");
        tap(a, R.id.textCommit);
        // Submitting uploads the show; the activity finishing marks that the server accepted it.
        TestServer.await(a::isFinishing);
        JsonObject show = showOf(user);
        assertNotNull(show);
        // Picture shows are stored with showType 0; the video show in the next test gets 1.
        assertEquals(0, show.get("showType").getAsInt());
        assertEquals(2, show.getAsJsonArray("medias").size());
        assertEquals(next.getStringExtra("joinid"), show.get("joinId").getAsString());
    }

    // Checks and the video branch: no media, too short a text; a video goes through the editor; one show per order
    @Test
    public void buyerShowChecksAndVideo() throws Exception {
        JsonObject user = newUser();
        File dir = tmp.newFolder("movies");
        // An empty .mp4 file, the only file the selector will list, is enough to take the video
        // branch.
        new FileOutputStream(new File(dir, "clip.mp4")).close();
        System.setProperty("picture.selector.dir", dir.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerShowActivity.class);
        Intent bask = baskIntent(RuntimeEnvironment.getApplication());
        // Only joinid and goodsid are copied, the two extras this path needs; the same intent is
        // reused for the second post below.
        intent.putExtra("joinid", bask.getStringExtra("joinid")).putExtra("goodsid", bask.getStringExtra("goodsid"));
        Activity a = Robolectric.buildActivity(BuyerShowActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.edit_msg)).setText("保温杯很好用，一整天都是热水");
        // Text long enough but no media yet gives the toast asking for one video or at least two
        // pictures.
        tap(a, R.id.textCommit);
        assertEquals("请选择一个视频或者最少两张图片", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.ivPic);
        pickAll(a);
        // Picking a video makes the activity start the video editor with request code 910 instead
        // of listing the file directly.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(910, edit.requestCode);
        Activity editor = Robolectric.buildActivity(com.ralvivel.video.activity.EditVideoActivity.class, edit.intent).setup().get();
        // The editor's result is passed back so the edited video becomes the show's media.
        shadowOf(a).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ((EditText) a.findViewById(R.id.edit_msg)).setText("很好用");
        // "很好用" is 3 characters, under the 10-character minimum, so the submit is refused with a
        // toast.
        tap(a, R.id.textCommit);
        assertEquals("请分享10字以上的购物心得", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_msg)).setText("保温杯很好用，一整天都是热水");
        tap(a, R.id.textCommit);
        TestServer.await(a::isFinishing);
        JsonObject show = showOf(user);
        assertEquals(1, show.get("showType").getAsInt());
        assertTrue(show.getAsJsonArray("medias").get(0).getAsJsonObject().get("path").getAsString().endsWith(".mp4"));

        // Points the selector at a new "pics" folder with two pictures, replacing the movie
        // folder's property.
        pictures(2);
        // Same intent, so same joinid: the server refuses a second show for one order and the
        // activity stays open.
        Activity again = Robolectric.buildActivity(BuyerShowActivity.class, intent).setup().get();
        tap(again, R.id.ivPic);
        pickAll(again);
        ((EditText) again.findViewById(R.id.edit_msg)).setText("再晒一次，保温杯真的很好用");
        tap(again, R.id.textCommit);
        TestServer.await(() -> "该订单已发布过V粉秀".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    // Rules: my V-show is empty at first, then lists my show under review, which the feed leaves out;
    // a like without login opens the login page
    @Test
    public void myVShowAndFeedRules() {
        JsonObject user = newUser();
        MyVShowActivity mine = Robolectric.buildActivity(MyVShowActivity.class).setup().get();
        // A new user has no shows, so the page shows its second view stub once loading is done.
        TestServer.await(() -> mine.findViewById(R.id.base_list_viewstub2).getVisibility() == View.VISIBLE);
        // A copy of show 802 gets a new id, this user as owner, state 0 and a _reviewAt far in the
        // future, and loses _recommend; the page's own list should still show it while the feed
        // must not.
        JsonObject own = seedShow(802).deepCopy();
        synchronized (TestServer.store()) {
            own.addProperty("videoId", TestServer.store().newId());
            own.addProperty("_uid", user.get("userid").getAsString());
            own.addProperty("content", "我的新秀还在审核");
            own.addProperty("state", 0);
            own.addProperty("_reviewAt", Long.MAX_VALUE / 2);
            own.remove("_recommend");
            TestServer.store().table("vshows").add(own);
        }
        // A new MyVShowActivity is built so the list is loaded again and includes the row added
        // above.
        MyVShowActivity mine2 = Robolectric.buildActivity(MyVShowActivity.class).setup().get();
        TestServer.await(() -> TestServer.withText(mine2.getWindow().getDecorView(), "我的新秀还在审核") != null);

        VFansShowActivity feed = Robolectric.buildActivity(VFansShowActivity.class).setup().get();
        ViewPager pager = feed.findViewById(R.id.vfans_tab_viewpager);
        // The feed is ready once show 801's cell, matched by its text, is visible on any page of
        // the pager.
        TestServer.await(() -> cell(pager, "杯子保温效果很好，颜色也好看") != null);
        assertEquals(null, TestServer.withText(pager, "我的新秀还在审核"));

        JsonObject cup = seedShow(801);
        int before = likes(cup);
        // The like happens after logging out, so it starts LoginActivity instead of calling the
        // server.
        SampleApplicationLike.mInstance.loginOut();
        cell(pager, "杯子保温效果很好，颜色也好看").findViewById(R.id.to_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // settle lets any stray request finish before checking that 801's like count is unchanged.
        TestServer.settle(300);
        assertEquals(before, likes(cup));
    }

    // The feed's two tabs, a like from a cell, the shop entry
    @Test
    public void browseFeedLikeAndShop() throws Exception {
        newUser();
        // The server config is put into the application before the feed opens, as the app does at
        // start.
        loadConfig();
        JsonObject cup = seedShow(801);
        int before = likes(cup);
        VFansShowActivity a = Robolectric.buildActivity(VFansShowActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vfans_tab_viewpager);
        TestServer.await(() -> cell(pager, "杯子保温效果很好，颜色也好看") != null);
        View cell = cell(pager, "杯子保温效果很好，颜色也好看");
        cell.findViewById(R.id.to_like).performClick();
        // First the server's count must rise by one, then the cell's likes text; the cell is
        // looked up again on each poll because the pager may rebind it.
        TestServer.await(() -> likes(cup) == before + 1);
        TestServer.await(() -> String.valueOf(before + 1).equals(((TextView) cell(pager, "杯子保温效果很好，颜色也好看")
                .findViewById(R.id.likes)).getText().toString()));

        View shop = a.findViewById(R.id.title_right_btn);
        assertEquals(View.VISIBLE, shop.getVisibility());
        shop.performClick();
        // peek waits without taking the intent, which getNextStartedActivity then takes.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(GoShoppingActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("web/shop/index.htm"));
    }

    // A feed cell opens the video list; like the video, copy its share link
    @Test
    public void watchLikeAndShareVideo() {
        newUser();
        JsonObject cup = seedShow(801);
        int before = likes(cup);
        VFansShowActivity feed = Robolectric.buildActivity(VFansShowActivity.class).setup().get();
        ViewPager tabs = feed.findViewById(R.id.vfans_tab_viewpager);
        TestServer.await(() -> cell(tabs, "杯子保温效果很好，颜色也好看") != null);
        // Clicking the cell starts VideoList2Activity with the intent built here, read back next.
        cell(tabs, "杯子保温效果很好，颜色也好看").performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        VideoList2Activity a = Robolectric.buildActivity(VideoList2Activity.class, next).setup().get();
        ViewPager pager = a.findViewById(R.id.vvp);
        // The list holds more than one show, so the clicked one sits among others.
        TestServer.await(() -> pager.getAdapter().getCount() > 1);
        // The page with view id 500 carries the clicked show, as its text check confirms.
        View page = pager.findViewById(500);
        assertEquals("杯子保温效果很好，颜色也好看", ((TextView) page.findViewById(R.id.desc_text_show)).getText().toString());
        android.widget.CheckBox like = page.findViewById(R.id.likes_btn);
        like.performClick();
        // The like checkbox becomes checked and the server count rises by one; the checkbox text
        // then shows the new count.
        TestServer.await(() -> like.isChecked() && likes(cup) == before + 1);
        assertEquals(String.valueOf(before + 1), like.getText().toString());

        page.findViewById(R.id.view_bottom).performClick();
        // The bottom bar opens GoodsDetailActivity for show 801's goods, 9001.
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("9001", goods.getStringExtra("goodsid"));

        page.findViewById(R.id.share_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_url_btn).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share link is recommendDetailUrl plus the videoId and ".htm", e.g. for 801 it ends
        // in "801.htm".
        assertEquals(DuamaiApi.recommendDetailUrl + "801.htm", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // From the bask hub: the own (already posted) show opens alone, with a delete button; deleting it ends both screens
    @Test
    public void deleteOwnShowFromBask() {
        JsonObject user = newUser();
        Intent baskIntent = baskIntent(RuntimeEnvironment.getApplication());
        // A copy of show 801 becomes the user's show on the order of baskIntent: new videoId, this
        // user as owner, its joinId as an int and no _likedBy list.
        JsonObject own = seedShow(801).deepCopy();
        int id;
        synchronized (TestServer.store()) {
            id = TestServer.store().newId();
            own.addProperty("videoId", id);
            own.addProperty("_uid", user.get("userid").getAsString());
            own.addProperty("joinId", Integer.parseInt(baskIntent.getStringExtra("joinid")));
            own.remove("_likedBy");
            TestServer.store().table("vshows").add(own);
        }
        // The intent is built again so its bask info reflects the show just added.
        baskIntent = baskIntent(RuntimeEnvironment.getApplication());
        Activity bask = Robolectric.buildActivity(BaskActivity.class, baskIntent).setup().get();
        tap(bask, R.id.ivShow);
        // With a show already on the order, the V-show entry starts the video list for result with
        // that show's videoId.
        org.robolectric.shadows.ShadowActivity.IntentForResult video = shadowOf(bask).getNextStartedActivityForResult();
        assertEquals(id, video.intent.getIntExtra("videoId", 0));
        VideoList2Activity a = Robolectric.buildActivity(VideoList2Activity.class, video.intent).setup().get();
        ViewPager pager = a.findViewById(R.id.vvp);
        // Only the user's own show is listed, on the single page with id 500.
        TestServer.await(() -> pager.getAdapter().getCount() == 1 && pager.findViewById(500) != null);
        View delete = pager.findViewById(500).findViewById(R.id.delete_btn);
        assertTrue(delete.isShown());
        delete.performClick();
        confirmDialog();
        TestServer.await(a::isFinishing);
        synchronized (TestServer.store()) {
            // own is the very object added to the table, so the server's delete shows up as its
            // "_deleted" mark.
            assertTrue(own.has("_deleted"));
        }
        // The video list's result passed back makes BaskActivity finish too, with type 20 in its
        // result intent.
        shadowOf(bask).receiveResult(video.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(bask.isFinishing());
        assertEquals(20, shadowOf(bask).getResultIntent().getIntExtra("type", 0));
    }

    // The detail page of a picture show, a like there; the full-page browser; the one-picture viewer
    @Test
    public void detailAndPictureBrowser() {
        newUser();
        JsonObject towel = seedShow(802);
        int before = likes(towel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VFansShowDetail.class).putExtra("videoId", 802);
        VFansShowDetail a = Robolectric.buildActivity(VFansShowDetail.class, intent).setup().get();
        // "1/2" shows the first of the show's two pictures; the loaded text and index are checked
        // before liking.
        TestServer.await(() -> "1/2".equals(((TextView) a.findViewById(R.id.index_of_count)).getText().toString()));
        assertEquals("毛巾很厚实，吸水快", ((TextView) a.findViewById(R.id.desc_text_show)).getText().toString());
        android.widget.CheckBox like = a.findViewById(R.id.likes_btn);
        like.performClick();
        TestServer.await(() -> like.isChecked() && likes(towel) == before + 1);

        Intent browse = new Intent(RuntimeEnvironment.getApplication(), VFansPictureActivity.class).putExtra("videoId", 802);
        VFansPictureActivity b = Robolectric.buildActivity(VFansPictureActivity.class, browse).setup().get();
        RecyclerView list = b.findViewById(R.id.video_list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The show is already liked from the detail page, so the browser's like button unlikes it:
        // the count returns to before and the toast says so.
        list.getChildAt(0).findViewById(R.id.likes_btn).performClick();
        TestServer.await(() -> likes(towel) == before && "取消点赞!".equals(ShadowToast.getTextOfLatestToast()));

        // The viewer is launched with a picture path under the app's V-show URL and is built from
        // the intent the browser started.
        PictureShowActivity.launch(b, SampleApplicationLike.mInstance.getVShowUrl() + "img/vshow/802a.jpg");
        PictureShowActivity p = Robolectric.buildActivity(PictureShowActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        // Tapping the picture closes the viewer.
        p.findViewById(R.id.picture_dialog_image).performClick();
        assertTrue(p.isFinishing());
    }

    /** The visible feed cell (in any page of the pager) whose title is the text. */
    private static View cell(ViewPager pager, String title) {
        // Returns the parent of the first view showing the title, or null when none is visible;
        // withText runs twice because the second call supplies the view.
        return TestServer.withText(pager, title) == null ? null : (View) TestServer.withText(pager, title).getParent();
    }

}
