/*
 * Covers QR scanning from MainActivity, ScanResultActivity's web view and file download, the JS
 * bridge of GoShoppingActivity, the share sheet of a video, and picking and viewing pictures with
 * ChoiceImageActivity. Before each test, setUp starts TestServer, sets the showPrivacyPolicy and
 * NewGuide flags to false, grants camera and storage permissions and mounts external storage with
 * a download folder, which the download and image-saving steps write into. Pictures are real JPEG
 * files in a per-test TemporaryFolder, and PhonePictures is given their paths, so the chooser
 * lists them. Robolectric only records the activities a screen starts, so each one is built from
 * its recorded intent and its result is returned by hand with receiveResult. Events posted through
 * EventBus are caught with the Picked subscriber.
 */
package com.example.my.myapplication.duamai.activity;

import static com.example.my.myapplication.duamai.activity.MessageJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.PhonePictures;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.bean.JavaScriptinterface;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Scanning a QR code, in-app web pages and the JS bridge, sharing, picking and viewing pictures. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so pictures never leak
     * from one test into the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestServer.start();
        SpUtils.put(RuntimeEnvironment.getApplication(), "showPrivacyPolicy", false);
        SpUtils.put(RuntimeEnvironment.getApplication(), "NewGuide", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's storage, with its download folder
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download test saves into this folder, as download/poster.png.
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
    }

    private static android.webkit.WebView webOf(Activity a) {
        // Finds the first WebView under the activity's window.
        return TestServer.find(a.getWindow().getDecorView(), android.webkit.WebView.class);
    }

    /** What the scanner hands back for a code (IntentIntegrator's result extras). */
    private static Intent scanned(String contents) {
        // Builds the extras IntentIntegrator reads as the scan's contents and format.
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", contents);
        data.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        return data;
    }

    private static MainActivity scanFromMain(String contents) {
        // Builds MainActivity, waits 300 ms for its startup requests, then clears the activities
        // it started. The scanner intent is then the next one recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle(300);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.title_right_icon).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // Clears again so that whatever the scan result starts is the next intent that next()
        // reads.
        shadowOf(main).clearNextStartedActivities();
        // A null contents stands for a cancelled scan: RESULT_CANCELED with no data.
        shadowOf(main).receiveResult(scan.intent, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                contents == null ? null : scanned(contents));
        return main;
    }

    // The title's scan icon opens the scanner; a scanned web address opens in the result page, whose file link downloads
    @Test
    public void scannedWebAddressOpensAndItsFileDownloads() {
        // A web address as scan contents opens in ScanResultActivity, which loads exactly that
        // URL.
        String page = TestServer.url() + "web/register.htm?inviter=1";
        MainActivity main = scanFromMain(page);
        Intent open = next(main, ScanResultActivity.class);
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, open).setup().get();
        assertEquals(page, shadowOf(webOf(result)).getLastLoadedUrl());

        String file = TestServer.url() + "img/ad/start.png";
        // Calls the download listener directly. The popup's file name, poster.png, comes from the
        // filename in the Content-Disposition value.
        shadowOf(webOf(result)).getDownloadListener().onDownloadStart(file, "ua", "attachment; filename=\"poster.png\"", "image/png", 2048);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(result.getString(R.string.file_name) + "poster.png",
                ((TextView) popup.getContentView().findViewById(R.id.file_name)).getText().toString());
        popup.getContentView().findViewById(R.id.file_down).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "download/poster.png");
        // Waits for the down_success prompt before checking the file, since the download finishes
        // later.
        TestServer.await(() -> result.getString(R.string.down_success).equals(
                ((TextView) popup.getContentView().findViewById(R.id.down_load_prompt)).getText().toString()));
        assertTrue(saved.length() > 0);
    }

    // Branches: a goods code opens the goods, a PC-login code needs a login, a cancelled scan only tells so
    @Test
    public void scanBranches() {
        // Contents of "goodsId=2001" open GoodsDetailActivity with the goodsid extra "2001".
        Intent goods = next(scanFromMain("goodsId=2001"), GoodsDetailActivity.class);
        assertEquals("2001", goods.getStringExtra("goodsid"));

        // After logging out, a PC-login code starts no activity at all.
        com.example.my.myapplication.duamai.base.SampleApplicationLike.mInstance.loginOut();
        MainActivity main = scanFromMain("type:pclogin&code=1");
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        scanFromMain(null);
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
    }

    // A page opened in the app (a notice link) runs with the JS bridge: save an image, ask for login, leave
    @Test
    public void webPageWithTheJsBridge() throws Exception {
        String url = TestServer.url() + "web/rule.htm";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoShoppingActivity.class).putExtra("url", url);
        GoShoppingActivity web = Robolectric.buildActivity(GoShoppingActivity.class, open).setup().get();
        assertEquals(url, shadowOf(webOf(web)).getLastLoadedUrl());
        // The bridge is registered on the web view under GoShoppingActivity.JS_BRIDGE_NAME.
        JavaScriptinterface bridge = (JavaScriptinterface) shadowOf(webOf(web)).getJavascriptInterface(GoShoppingActivity.JS_BRIDGE_NAME);
        assertNotNull(bridge);

        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        // saveImage takes a Base64 JPEG and writes a .jpg file into the "ralvivel" folder on
        // external storage.
        assertTrue(bridge.saveImage(Base64.encodeToString(jpg.toByteArray(), Base64.DEFAULT)));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ralvivel").listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].getName().endsWith(".jpg"));

        bridge.startLogin();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // startLogin opens LoginActivity with loginType 2.
        assertEquals(2, login.getIntExtra("loginType", 0));

        bridge.startDetail("{index:3,title:'t',shareTitle:'s',url:'" + url + "',imageUrl:'" + url + "'}");
        TestServer.settle(0);
        // No share succeeds here, so startDetail's share ends with the share_fail toast.
        assertEquals(web.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());

        bridge.exitH5();
        // exitH5 finishes the hosting activity.
        assertTrue(web.isFinishing());
    }

    // The share sheet of a V-show video: the platform buttons of the grid; the phone has no WeChat, so the share fails
    @Test
    public void shareSheetHandsTheChoiceToTheShareService() {
        MessageJobsTest.newUser("share");
        VFansShowActivity feed = Robolectric.buildActivity(VFansShowActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager tabs = feed.findViewById(R.id.vfans_tab_viewpager);
        TestServer.await(() -> TestServer.withText(tabs, "杯子保温效果很好，颜色也好看") != null);
        ((android.view.View) TestServer.withText(tabs, "杯子保温效果很好，颜色也好看").getParent()).performClick();
        VideoList2Activity video = Robolectric.buildActivity(VideoList2Activity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager pager = video.findViewById(R.id.vvp);
        // The pager's pages load later, so the test waits until there is more than one.
        TestServer.await(() -> pager.getAdapter().getCount() > 1);
        pager.findViewById(500).findViewById(R.id.share_btn).performClick();
        TestServer.settle(0);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(R.id.share_btn_grid);
        // The share sheet's grid holds 5 platform buttons.
        assertEquals(5, grid.getAdapter().getItemCount());
        TextView wx = TestServer.withText(grid, video.getString(R.string.share_to_wx));
        ((android.view.View) wx.getParent()).performClick();
        TestServer.settle(0);
        // Choosing a platform closes the sheet before the share fails.
        assertFalse(sheet.isShowing());
        assertEquals(video.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes n JPEGs of 40×30 pixels named p0.jpg and onward into a Camera folder, and hands their
     * paths to PhonePictures in index order. The tests then read PhonePictures.paths.get(i) as
     * picture i.
     */
    private void pictures(int n) throws Exception {
        File dir = tmp.newFolder("Camera");
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            paths.add(f.getPath());
        }
        PhonePictures.install(paths.toArray(new String[0]));
    }

    /**
     * Returns the list of the first visible fragment whose view is a RecyclerView, or null if
     * there is none. The chooser shows its album list and its picture grid as separate fragments.
     */
    private static RecyclerView shownList(ChoiceImageActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() instanceof RecyclerView) return (RecyclerView) f.getView();
        }
        return null;
    }

    // The evidence upload's picture slot: album from the dialog, a folder, one picture ticked and sent back
    @Test
    public void pickAPictureFromTheAlbum() throws Exception {
        pictures(2);
        MessageJobsTest.newUser("pick");
        Intent evidence = new Intent(RuntimeEnvironment.getApplication(), UploadEvidenceActivity.class).putExtra("joinid", "1");
        UploadEvidenceActivity upload = Robolectric.buildActivity(UploadEvidenceActivity.class, evidence).setup().get();
        upload.uploadImg.performClick();
        TestServer.settle(0);
        com.example.my.myapplication.duamai.dialog.DialogChoiceImage dialog =
                TestServer.dialog(com.example.my.myapplication.duamai.dialog.DialogChoiceImage.class);
        dialog.findViewById(R.id.dialog_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(ChoiceImageActivity.class.getName(), pick.intent.getComponent().getClassName());

        ChoiceImageActivity chooser = Robolectric.buildActivity(ChoiceImageActivity.class, pick.intent).setup().get();
        // The album list has two rows once loaded. The Camera row's label holds the folder name
        // and its picture count, here Camera(2).
        TestServer.await(() -> shownList(chooser).getChildCount() == 2);
        RecyclerView albums = shownList(chooser);
        TextView camera = TestServer.withText(albums, "Camera(2)");
        assertNotNull(camera);
        ((android.view.View) camera.getParent()).performClick();
        // Waits until the grid has replaced the album list and both pictures are shown.
        TestServer.await(() -> shownList(chooser) != albums && shownList(chooser).getChildCount() == 2);
        RecyclerView grid = shownList(chooser);
        grid.getChildAt(1).findViewById(R.id.choice_image).performClick();
        grid.getChildAt(0).findViewById(R.id.choice_image).performClick();
        // The evidence slot takes one picture. After ticking the second, ticking the first only
        // raises the limit toast, so the second stays picked.
        assertEquals("最多只能选1张哦！", ShadowToast.getTextOfLatestToast());
        chooser.findViewById(R.id.choice_number).performClick();
        // The chooser sends back result code 2, and the test passes it on unchanged.
        assertEquals(2, shadowOf(chooser).getResultCode());
        shadowOf(upload).receiveResult(pick.intent, 2, shadowOf(chooser).getResultIntent());
        assertEquals(PhonePictures.paths.get(1), upload.imgPath);
    }

    // In viewing mode a tap opens the picture alone; the pager of several pictures starts at the one tapped
    @Test
    public void viewPictures() throws Exception {
        pictures(3);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChoiceImageActivity.class);
        ChoiceImageActivity chooser = Robolectric.buildActivity(ChoiceImageActivity.class, pick).setup().get();
        TestServer.await(() -> shownList(chooser).getChildCount() == 2);
        ((android.view.View) TestServer.withText(shownList(chooser), "Camera(3)").getParent()).performClick();
        TestServer.settle(0);
        // Switches the chooser to viewing mode, where a tap opens the picture instead of ticking
        // it.
        chooser.findViewById(R.id.choice_type).performClick();
        shownList(chooser).getChildAt(2).findViewById(R.id.choice_image).performClick();
        Intent show = next(chooser, PictureShowActivity.class);
        assertEquals(PhonePictures.paths.get(2), show.getStringExtra("path"));
        PictureShowActivity one = Robolectric.buildActivity(PictureShowActivity.class, show).setup().get();
        // Tapping the shown picture closes it.
        one.findViewById(R.id.picture_dialog_image).performClick();
        assertTrue(one.isFinishing());

        Intent pager = new Intent(RuntimeEnvironment.getApplication(), PagerPictureActivity.class)
                .putStringArrayListExtra("path", PhonePictures.paths).putExtra("position", 2);
        PagerPictureActivity several = Robolectric.buildActivity(PagerPictureActivity.class, pager).setup().get();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) several.findViewById(R.id.pager_picture)).getCurrentItem());
        // Position 2 is the third picture, so the counter, which counts from one, reads 3/3.
        assertEquals("3/3", ((TextView) several.findViewById(R.id.pager_index)).getText().toString());
    }

    /** Takes the picked-pictures event as the order dialogs do. */
    public static class Picked {
        String paths;

        @org.greenrobot.eventbus.Subscribe
        public void on(com.example.my.myapplication.duamai.bean.EventBean e) {
            if (e.getMsg() == com.example.my.myapplication.duamai.bean.EventBean.Msg.choiceImage) paths = (String) e.getObject();
        }
    }

    // For the order dialogs: two pictures picked through ChoiceOverActivity come back as one event, comma-joined
    @Test
    public void pickedPicturesComeBackAsAnEvent() throws Exception {
        pictures(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens ChoiceOverActivity with room for two pictures. On setup it starts the chooser for
        // a result.
        ChoiceOverActivity.start(host, 2);
        Intent start = shadowOf(host).getNextStartedActivity();
        ChoiceOverActivity over = Robolectric.buildActivity(ChoiceOverActivity.class, start).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(over).getNextStartedActivityForResult();
        ChoiceImageActivity chooser = Robolectric.buildActivity(ChoiceImageActivity.class, pick.intent).setup().get();
        TestServer.await(() -> shownList(chooser).getChildCount() == 2);
        ((android.view.View) TestServer.withText(shownList(chooser), "Camera(3)").getParent()).performClick();
        TestServer.settle(0);
        shownList(chooser).getChildAt(0).findViewById(R.id.choice_image).performClick();
        shownList(chooser).getChildAt(2).findViewById(R.id.choice_image).performClick();
        // The send button shows how many are picked against the limit: 2 of 2.
        assertEquals("发送2/2张", ((TextView) chooser.findViewById(R.id.choice_number)).getText().toString());
        chooser.findViewById(R.id.choice_number).performClick();

        Picked picked = new Picked();
        // The subscriber is registered before the result is handed back, because the event is
        // posted while that result is handled. It is unregistered in finally so the default bus
        // holds nothing afterwards.
        org.greenrobot.eventbus.EventBus.getDefault().register(picked);
        try {
            shadowOf(over).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(picked);
        }
        // The two paths come back joined by a comma, in the order they were ticked.
        assertEquals(PhonePictures.paths.get(0) + "," + PhonePictures.paths.get(2), picked.paths);
        assertTrue(over.isFinishing());
    }
}
