/*
 * Fills a RecyclerView header for the home goods list from lists that the owning fragment holds,
 * and turns taps on it into screens, tab switches and URL routing. The constructor binds views,
 * starts the news-image request and registers for events; refresh() later rebuilds the banner
 * pager, the notice ticker and the ad grids from the fragment's current lists. Ad taps go through
 * handleAdClick, and banner taps arrive through onSelect; both pass to openGoodsUrl, which picks a
 * goods screen, a UrlRouter scheme or a web page. clickUrl is shared state: the news request fills
 * it and both the news-image tap and the event handler read it.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AttentionActivity;
import com.example.my.myapplication.duamai.activity.CollectJoinActivity;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.GuideActivity;
import com.example.my.myapplication.duamai.activity.HomeGoodsListActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.NoticeActivity;
import com.example.my.myapplication.duamai.activity.PopularizeEarnActivity;
import com.example.my.myapplication.duamai.activity.QualityDetectionActivity;
import com.example.my.myapplication.duamai.activity.VFansShowActivity;
import com.example.my.myapplication.duamai.activity.WelfareCenterActivity;
import com.example.my.myapplication.duamai.adapter.ImagePagerAdapter3;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AdBean;
import com.example.my.myapplication.duamai.bean.Notice;
import com.example.my.myapplication.duamai.bean.SignInfo;
import com.example.my.myapplication.duamai.bean.YiPaiShouBrand;
import com.example.my.myapplication.duamai.bean.YiPaiShouGoodsListInfo;
import com.example.my.myapplication.duamai.chat.ui.ChatActivity;
import com.example.my.myapplication.duamai.fragment.HomeGoodsFragment;
import com.example.my.myapplication.duamai.listener.IntCallback;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.HorizontalscrollingTextView;
import com.example.my.myapplication.duamai.view.ImageViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Also serves as the click listener for the header views and as the banner adapter's IntCallback,
 * whose onSelect receives the tapped page index.
 */
public class HomePageHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IntCallback {

    /**
     * Shows the news image; its tap target is clickUrl, and it stays hidden until the primary news
     * request succeeds.
     */
    @BindView(R.id.iv_news)
    ImageView iv_news;
    @BindView(R.id.notice_text)
    HorizontalscrollingTextView noticeText;
    @BindView(R.id.header_viewPager)
    ImageViewPager pageImg;
    @BindView(R.id.Header_imageTop1)
    TextView newGoods;
    @BindView(R.id.Header_imageTop2)
    LinearLayout newNotice;
    @BindView(R.id.Header_imageTop3)
    LinearLayout goodsShow;
    @BindView(R.id.Header_imageTop4)
    TextView ralvivelGoods;
    @BindView(R.id.Header_imageTop5)
    LinearLayout vfanShow;
    @BindView(R.id.layout_brand)
    View layout_brand;
    @BindView(R.id.brand1)
    ImageView brand1;
    @BindView(R.id.brand2)
    ImageView brand2;
    @BindView(R.id.brand3)
    ImageView brand3;
    @BindView(R.id.brand4)
    ImageView brand4;
    @BindView(R.id.layout_type5ads)
    View layout_type5ads;
    @BindView(R.id.type5ads1)
    ImageView type5ads1;
    @BindView(R.id.type5ads2)
    ImageView type5ads2;
    @BindView(R.id.type5ads3)
    ImageView type5ads3;
    @BindView(R.id.type5ads4)
    ImageView type5ads4;
    @BindView(R.id.tv_sub_title1)
    TextView tv_sub_title1;
    @BindView(R.id.type6img1)
    ImageView type6img1;
    @BindView(R.id.tv_sub_title2)
    TextView tv_sub_title2;
    @BindView(R.id.type6img2)
    ImageView type6img2;
    @BindView(R.id.tv_sub_title3)
    TextView tv_sub_title3;
    @BindView(R.id.type6img3)
    ImageView type6img3;
    @BindView(R.id.tv_sub_title4)
    TextView tv_sub_title4;
    @BindView(R.id.type6img4)
    ImageView type6img4;
    @BindView(R.id.layout_tab1)
    LinearLayout layout_tab1;
    @BindView(R.id.layout_tab2)
    LinearLayout layout_tab2;
    @BindView(R.id.layout_tab3)
    LinearLayout layout_tab3;
    @BindView(R.id.layout_tab4)
    LinearLayout layout_tab4;
    /**
     * Owner of the shared data lists (bannerAds, floatAds, notices, topAds, bottomAds, brands),
     * which this holder reads directly instead of keeping copies.
     */
    private HomeGoodsFragment fragment;
    /**
     * Starts as the fragment's list and is replaced in refresh; its order must match bannerUrls,
     * since onSelect indexes it with the pager position.
     */
    private List<AdBean> bannerAdList;
    private List<AdBean> floatAdList;
    private ArrayList<Notice> noticeList;
    /**
     * Resolved banner image URLs handed to the pager adapter; only refresh rebuilds it, and an
     * empty fragment list leaves the previous URLs in place.
     */
    private List<String> bannerUrls;
    /**
     * Used as the context for every Glide load and every started screen; several click cases also
     * cast it to MainActivity.
     */
    private BaseActivity activity;
    /**
     * The four category tabs in display order; the index plus one is the key sent to the fragment.
     */
    private LinearLayout[] tabLayouts;
    /**
     * Click target of the news image, written by the asynchronous callbacks in loadNewsBanner; it
     * stays null until one of them sets it.
     */
    private String clickUrl;

