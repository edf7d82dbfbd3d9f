/*
 * Shows a swipeable carousel of poster images fetched from the server, puts a QR code of the
 * user's share link on each poster, and lets the user share a screenshot of the current poster to
 * a social platform or copy the link. initContentView starts two independent requests:
 * loadShareUrl fetches the link, and loadPosters fetches the ad list. loadPosterPages turns that
 * list into prebuilt page views kept in pageViews, which the pager adapter reuses. Either request
 * can finish first, so each side calls fillQrCodes only when the other's data is already present,
 * and the codes are drawn by whichever finishes last. The QR size comes from pageMargin, which a
 * one-shot layout listener sets.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.AdBean;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.ShareBottomDialog;
import com.example.my.myapplication.duamai.fragment.ShareDialogFragment;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ImageUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.view.CenterScalePageTransformer;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements OnClickShareListener so that ShareBottomDialog reports the chosen share target back
 * to shareToWhere.
 */
public class PosterSharingActivity extends TitlePublicActivity implements ShareBottomDialog.OnClickShareListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivShare)
    View ivShare;
    @BindView(R.id.ivCopy)
    View ivCopy;
    /**
     * True unless the launching intent explicitly passes false for isFromPopularizeEarn. It
     * decides whether the title's right button opens PopularizeEarnActivity before this screen
     * closes.
     */
    private boolean fromPopularizeEarn;
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;
    /**
     * ads and pageViews stay index-aligned: loadPosterPages adds one page per ad, and the adapter
     * reads both lists by the same position.
     */
    private List<AdBean> ads;
    private List<View> pageViews;
    private PagerAdapter pagerAdapter;
    /**
     * Set on the first layout. fillQrCodes also uses it as the pixel width and height of the QR
     * code bitmap.
     */
    private int pageMargin;
    private int pagePadding;
    /**
     * Null until loadShareUrl's callback runs, and from then on it carries the appended source
     * parameter.
     */
    private String shareUrl;

    /**
     * 分享弹框
     */
    private ShareBottomDialog shareDialog;

    @Override
    protected int setTitleText() {
        return R.string.poster_sharing;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_poster_sharing;
    }

    @Override
    protected void initContentView() {
        Intent intent = getIntent();
        // A null intent and a missing extra both fall back to true, the same value passed as the
        // default to getBooleanExtra.
        if (intent != null && intent.hasExtra("isFromPopularizeEarn")) {
            fromPopularizeEarn = intent.getBooleanExtra("isFromPopularizeEarn", true);
        } else {
            fromPopularizeEarn = true;
        }
        ivShare.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        loadShareUrl();
        pageViews = new ArrayList<>();
        ads = new ArrayList<>();
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Counts ads, not pageViews. The two match because the adapter is attached only
                // after loadPosterPages has built one page per ad.
                return ads.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are not inflated here but taken from pageViews, so the same view comes
                // back when the user swipes back to a position.
                View view = pageViews.get(position);
                View imageView = view.findViewById(R.id.imageView);
                String advertUrl = SampleApplicationLike.mInstance.getAdvertUrl() + ads.get(position).getUrl();
                // The tag holds the URL last loaded into the page, so Glide is called again only
                // when the ad URL at this position has changed. Pages fresh from loadPosterPages
                // already carry it and skip the reload.
                if (view.getTag() == null || !view.getTag().equals(advertUrl)) {
                    view.setTag(advertUrl);
                    Glide.with(activity).load(advertUrl).into((ImageView) imageView);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view from the container but leaves it in pageViews, so it keeps its
                // loaded image and QR code for reuse.
                container.removeView(pageViews.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        };
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Detaches itself at once, so the sizing runs only on the first layout, when the
                // pager's width and height are known.
                viewPager.removeOnLayoutChangeListener(this);
                Logger.logError("getWidth:" + viewPager.getWidth() + " getHeight:" + viewPager.getHeight());
                // 根据宽高比计算二维码尺寸和左右内边距
                float ratio = (float) viewPager.getWidth() / viewPager.getHeight();
                // dr is the offset of the pager's width-to-height ratio from 0.6637984, and every
                // size below moves linearly with it. Example: a ratio of 0.7 gives dr ≈ 0.0362,
                // pageMargin = 100 − 0.72 ≈ 99.28 dp and hp = 25 + 6.41, truncated to 31 dp. At dr
                // = 0 the values are 100 dp, 6 dp and 25 dp.
                double dr = ratio - 0.6637984;
                pageMargin = DensityUtils.dpToPx((float) (100 - 20 * dr));
                pagePadding = DensityUtils.dpToPx((float) (6 - 4 * dr));
                // For pagers narrower than the reference ratio the base is 20 dp instead of 25,
                // and 177 dp per unit of dr is added to it (a negative amount when narrower). The
                // int cast truncates toward zero.
                int hp = DensityUtils.intDpToPx((int) ((ratio < 0.6637983 ? 20 : 25) + 177 * dr));
                // Applies hp equally to left and right and resets top and bottom padding to zero.
                viewPager.setPadding(hp, 0, hp, 0);
            }
        });
        loadPosters();
    }

    /**
     * Each call inflates a fresh, detached page. loadPosterPages calls it once per ad.
     */
    private View createPosterPage() {
        View view = View.inflate(activity, R.layout.view_poster_pager, null);
        return view;
    }

    @Override
    protected void clickView(int id) {
        switch (id) {
            case R.id.ivShare:
                // Passes shareUrl as it stands at click time, so until loadShareUrl completes the
                // fragment receives null as its url.
                ShareDialogFragment shareFragment = new ShareDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "限时免费的试用网");
                bundle.putString("url", shareUrl);
                bundle.putString("desc", "大量免费商品限时疯抢，低价商品提前抢，和我一起用示例商城省钱吧！");
                shareFragment.setArguments(bundle);
                // The fragment is given the app logo decoded from resources, not the poster shown
                // in the pager.
                shareFragment.setShareBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ralvivel_logo));
                shareFragment.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.ivCopy:
                copyShareUrl();
                break;
            case R.id.title_right_text:
                // When this screen was opened from somewhere other than PopularizeEarnActivity,
                // the right title button leads on to it. Either way this screen closes.
                if (!fromPopularizeEarn) {
                    startActivity(new Intent(activity, PopularizeEarnActivity.class));
                }
                finish();
                break;
        }
    }

    private void copyShareUrl() {
        // TextUtils.isEmpty covers both the null value before the link has loaded and an empty
        // string.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtil.showToast("数据异常，请稍后再试");
        } else {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(shareUrl);
            ToastUtil.showToast("已复制");
        }
    }

    private void showShareDialog() {
        // The dialog reports the chosen target back through shareToWhere. The reference is kept so
        // that shareToPlatform can dismiss it after sharing.
        shareDialog = new ShareBottomDialog(this, new int[]{0, 1, 2, 3});
        shareDialog.setOnClinkShareListener(this);
        shareDialog.show();
    }

    @Override
    public void shareToWhere(int shareWhereId) {
        // The cases are string resource ids of the dialog's entries. The QR-code entry only shows
        // a toast, the link entry copies the URL, and the rest share the current poster
        // screenshot. Any other id does nothing.
        switch (shareWhereId) {
            case R.string.share_to_circle:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.string.share_to_code:
                ToastUtil.showMessage("生成二维码");
                break;
            case R.string.share_to_qq:
                shareToPlatform(SHARE_MEDIA.QQ);
                break;
            case R.string.share_to_space:
                shareToPlatform(SHARE_MEDIA.QZONE);
                break;
            case R.string.share_to_url:
                copyShareUrl();
                break;
            case R.string.share_to_wb:
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
            case R.string.share_to_wx:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, painting its background
     * first, or plain white when it has none, so transparent areas come out white. Returns null
     * for a null view. For a view with zero size, Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap captureView(View view) {
        Bitmap screenshot;
        if (view == null)
            return null;
        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return screenshot;
    }

    /**
     * @param view 传入要截图的view
     * @return 截图，失败时为null
     */
    public Bitmap captureViewBitmap(View view) {
        // Unlike captureView, this paints no background and catches errors from createBitmap or
        // drawing, leaving null as the result.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(this);
        // Captures whichever poster page the pager currently shows, with that page's QR code view
        // drawn in.
        Bitmap bitmap = captureView(pageViews.get(viewPager.getCurrentItem()));
        // The thumbnail is 150 px high. Example: a 1200x1800 capture gives 1200*150/1800 = 100,
        // so the thumbnail is 100x150.
        Bitmap thumb = ImageUtils.scaleBitmap(bitmap, (bitmap.getWidth() * 150 / bitmap.getHeight()), 150);
        // The full-size capture is the shared image, and the scaled copy serves as its thumbnail.
        UMImage image = new UMImage(this, bitmap);
        image.setThumb(new UMImage(this, thumb));
        shareAction.withMedias(image);
        shareAction.setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The wait dialog is hidden as soon as the platform starts handling the share.
                hideWaitDialog();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showToast("分享已取消");
            }
        });
        shareAction.share();
        //关闭分享弹框
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 获取分享url
     */
    private void loadShareUrl() {
        // The wait dialog stays up until one of the two callbacks below hides it.
        showWaitDialog(false);
        addSubscription(DuamaiApi.fetchShareUrl(new Action1() {
            @Override
            public void call(Object o) {
                String url = (String) o;
                // Appends the source marker with '&' as a further query parameter.
                shareUrl = url + "&source=android";
                // If the posters arrived first, the QR codes are drawn now. Otherwise
                // loadPosterPages draws them when it finds shareUrl already set.
                if (!pageViews.isEmpty()) {
                    fillQrCodes();
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    private void fillQrCodes() {
        // One bitmap, pageMargin pixels square, is shared by every page's QR view. Nothing is
        // drawn when encoding returns null.
        Bitmap bm = encodeQrCode(shareUrl, pageMargin, pageMargin);
        if (bm != null) {
            if (bm != null)
                for (int i = 0; i < pageViews.size(); i++) {
                    ImageView imageView = pageViews.get(i).findViewById(R.id.qrCode);
                    imageView.setImageBitmap(bm);
                }
        }
    }

    /**
     * 生成二维码
     */
    private Bitmap encodeQrCode(String url, int w, int h) {
        // Encodes url as UTF-8 with a zero quiet-zone margin requested. It then copies the matrix
        // row by row into a pixel array at index y*w + x, black for set modules and white
        // otherwise.
        QRCodeWriter qrcodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, "0");
        BitMatrix matrix2;
        try {
            matrix2 = qrcodeWriter.encode(url, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix2.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 is enough because every pixel is opaque black or white. A WriterException
            // falls through to the null return below.
            return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * element2 覆盖在element1上方
     */
    private Bitmap overlayLogo(Bitmap element1, Bitmap element2) {
        // Draws element1 at full size, then draws element2 centred on it, scaled about the centre
        // so it ends up 50 px wide; for example, a 200 px logo gets scale 0.25. Both inputs are
        // recycled before returning, so callers must not use them afterwards.
        int e1Width = element1.getWidth(), e1Height = element1.getHeight();
        int e2Width = element2.getWidth(), e2Height = element2.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(e1Width, e1Height, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(element1, 0, 0, null);// 画入元素1
        // save and restore confine the scale to element2 alone.
        canvas.save();
        float scale = 50f / e2Width;
        canvas.scale(scale, scale, e1Width / 2, e1Height / 2);
        canvas.drawBitmap(element2, (e1Width - e2Width) / 2, (e1Height - e2Height) / 2, null);// 画入元素2
        canvas.restore();
        element2.recycle();
        element1.recycle();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放友盟分享资源
        UMShareAPI.get(this).release();
    }

    /**
     * Builds one page per ad, starts its image load, and tags the page with the URL so
     * instantiateItem does not load it again. Pages also route their clicks to clickView.
     */
    private void loadPosterPages() {
        for (int i = 0; i < ads.size(); i++) {
            String advertUrl = SampleApplicationLike.mInstance.getAdvertUrl() + ads.get(i).getUrl();
            View view = createPosterPage();
            View imageView = view.findViewById(R.id.imageView);
            Glide.with(activity).load(advertUrl).into((ImageView) imageView);
            pageViews.add(view);
            view.setTag(advertUrl);
            view.setOnClickListener(this);
        }
        // The adapter is attached only after pageViews is full, keeping getCount and pageViews.get
        // in step.
        viewPager.setAdapter(pagerAdapter);
        // true tells the pager to draw pages from last to first, so earlier pages sit on top of
        // later ones.
        viewPager.setPageTransformer(true, new CenterScalePageTransformer(this));
        // If the share link has already arrived, the QR codes are drawn now. Otherwise
        // loadShareUrl's callback draws them.
        if (!TextUtils.isEmpty(shareUrl))
            fillQrCodes();
    }

    private void loadPosters() {
        addSubscription(DuamaiApi.fetchPosters(new Action1() {
            @Override
            public void call(Object o) {
                try {
                    // The response is JSON text whose rows array holds the ads, and Gson maps that
                    // array into AdBean objects.
                    JSONObject object = new JSONObject((String) o);
                    String adsString = object.getJSONArray("rows").toString();
                    List<AdBean> adBeans = new Gson().fromJson(adsString,
                            new TypeToken<List<AdBean>>() {
                            }.getType());
                    // An empty list, a parse error and a request error all end the same way: a
                    // notice dialog whose dismissal closes the screen, and the pager never gets an
                    // adapter.
                    if (adBeans.isEmpty()) {
                        DialogHelper.getDialog(activity, "温馨提示", "获取海报数据异常").setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        return;
                    }

                    ads.addAll(adBeans);
                    loadPosterPages();
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogHelper.getDialog(activity, "温馨提示", "获取海报数据异常").setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                DialogHelper.getDialog(activity, "温馨提示", "获取海报数据异常").setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }));
    }
}
