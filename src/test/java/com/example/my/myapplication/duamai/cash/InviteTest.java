/*
 * Tests the invitation poster screen and the QR code screen. The poster pager holds two pages. The
 * first page's QR image, decoded with ZXing, must carry the user id as inviter and end with the
 * android source parameter. The copy button must put that same link on the clipboard. Sharing
 * through the dialog's WeChat button must end with the success toast. The system property set for
 * the share is cleared in a finally block, so it cannot carry over into other tests even if an
 * assertion fails.
 */
package com.example.my.myapplication.duamai.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.PosterSharingActivity;
import com.example.my.myapplication.duamai.activity.QRCodeActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Inviting friends with a poster carrying the QR code of the share link, shared; the QR code screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteTest {
    @Before
    public void server() {
        TestServer.start();
    }

    /** The text a phone's scanner reads from the image view's picture. */
    static String scan(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // a quiet zone around the code, as the page's white around it gives a camera; read as a pure (unscanned) code
        int w = b.getWidth() + 40, h = b.getHeight() + 40;
        int[] framed = new int[w * h];
        java.util.Arrays.fill(framed, 0xffffffff);
        // Source row y is copied to frame row y+20, starting at column 20, which centres the code
        // in the white margin.
        for (int y = 0; y < b.getHeight(); y++) System.arraycopy(pixels, y * b.getWidth(), framed, (y + 20) * w + 20, b.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, framed))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void posterWithTheShareLink() throws Exception {
        JsonObject user = Ui.newUser();
        PosterSharingActivity a = Robolectric.buildActivity(PosterSharingActivity.class,
                new Intent().putExtra("isFromPopularizeEarn", false)).setup().get();
        Ui.awaitIdle();
        // Settles for a further 300 after idling, so work still pending when the UI goes idle can
        // finish before the pager is read.
        TestServer.settle(300);
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        ImageView qr = pager.getChildAt(0).findViewById(R.id.qrCode);
        String link = scan(qr);
        assertTrue(link, link.contains("inviter=" + user.get("userid").getAsString()) && link.endsWith("&source=android"));
        // The page's tag carries the poster image path, checked here against the first poster.
        assertTrue(String.valueOf(pager.getChildAt(0).getTag()).endsWith("img/ad/poster1.png"));
        a.findViewById(R.id.ivCopy).performClick();
        assertEquals("已复制", TestServer.toast());
        // The clipboard must hold exactly the decoded link, which ties the copy button to the QR
        // code's content.
        assertEquals(link, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Sharing the poster's invitation to the phone's WeChat.
        System.setProperty("umeng.accounts", "WEIXIN:wx-" + user.get("userid").getAsString() + ":小明");
        try {
            a.findViewById(R.id.ivShare).performClick();
            TestServer.settle(100);
            ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                    .findViewById(R.id.share_weixin).performClick();
            // The share result arrives asynchronously, so the test waits until the toast reads the
            // success text.
            TestServer.await(() -> "分享成功".equals(TestServer.toast()));
        } finally {
            System.clearProperty("umeng.accounts");
        }
    }

    @Test
    public void qrCodeScreen() throws Exception {
        Ui.newUser();
        QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        Ui.awaitIdle();
        assertTrue(a.findViewById(R.id.code_share).isShown());
        assertTrue(a.<ImageView>findViewById(R.id.code_upload).getDrawable() instanceof BitmapDrawable);
    }
}