    public HomePageHeadHolder(HomeGoodsFragment fragment, BaseActivity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.fragment = fragment;

        // These are references to the fragment's own lists, so the holder sees whatever the
        // fragment stores in them later.
        bannerAdList = fragment.bannerAds; // banner
        floatAdList = fragment.floatAds;
        noticeList = fragment.notices;

        bannerUrls = new ArrayList<>();
        // Starts an asynchronous request; its result arrives later and sets iv_news and clickUrl.
        loadNewsBanner();

        // 分类 Tab
        tabLayouts = new LinearLayout[]{layout_tab1, layout_tab2, layout_tab3, layout_tab4};
        // Marks the first tab as selected without calling the fragment, so building the header
        // does not start a tab change.
        this.selectTab(tabLayouts[0], false);

        // Registration is what lets onEventReceived receive posted String events on the main
        // thread, until the fragment's view that holds this header is destroyed.
        EventBus.getDefault().register(this);
        // The fragment's view lifecycle ends before the fragment itself, so unregistering on its
        // ON_DESTROY keeps the event bus from holding this holder once its view is gone.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EventBus.getDefault().unregister(HomePageHeadHolder.this);
                }
            }
        });
    }

    /**
     * Prefixes relative ad paths with the application's advert base URL; a path containing the
     * marker "extraectivities" is returned unchanged, and so is null.
     */
    private String resolveAdUrl(String rawUrl) {
        if (rawUrl != null && !rawUrl.contains("extraectivities")) {
            return SampleApplicationLike.mInstance.getAdvertUrl() + rawUrl;
        }
        return rawUrl;
    }

    /**
     * Loads up to four bottom ads into the type6 image and subtitle slots in list order; ads past
     * the fourth are ignored.
     */
    private void bindType6Ads() {
        List<AdBean> bottomAds = fragment.bottomAds;
        if (bottomAds == null || bottomAds.isEmpty()) {
            // No visibility change here, so the slots keep whatever they showed before.
            return;
        }
        // Each image is sized to half the screen width, less 36dp of margin, at a 2:1 ratio.
        // Example: a 1080 px wide screen at density 3 gives 1080 - 108 = 972, so width 486 and
        // height 243.
        int screenWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(36.0F);
        int width = screenWidth / 2;
        int height = width / 2;
        AdBean ad = bottomAds.get(0);
        Glide.with(activity)
                .load(resolveAdUrl(ad.getUrl()))
                .override(width, height)
                .into(type6img1);
        tv_sub_title1.setText(ad.getDescribe());
        // Slots beyond the list size are not cleared or hidden, so a shorter list leaves the
        // earlier images and text in those slots.
        if (bottomAds.size() > 1) {
            ad = bottomAds.get(1);
            Glide.with(activity)
                    .load(resolveAdUrl(ad.getUrl()))
                    .override(width, height)
                    .into(type6img2);
            tv_sub_title2.setText(ad.getDescribe());
        }
        if (bottomAds.size() > 2) {
            ad = bottomAds.get(2);
            Glide.with(activity)
                    .load(resolveAdUrl(ad.getUrl()))
                    .override(width, height)
                    .into(type6img3);
            tv_sub_title3.setText(ad.getDescribe());
        }
        if (bottomAds.size() > 3) {
            ad = bottomAds.get(3);
            Glide.with(activity)
                    .load(resolveAdUrl(ad.getUrl()))
                    .override(width, height)
                    .into(type6img4);
            tv_sub_title4.setText(ad.getDescribe());
        }
    }

    /**
     * Shows up to four top ads in the type5 grid, hiding the whole section when there are none.
     */
    private void bindType5Ads() {
        List<AdBean> topAds = fragment.topAds;
        if (topAds == null || topAds.isEmpty()) {
            layout_type5ads.setVisibility(View.GONE);
            return;
        }
        layout_type5ads.setVisibility(View.VISIBLE);
        int screenWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(36.0F);
        int width = screenWidth / 2;
        int height = width / 2;
        // Slots two to four are hidden first and then shown one by one as the list size allows, so
        // a list of two shows exactly type5ads1 and type5ads2. This is also what keeps onClick
        // from indexing past the list, since a hidden slot cannot be tapped.
        type5ads2.setVisibility(View.GONE);
        type5ads3.setVisibility(View.GONE);
        type5ads4.setVisibility(View.GONE);
        Glide.with(activity)
                .load(resolveAdUrl(topAds.get(0).getUrl()))
                .override(width, height)
                .into(type5ads1);
        if (topAds.size() > 1) {
            type5ads2.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(resolveAdUrl(topAds.get(1).getUrl()))
                    .override(width, height)
                    .into(type5ads2);
        }
        if (topAds.size() > 2) {
            type5ads3.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(resolveAdUrl(topAds.get(2).getUrl()))
                    .override(width, height)
                    .into(type5ads3);
        }
        if (topAds.size() > 3) {
            type5ads4.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(resolveAdUrl(topAds.get(3).getUrl()))
                    .override(width, height)
                    .into(type5ads4);
        }
    }

    /**
     * Fills the brand section the same way as bindType5Ads, but loads brand show images from a
     * fixed image host with 10 px rounded corners.
     */
    private void bindBrands() {
        ArrayList<YiPaiShouBrand> brands = fragment.brands;
        if (brands == null || brands.isEmpty()) {
            layout_brand.setVisibility(View.GONE);
            return;
        }
        layout_brand.setVisibility(View.VISIBLE);
        int screenWidth2 = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(36.0F);
        int width2 = screenWidth2 / 2;
        int height2 = width2 / 2;
        brand2.setVisibility(View.GONE);
        brand3.setVisibility(View.GONE);
        brand4.setVisibility(View.GONE);
        // One RequestOptions instance holds both the rounded-corner transform and the target size,
        // and is reused for all four loads.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(width2, height2);
        Glide.with(activity)
                .load("http://img.partner-mall.example/special/" + brands.get(0).getShowImg())
                .apply(requestOptions)
                .into(brand1);
        if (brands.size() > 1) {
            brand2.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load("http://img.partner-mall.example/special/" + brands.get(1).getShowImg())
                    .apply(requestOptions)
                    .into(brand2);
        }
        if (brands.size() > 2) {
            brand3.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load("http://img.partner-mall.example/special/" + brands.get(2).getShowImg())
                    .apply(requestOptions)
                    .into(brand3);
        }
        if (brands.size() > 3) {
            brand4.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load("http://img.partner-mall.example/special/" + brands.get(3).getShowImg())
                    .apply(requestOptions)
                    .into(brand4);
        }
    }

    /**
     * Rebuilds the header from the fragment's current lists; reload calls it, and it can run more
     * than once on the same holder.
     */
    public void refresh() {
        // The URL list is rebuilt only when the fragment has banners; a null or empty list keeps
        // the previous URLs and the previous bannerAdList.
        if (fragment.bannerAds != null && !fragment.bannerAds.isEmpty()) {
            bannerUrls.clear();
            bannerAdList = fragment.bannerAds;
            for (AdBean ad : bannerAdList) {
                String url = resolveAdUrl(ad.getUrl());
                bannerUrls.add(url);
            }
        }
        // A new adapter is built on each call, so the pager gets a fresh page set every time the
        // header refreshes.
        if (bannerUrls != null) {
            ImagePagerAdapter3 adapter = new ImagePagerAdapter3(activity, bannerUrls, DensityUtils.getScreenWidth(activity), DensityUtils.dp2px(120.0F));
            // Keeps all but one banner page alive when there are more than two, and never fewer
            // than two. Example: five ads give a limit of four; one or two ads give two.
            pageImg.setOffscreenPageLimit(bannerAdList.size() > 2 ? bannerAdList.size() - 1 : 2);
            pageImg.setAdapter(activity, adapter, null, 5000, true);
            // Routes page taps back to onSelect with the page index.
            adapter.setListener(this);
        }
        // The ticker receives only the titles, in list order; the full Notice list is kept for the
        // notice screen.
        if (noticeList != null) {
            String[] notices = new String[noticeList.size()];
            for (int i = 0; i < noticeList.size(); i++) {
                notices[i] = noticeList.get(i).getTitle();
            }
            noticeText.setText(notices);
            noticeText.setOnClickListener(this);
        }
        // These four are wired here and again through @OnClick; both routes lead to the same
        // onClick.
        newGoods.setOnClickListener(this);
        newNotice.setOnClickListener(this);
        goodsShow.setOnClickListener(this);
        ralvivelGoods.setOnClickListener(this);

        // 品牌区域隐藏
        layout_brand.setVisibility(View.GONE);

        // The brand section was hidden just above, and bindBrands is not called here, so it stays
        // hidden after every refresh.
        bindType5Ads();
        bindType6Ads();
    }

    @OnClick({2131297237, 2131297238, 2131297239, 2131297240, 2131297152, 2131296444, 2131296445, 2131296446,
            2131296447, 2131298151, 2131298152, 2131298153, 2131298154, 2131298159, 2131298160, 2131298161, 2131298162,
            2131296276, 2131296277, 2131296278, 2131296279, 2131296280, 2131296272})
    @Override
    public void onClick(View v) {
        // The annotation and the manual listeners both land here, so every tappable header view is
        // handled in this one switch.
        switch (v.getId()) {
            case R.id.Header_imageTop1:
                activity.startActivity(new Intent(activity, WelfareCenterActivity.class));
                break;

            // This case and the type6view3 and type6view4 cases cast the activity to MainActivity,
            // so the header only works for them inside that activity; any other BaseActivity would
            // throw ClassCastException.
            case R.id.Header_imageTop2:
                ((MainActivity) activity).setTabKey("0");
                ((MainActivity) activity).switchToGoodsTab();
                break;

            case R.id.Header_imageTop3:
                // Goes to the login screen first when the application reports that login is
                // needed; the same check guards Header_imageTop5.
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, PopularizeEarnActivity.class));
                }
                break;

            case R.id.Header_imageTop4:
                activity.startActivity(new Intent(activity, CollectJoinActivity.class));
                break;

            case R.id.Header_imageTop5:
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, AttentionActivity.class));
                }
                break;

            case R.id.Header_imageTop6:
                activity.startActivity(new Intent(activity, GuideActivity.class));
                break;

            case R.id.Header_imageTop7:
                activity.startActivity(new Intent(activity, QualityDetectionActivity.class));
                break;

            case R.id.Header_imageTop8:
                // Opens chat for the current user; the stored user name falls back to "not_name"
                // when none was saved.
                ChatActivity.start(activity, SampleApplicationLike.mInstance.getUserId(),(String) SpUtils.get(activity, "userName", "not_name"), false, null, 0);
                break;

            case R.id.Header_imageTop9:
                activity.startActivity(new Intent(activity, VFansShowActivity.class));
                break;

            case R.id.Header_imageTop10:
                Intent intent = new Intent(activity, GoShoppingActivity.class);
                // The target page comes from saved settings under "taokeList", with a built-in
                // default when none is stored.
                intent.putExtra("url", (String) SpUtils.get(activity, "taokeList", "http://wac.partner-mall.example/?#/1/0/taokeList?source=APP"));
                activity.startActivity(intent);
                break;

            // Each grid slot maps to its position in fragment.topAds; bindType5Ads shows a slot
            // only when that index exists.
            case R.id.type5ads1:
                handleAdClick(fragment.topAds.get(0));
                break;

            case R.id.type5ads2:
                handleAdClick(fragment.topAds.get(1));
                break;

            case R.id.type5ads3:
                handleAdClick(fragment.topAds.get(2));
                break;

            case R.id.type5ads4:
                handleAdClick(fragment.topAds.get(3));
                break;

            case R.id.type6view1:
                Intent type6view1 = new Intent(activity, HomeGoodsListActivity.class);
                type6view1.putExtra("isIndex", true);
                activity.startActivity(type6view1);
                break;


            // The braces only scope the local Intent; the break after them still ends this case.
            case R.id.type6view2: {
                Intent type6view3 = new Intent(activity, HomeGoodsListActivity.class);
                type6view3.putExtra("isZeroBuy", true);
                activity.startActivity(type6view3);
            }
            break;

            case R.id.type6view3:
                ((MainActivity) activity).switchToTrialTab();
                break;

            case R.id.type6view4:
                ((MainActivity) activity).switchToPersonalTab();
                break;

            case R.id.iv_news:
                // Does nothing until loadNewsBanner has set clickUrl.
                if (TextUtils.isEmpty(clickUrl)) {
                    return;
                }
                // URLs containing "bill2020" require login first and open the login screen with
                // loginType 3 instead; any other URL opens in GoShoppingActivity with the user id
                // appended.
                if (clickUrl.contains("bill2020") && SampleApplicationLike.mInstance.isNeedLogin()) {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    intentLogin.putExtra("loginType", 3);
                    activity.startActivity(intentLogin);
                } else {
                    Intent intent4 = new Intent(activity, GoShoppingActivity.class);
                    intent4.putExtra("url", UrlRouter.appendUserId(clickUrl));
                    activity.startActivity(intent4);
                }
                break;

            // Brand slots index fragment.brands by position, in the same order bindBrands loaded
            // them.
            case R.id.brand1:
                openBrand(fragment.brands.get(0));
                break;

            case R.id.brand2:
                openBrand(fragment.brands.get(1));
                break;

            case R.id.brand3:
                openBrand(fragment.brands.get(2));
                break;

            case R.id.brand4:
                openBrand(fragment.brands.get(3));
                break;

            // All four tab cases pass the tapped layout itself, which selectTab matches against
            // tabLayouts by identity.
            case R.id.layout_tab1:
                selectTab(v, true);
                break;

            case R.id.layout_tab2:
                selectTab(v, true);
                break;

            case R.id.layout_tab3:
                selectTab(v, true);
                break;

            case R.id.layout_tab4:
                selectTab(v, true);
                break;

            case R.id.notice_text: // 通知消息
                Intent intent3 = new Intent(activity, NoticeActivity.class);
                // Passes the same Notice list that the ticker's titles came from.
                intent3.putParcelableArrayListExtra("notice", noticeList);
                activity.startActivity(intent3);
                break;
        }
    }

    /**
     * Routes an ad's click value, which may hold two URLs joined by "@#@". Nulls and empty values
     * are ignored.
     */
    private void handleAdClick(AdBean ad) {
        if (ad == null || TextUtils.isEmpty(ad.getClickip())) {
            return;
        }
        String clickip = ad.getClickip();
        String[] urls = clickip.split("@#@");
        if (urls.length == 2) {
            String url1 = urls[0];
            String url2 = urls[1];
            if (url1.contains("openYPS://") || url1.contains("openyps://")) {
                // 打开 App
                UrlRouter.openYipaishouScheme(activity, url1, url2);
            } else if (url2.contains("openYPS://") || url2.contains("openyps://")) {
                UrlRouter.openYipaishouScheme(activity, url2, url1);
            } else {
                String clickUrl = UrlRouter.appendUserId(url2);
                openGoodsUrl(clickUrl);
            }
        } else {
            // Covers a value with no separator and also one with three or more parts; in both
            // cases only the first part is used.
            String url = urls[0];
            if (url.contains("openYPS://") || url.contains("openyps://")) {
                UrlRouter.openYipaishouUrl(activity, url);
            } else {
                String clickUrl = UrlRouter.appendUserId(url);
                openGoodsUrl(clickUrl);
            }
        }
    }

    // 签到
    private void signIn() {
        // The wait dialog must be hidden in both callbacks, or it stays on screen after the
        // request ends.
        activity.showWaitDialog(false, R.string.singing);
        activity.addSubscription(DuamaiApi.signIn(new Action1<String>() {
            @Override
            public void call(String result) {
                activity.hideWaitDialog();
                SignInfo signInfo = new Gson().fromJson(result, SignInfo.class);
                // Any result code other than 1 is reported as already signed in today.
                if (signInfo.getResult() == 1) {
                    ToastUtil.show(activity, "签到成功");
                } else {
                    ToastUtil.show(activity, "当日已签到");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // Runs the base error prompt first and then dismisses the dialog.
                super.call(throwable);
                activity.hideWaitDialog();
            }
        }));
    }

    // 品牌
    private void openBrand(YiPaiShouBrand brand) {
        UrlRouter.openYipaishouBrand(activity, brand);
    }

    /**
     * Marks every child of the matching tab as selected and every child of the other tabs as not
     * selected, so exactly one tab shows as active. When callFragment is true, it sends the
     * fragment the tab's one-based number as a string; for example, layout_tab3 sends "3".
     */
    private void selectTab(View viewParent, boolean callFragment) {
        // Views that are not ViewGroups are ignored and change no state.
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        for (int i = 0; i < tabLayouts.length; i++) {
            int childCount = tabLayouts[i].getChildCount();
            boolean select = (viewParent == tabLayouts[i]);
            for (int j = 0; j < childCount; j++) {
                tabLayouts[i].getChildAt(j).setSelected(select);
            }
            if (select && callFragment) {
                fragment.selectTab(String.valueOf(i + 1));
            }
        }
    }

    /**
     * 打开商品url
     */
    private void openGoodsUrl(String clickUrl) {
        // A value without "http" is taken as a bare goods id and opens the goods detail screen
        // directly.
        if (!clickUrl.contains("http")) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("goodsid", clickUrl);
            activity.startActivity(intent);
            return;
        }
        // Detail-page URLs carry two numbers: the first is the activity id and the second is the
        // goods id. Example: a path ending in "/detail/12_345.htm" gives activityId 12 and goodsId
        // 345. A number too large for an int makes Integer.valueOf throw NumberFormatException.
        Pattern p = Pattern.compile("www\\.partner-mall\\.example/detail/(\\d+)_(\\d+)\\.htm");
        Matcher matcher = p.matcher(clickUrl);
        if (matcher.find()) {
            YiPaiShouGoodsListInfo g = new YiPaiShouGoodsListInfo();
            g.setActivityId(Integer.valueOf(matcher.group(1)));
            g.setGoodsId(Integer.valueOf(matcher.group(2)));
            UrlRouter.openYipaishouGoods(activity, g);
        } else {
            // The two list-page URL forms are sent as app schemes, with the original URL passed
            // along as the second argument.
            if (clickUrl.contains("www.partner-mall.example/goodList/1_") || clickUrl.contains("wac.partner-mall.example/?#/1/list/1")) {
                UrlRouter.openYipaishouScheme(activity, "openYPS://cutGoodsList?key=", clickUrl);
            } else if (clickUrl.contains("www.partner-mall.example/goodList/2_") || clickUrl.contains("wac.partner-mall.example/?#/1/special/0/0")) {
                UrlRouter.openYipaishouScheme(activity, "openYPS://eachDayGoodsList?key=", clickUrl);
            } else {
                // Home-page URLs open the app itself; any other URL falls through to the web view
                // route.
                if (clickUrl.endsWith(".partner-mall.example/?#/1/") || clickUrl.contains("www.partner-mall.example/index.htm")) {
                    UrlRouter.openYipaishouApp(activity);
                } else {
                    UrlRouter.openYipaishouWeb(activity, clickUrl, null);
                }
            }
        }
    }

    /**
     * The banner adapter calls this with the tapped page index. The index matches bannerAdList
     * because refresh built bannerUrls from that same list, in the same order.
     */
    @Override
    public void onSelect(int i) {
        AdBean ad = bannerAdList.get(i);
        // The click value gets the user id appended before routing; unlike handleAdClick, no "@#@"
        // split happens here.
        String clickUrl = UrlRouter.appendUserId(ad.getClickip());
        openGoodsUrl(clickUrl);
    }

    /**
     * Asks for the news image and its click URL; if the request fails, it falls back to the
     * article feed.
     */
    private void loadNewsBanner() {
        DuamaiApi.fetchHomeBanner(new Action1<String>() {
            @Override
            public void call(String result) {
                Logger.logError("咨询位图：" + result);
                try {
                    // Only the first row of "rows" is used. A missing or empty array throws, and
                    // the catch leaves the image hidden and clickUrl unchanged.
                    JSONArray array = new JSONObject(result).getJSONArray("rows");
                    JSONObject object = array.getJSONObject(0);
                    String url = SampleApplicationLike.mInstance.getAdvertUrl() + object.getString("url");
                    iv_news.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(url).into(iv_news);
                    // The click URL is set only when "clickip" is present, so an image with no
                    // target leaves the earlier clickUrl in place.
                    if (object.has("clickip")) {
                        clickUrl = object.getString("clickip");
                    }
                    Log.e("路径：", url + " " + clickUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // The fallback loads the first article instead; no error callback is passed, so a
                // failure here has no handler in this class.
                DuamaiApi.fetchArticles(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        Logger.logError(result);
                        try {
                            JSONObject obj = new JSONArray(result).getJSONObject(0);
                            // This path loads the image without setting iv_news visible, so it
                            // shows only if the view was already visible.
                            if (obj.has("bigImgPath")) {
                                String url = "http://adminhelp.app-vendor.example/article/" + obj.getString("bigImgPath");
                                Glide.with(activity).load(url).into(iv_news);
                            }
                            // The article's own "url" wins; otherwise the target is built from the
                            // article's numeric id.
                            if (obj.has("url")) {
                                clickUrl = obj.getString("url");
                            } else {
                                clickUrl = "http://wx.app-vendor.example/web/news/detail/" + obj.getInt("id") + ".htm";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Kept as a separate entry point; it re-runs refresh with the fragment's current lists.
     */
    public void reload() {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(String obj) {
        // Only the exact string "AnnualReport" acts. It opens whatever clickUrl holds at that
        // moment, once it has been set.
        if ("AnnualReport".equals(obj) && !TextUtils.isEmpty(clickUrl)) {
            Intent intent = new Intent(activity, GoShoppingActivity.class);
            // The user id is appended the same way as for a tap on the news image, but there is no
            // "bill2020" login check on this path.
            intent.putExtra("url", UrlRouter.appendUserId(clickUrl));
            activity.startActivity(intent);
        }
    }
}
