/*
 * Fetches a link from the server, encodes it (with "&source=android" appended) as a square QR code
 * of 200dp, stamps a logo in its centre and shows it, while a fixed remote image is loaded into a
 * second view on its own. initContentView starts the request, and the success callback is the only
 * place that builds qrBitmap and makes the share button and title visible. That bitmap is shared
 * state: clickView refuses to share or toggle while it is null, showShareDialog hands it to the
 * dialog, and onDestroy recycles it.
 */
package com.example.my.myapplication.duamai.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.fragment.ShareDialogFragment;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/***
 * 二维码
 */
public class QRCodeActivity extends TitlePublicActivity {
    /**
     * Static image loaded by Glide into code_download; it has nothing to do with the code
     * generated from the server response.
     */
    private static final String qrCodeUrl = "http://www.qrshop.example/img/home/top/QRcode.png";
    /**
     * Converted from dp when the field is initialised and used for both width and height, so the
     * generated bitmap is always square.
     */
    int qrSize = DensityUtils.dp2px(200);
    @BindView(R.id.code_upload)
    ImageView QRImg;//二维码
    @BindView(R.id.code_share)
    RippleTextView shareBtn;//分享按钮
    @BindView(R.id.qrcode_name)
    TextView qrcodeName;//二维码标题
    @BindView(R.id.code_download)
    ImageView code_download;//二维码下载

    /**
     * Flipped by clickView for every click that is not the share button; only the flip back to
     * true rewrites the title and image.
     */
    private boolean showQrCode = true;//标识是否是分享二维码
    /**
     * Null until the success callback builds it and again after onDestroy; clickView treats null
     * as "not ready yet".
     */
    private Bitmap qrBitmap;//二维码图片
    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected int setTitleText() {
        return R.string.setting_code;
    }

    @Override
    protected void initContentView() {
        shareBtn.setOnClickListener(this);
        // The request is asynchronous, so the QR view, share button and title stay as the layout
        // defines them until the success callback runs.
        loadQrCode();
        //加载下载二维码图片
        Glide.with(this)
                .load(qrCodeUrl)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(code_download);
    }

    /**
     * 获取二维码链接
     */
    private void loadQrCode() {
        // Each of the two callbacks below ends with hideWaitDialog, so the dialog closes on
        // success and on failure alike.
        showWaitDialog(false);
        addSubscription(DuamaiApi.getQrCodeUrl(new Action1<String>() {
            @Override
            public void call(String qrCodeUrl) {
                onQrCodeReceived(qrCodeUrl);
            }

            public void onQrCodeReceived(String qrCodeUrl) {
                // The suffix is appended to whatever the server returns, e.g. "X" is encoded as
                // "X&source=android"; a null result means encoding failed and nothing on screen
                // changes.
                qrBitmap = createQrBitmap(qrCodeUrl + "&source=android", qrSize, qrSize);
                if (qrBitmap != null) {
                    // overlayLogo recycles the plain code bitmap it is given, so qrBitmap must be
                    // replaced by the composited copy it returns.
                    qrBitmap = overlayLogo(qrBitmap, BitmapFactory.decodeResource(getResources(), R.drawable.ralvivel_logo));
                    if (qrBitmap != null) {
                        QRImg.setImageBitmap(qrBitmap);
                        shareBtn.setVisibility(View.VISIBLE);
                        qrcodeName.setVisibility(View.VISIBLE);
                    }
                }
                // Runs whether or not a bitmap was produced, so a failed encode still closes the
                // dialog.
                hideWaitDialog();
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable e) {
                // The base error action handles the throwable first, then the wait dialog opened
                // by loadQrCode is closed.
                super.call(e);
                hideWaitDialog();
            }
        }));
    }

    /**
     * 根据内容创建二维码图片
     *
     */
    private Bitmap createQrBitmap(String content, int widthPix, int heightPix) {
        // ZXing encodes content into a BitMatrix of the requested size, each set cell becomes
        // opaque black and each clear cell opaque white, and the row-major pixel array becomes the
        // bitmap. A WriterException is printed and yields null.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hint = new HashMap<>();
        // UTF-8 makes non-ASCII characters in the content encode consistently.
        hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //生成二维码矩阵信息
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hint);
            // Row-major layout: for 200x200 the array holds 40000 entries and pixel (3,2) sits at
            // 2*200+3 = 403.
            int[] pixelsArr = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixelsArr[y * widthPix + x] = 0xff000000;
                    } else {
                        pixelsArr[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 carries no alpha, which is enough because every pixel written above is fully
            // opaque.
            return Bitmap.createBitmap(pixelsArr, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给二维码图片中间加上logo
     */
    private Bitmap overlayLogo(Bitmap backBitmap, Bitmap font) {
        // Copies the code onto a new ARGB_8888 bitmap, halves the logo's scale until it fits
        // within a fifth of the code's width and height, and draws it centred. Both input bitmaps
        // are recycled, so callers must use only the returned one.
        int bgWidth = backBitmap.getWidth();
        int bgHeight = backBitmap.getHeight();
        int fontWidth = font.getWidth();
        int fontHeight = font.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.save();
        float scale = 1;
        // The bounds use integer division and the scale only ever grows by powers of two. Example:
        // a 600px code gives a bound of 120; a 300px logo goes 300 > 120 to scale 2, 150 > 120 to
        // scale 4, then 75 fits.
        while ((fontWidth / scale) > (bgWidth / 5) || (fontHeight / scale) > (bgHeight / 5)) {
            scale *= 2;
        }
        // Scaling about the canvas centre shrinks the logo toward that point, and because the
        // logo's unscaled top-left is (bg - font)/2 its centre already sits there, so it stays
        // centred at the reduced size.
        canvas.scale((float) 1 / scale, (float) 1 / scale, bgWidth / 2, bgHeight / 2);
        canvas.drawBitmap(font, (bgWidth - fontWidth) / 2, (bgHeight - fontHeight) / 2, null);
        // Removes the scale so nothing drawn on this canvas later is shrunk.
        canvas.restore();
        font.recycle();
        backBitmap.recycle();
        return bitmap;
    }

    @Override
    protected void clickView(int v) {
        // Both the share and toggle paths need the bitmap, so until the server callback succeeds
        // they only show a failure toast.
        if(qrBitmap == null){
            ToastUtil.showToast(getApplicationContext(), R.string.get_qrcode_fail);
            return;
        }
        if (v == R.id.code_share) {
            showShareDialog();
        } else {
            // Any view id other than the share button reaches this branch.
            showQrCode = !showQrCode;
            if (showQrCode) {
                qrcodeName.setText(R.string.my_tuiguang_qrcode);
                if (qrBitmap != null)
                    QRImg.setImageBitmap(qrBitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling releases the pixel memory; the null assignment makes clickView treat the
        // bitmap as absent afterwards.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    /**
     * Passes an empty arguments bundle and the same Bitmap object held in qrBitmap to the dialog,
     * shown under the tag "dialog".
     */
    private void showShareDialog() {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        f.setShareBitmap(qrBitmap);
        f.show(getSupportFragmentManager(), "dialog");
    }

}
