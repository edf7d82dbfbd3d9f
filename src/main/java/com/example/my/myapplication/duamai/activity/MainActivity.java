/*
 * Runs the app's four-page main screen. initView builds the fragment list and tab bar, wires the
 * search box, scan and message buttons, and starts crash reporting and other SDKs. It then
 * registers on the EventBus and sends background requests for global config, start-screen ads and
 * the skin package. Tab bar and view pager are kept in step by hand: each tab switch sets the
 * pager item without animation and sets the search bar's visibility. Network results arrive
 * through Action1 callbacks added with addSubscription and are written into the shared
 * SampleApplicationLike instance or SpUtils preferences, which later code reads back. Scan
 * results, permission grants, the clipboard-URL extra and the START_CHAT event each lead on to
 * another activity.
 */
package com.example.my.myapplication.duamai.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.MainFragmentPagerAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.RxHttp;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AdBean;
import com.example.my.myapplication.duamai.bean.CostomTabBean;
import com.example.my.myapplication.duamai.bean.LimitInfo;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.StickerResourceBean;
import com.example.my.myapplication.duamai.bean.YiPaiShouGoodsListInfo;
import com.example.my.myapplication.duamai.chat.ui.ChatActivity;
import com.example.my.myapplication.duamai.dialog.BirthdayDialog;
import com.example.my.myapplication.duamai.dialog.NewYearDialog;
import com.example.my.myapplication.duamai.dialog.WarnNoticeSureDialog;
import com.example.my.myapplication.duamai.fragment.GoodsListFragment;
import com.example.my.myapplication.duamai.fragment.HomeGoodsFragment;
import com.example.my.myapplication.duamai.fragment.PersonalFragment;
import com.example.my.myapplication.duamai.fragment.TrialFragment;
import com.example.my.myapplication.duamai.util.AppUpdater;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.FileDeleter;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.LunarUtils;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.LazyViewPager;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lansosdk.videoeditor.LanSoEditor;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

import skin.support.c_2;
import skin.support.h.d;

/**
 * Acts as its own click listener, page-change listener and tab-select listener, so all three
 * callbacks are handled in this class.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        LazyViewPager.OnPageChangeListener, OnTabSelectListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at zero,
     * so the first press always shows the toast.
     */
    private long lastBackPressTime;

    @BindView(R.id.title_edit_text)
    EditText etSearch;

    @BindView(R.id.title_right_icon)
    LinearLayout scanBar;

    @BindView(R.id.search_layout)
    LinearLayout searchBar;

    /**
     * Filled once by initTabs in tab order. Index 3 is cast to PersonalFragment in several places,
     * so that order must hold and initTabs must run before those reads.
     */
    private List<Fragment> fragments;

    @BindView(R.id.home_tab)
    CommonTabLayout mTab;
    @BindView(R.id.view_page)
    LazyViewPager mViewPager;

    @BindView(R.id.tv_message_num)
    TextView tv_message_num;

    @BindView(R.id.title_message_icon)
    RelativeLayout messageBar;

    @BindView(R.id.btn_edit)
    RippleTextView btn_edit;

    /**
     * Only stored and handed out through getTabKey and setTabKey; no other code in this class
     * reads it.
     */
    private String tabKey = "1";

    /**
     * Stops loadConfig from starting a second request while one is running. Both the success
     * callback and the error callback clear it, so a failed load can be retried on a later resume.
     */
    private boolean configLoading;

    /**
     * Holds the isAwardUser string from the notice response. It is reset to "0" on resume when no
     * user id is present, and the personal fragment is refreshed after each change.
     */
    public String awardUserFlag = "0";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    private TextView textView;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables can be taken from resources by compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Config is requested only while the application-wide map is still empty; onResume repeats
        // the same check.
        if (SampleApplicationLike.mInstance.getConfigMap().isEmpty()) {
            loadConfig();
        }

        // Crash reporting and the third-party SDKs are set up each time this activity is created,
        // not once per process.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.initCrashReport(getApplication(), "YOUR_BUGLY_APP_ID", false);
        LanSoEditor.initSDK(this, null);
        QbSdk.initX5Environment(getApplication(), null);
        initTabs();
        // The search box cannot take focus, so a tap reaches onClick and opens SearchActivity
        // instead of raising the keyboard.
        etSearch.setFocusable(false);
        etSearch.setClickable(true);
        etSearch.setOnClickListener(this);
        scanBar.setOnClickListener(this);
        messageBar.setOnClickListener(this);
        // Below API 23, storage permission is granted at install, so the guide check runs at once.
        // Otherwise it runs here only when checkAndRequestPermission returns true; after a grant,
        // onRequestPermissionsResult runs it instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showGuideIfNeeded();
        } else if (AppUtils.checkAndRequestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, null)) {
            showGuideIfNeeded();
        }
        // Publishes this activity on the application object; onDestroy sets it back to null.
        SampleApplicationLike.mInstance.setMainActivity(this);
        EventBus.getDefault().register(this);
        showBirthdayDialog();
        showNewYearDialog();
        loadStartAd();
        loadStickerSkin();
        /** 判断是否是剪贴板链接启动  */
        handleClipUrl();
        // Locks the end drawer closed so it cannot be swiped open. closeDrawer and
        // exitOnDoubleBack still close it if code has opened it.
        drawer_layout.setDrawerLockMode(drawer_layout.LOCK_MODE_LOCKED_CLOSED);
        ((PersonalFragment) fragments.get(3)).refresh();
    }

    /**
     * 加载皮肤
     */
    private void loadStickerSkin() {
        // Requests sticker resources with argument "6". The first entry's package is downloaded
        // when its zipFolder differs from the saved skinVisionId, or when they match but
        // skinResource.skin is missing. An empty list calls c_2.a().h() and clears the saved id.
        addSubscription(DuamaiApi.getStickerResources("6",
                new Action1<String>() {
                    @Override
                    public void call(String result) {
                        onStickerResult(result);
                    }

                    public void onStickerResult(String result) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // Only a true result flag is handled. The data field is itself a JSON
                            // string that holds a list array, so it is parsed a second time.
                            boolean status = jsonObject.getBoolean("result");
                            if (status) {
                                String massage = jsonObject.getString("data").toString();
                                JSONObject jsonObject2 = new JSONObject(massage);
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<StickerResourceBean>>() {
                                }.getType();
                                List<StickerResourceBean> stickers = gson.fromJson(
                                        jsonObject2.getJSONArray("list").toString(), type);
                                if (stickers.size() > 0) {
                                    String skinVisionId = (String) SpUtils.get(MainActivity.this,
                                            "skinVisionId", "");
                                    // Comparing with the stored id means each skin version is
                                    // downloaded once. With the same version, only a missing file
                                    // on disk triggers a new download.
                                    if (!skinVisionId.equals(stickers.get(0).getZipFolder())) {
                                        downloadSkin(stickers.get(0));
                                    } else {
                                        if (!FileDeleter.fileExists(d.a(MainActivity.this)
                                                + File.separator + "skinResource.skin")) {
                                            downloadSkin(stickers.get(0));
                                        }
                                    }
                                } else {
                                    c_2.a().h();
                                    SpUtils.put(MainActivity.this, "skinVisionId", "");
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the current skin and the
                            // saved id stay as they were.
                            e.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction()));
    }

    /**
     * Holds the running skin download returned by RxHttp.subscribeDownload; it is kept apart from
     * the subscriptions passed to addSubscription.
     */
    private Subscription skinSubscription;

    /**
     * 下载皮肤
     */
    private void downloadSkin(final StickerResourceBean sticker) {
        // Downloads imageV2Url plus the sticker's zipFolder as skinResource.skin. The progress
        // callback treats 100 or more as finished, then calls c_2 with the file name and
        // Integer.MAX_VALUE and saves the zipFolder as skinVisionId. The id is written only on
        // completion, so an interrupted download is started again on the next loadStickerSkin
        // call.
        skinSubscription = RxHttp.subscribeDownload(DuamaiApi.imageV2Url +
                        sticker.getZipFolder(), d.a(MainActivity.this),
                "skinResource.skin", new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onDownloadProgress(integer);
                    }

                    public void onDownloadProgress(Integer integer) {
                        if (integer >= 100) {
                            c_2.a().a("skinResource.skin", Integer.MAX_VALUE);
                            SpUtils.put(MainActivity.this, "skinVisionId",
                                    sticker.getZipFolder());
                        }
                    }
                }, new ErrorPromptAction());
    }

    private void loadPersonalInfo() {
        // A user who still needs to log in gets no request, and the title message counter is
        // hidden.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            tv_message_num.setVisibility(View.GONE);
        } else {
            // Stores isMustBind, the LimitInfo (parsed from a JSON string inside the response) and
            // the whole PersonalInfo on the application object, then updates the badge. A failure
            // part-way is only logged, and fields not yet assigned keep their earlier values.
            addSubscription(DuamaiApi.getPersonalInfo(true,
                    new Action1<String>() {
                        @Override
                        public void call(String result) {
                            onPersonalInfoResult(result);
                        }

                        public void onPersonalInfoResult(String result) {
                            try {
                                Gson gson = new Gson();
                                PersonalInfo personalInfo = gson.fromJson(result, PersonalInfo.class);
                                SampleApplicationLike.mInstance.isMustBind = personalInfo.getIsMustBind();
                                LimitInfo limitInfo = gson.fromJson(personalInfo.getLimitInfo(), LimitInfo.class);
                                SampleApplicationLike.mInstance.limitInfo = limitInfo;
                                //用户信息
                                SampleApplicationLike.mInstance.userInfo = personalInfo;
                                updateMessageBadge(personalInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new ErrorPromptAction()));
        }
    }

    // 更新未读消息
    public void updateMessageBadge(PersonalInfo personalInfo) {
        // A null info hides the tab badge but leaves tv_message_num as it was.
        if (personalInfo == null) {
            mTab.hideMsg(4);
            return;
        }
        int count = personalInfo.getUnReadCount();

        // With an unread count of 3, the title counter shows "3" and the tab badge shows 3. Zero
        // or a negative count hides both.
        if (count > 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(String.valueOf(count));
            mTab.showMsg(4, count);
        } else {
            tv_message_num.setVisibility(View.GONE);
            mTab.hideMsg(4);
        }
    }

    /**
     * 处理从剪切板启动
     */
    private void handleClipUrl() {
        String url = getIntent().getStringExtra("clipUrl");
        // Launches without a clipUrl extra, or with an empty one, do nothing here.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any text containing "http" is treated as a link. Anything else is taken as a goods id
        // and opens GoodsDetailActivity.
        if (url.contains("http")) {
            // A detail-page path yields two numeric groups, activity id then goods id; for
            // example, a path ending detail/12_345.htm gives activity 12 and goods 345. Digits
            // beyond int range make Integer.valueOf throw NumberFormatException, which is not
            // caught here.
            Pattern p = Pattern.compile("www\\.shop\\.example/detail/(\\d+)_(\\d+)\\.htm");
            Matcher matcher = p.matcher(url);
            if (matcher.find()) {
                YiPaiShouGoodsListInfo listInfo = new YiPaiShouGoodsListInfo();
                listInfo.setActivityId(Integer.valueOf(matcher.group(1)));
                listInfo.setGoodsId(Integer.valueOf(matcher.group(2)));
                UrlRouter.openYipaishouGoods(this, listInfo);
            } else if (url.endsWith(".shop.example/?#/1/")) {
                UrlRouter.openYipaishouApp(this);
            } else {
                // Any other link opens in the web page screen with the user id added by
                // UrlRouter.appendUserId.
                UrlRouter.openWeb(this, UrlRouter.appendUserId(url), null);
            }
        } else {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", url);
            startActivity(intent);
        }
    }

    /**
     * 获取全局配置数据
     */
    private void loadConfig() {
        if (configLoading) {
            return;
        }
        configLoading = true;
        addSubscription(DuamaiApi.getConfigList(
                new Action1<String>() {
                    @Override
                    public void call(String result) {
                        onConfigResult(result);
                    }

                    public void onConfigResult(String result) {
                        // The flag is cleared before parsing, so a malformed response still allows
                        // a later retry.
                        configLoading = false;
                        try {
                            SampleApplicationLike mInstance = SampleApplicationLike.mInstance;
                            // The response is a JSON array of configname/configvalue objects. A
                            // bad element ends the loop, and pairs already stored stay in the map.
                            JSONArray jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                mInstance.putConfig(jsonObject.getString("configname"), jsonObject.getString("configvalue"));
                                // taokeDetail, rankingList and taokeList are also saved in SpUtils
                                // under the same name, so they outlast the in-memory map.
                                if (jsonObject.getString("configname").equals("taokeDetail") ||
                                        jsonObject.getString("configname").equals("rankingList") ||
                                        jsonObject.getString("configname").equals("taokeList")) {
                                    SpUtils.put(MainActivity.this, jsonObject.getString("configname"), jsonObject.getString("configvalue"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction() {
                    // Overriding call replaces ErrorPromptAction's own handling for this request
                    // with just resetting the flag.
                    @Override
                    public void call(Throwable throwable) {
                        configLoading = false;
                    }
                }));
    }

    /**
     * 获取启动页广告
     */
    private void loadStartAd() {
        // A screen width above zero is the only check made before ads are fetched.
        boolean isAdExist = DensityUtils.getScreenWidth() > 0;
        if (!isAdExist) {
            return;
        }
        addSubscription(DuamaiApi.getStartAds(
                new Action1<List<String>>() {
                    @Override
                    public void call(List<String> result) {
                        onStartAdResult(result);
                    }

                    public void onStartAdResult(List<String> result) {
                        // Both JSON strings start empty, and putValues below always runs. A failed
                        // parse therefore stores empty strings over any ads saved earlier, or
                        // keeps only the first if the second response fails.
                        int time = 0;
                        String startImageJson = "";
                        String startAdImageJson = "";
                        try {
                            // result.get(0) carries the start-page data and result.get(1) the
                            // visual ad data; each must hold a rows array.
                            JSONObject jsonObject = new JSONObject(result.get(0));
                            if (jsonObject.has("isShowActivity")) {

                            }
                            // systemTime is in server seconds, and timeDifference becomes server
                            // minus local seconds: 1000 from the server against 990 locally stores
                            // 10. A value parsed as zero or less leaves the earlier difference.
                            if (jsonObject.has("systemTime")) {
                                time = TextFormatUtils.parseIntSafe(jsonObject.getString("systemTime"));
                                if (time > 0) {
                                    SampleApplicationLike.mInstance.timeDifference = time - (System.currentTimeMillis() / 1000);
                                }
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<AdBean>>() {
                            }.getType();

                            List<AdBean> adBeans = gson.fromJson(jsonObject.getJSONArray("rows").toString(), type);
                            if (adBeans != null && !adBeans.isEmpty()) {
                                // Only the first ad of each list is kept, turned back into a JSON
                                // string.
                                startImageJson = gson.toJson(adBeans.get(0));
                            }

                            //视觉广告
                            JSONObject jsonObject2 = new JSONObject(result.get(1));
                            List<AdBean> adBeans2 = gson.fromJson(jsonObject2.getJSONArray("rows").toString(), type);
                            if (adBeans2 != null && !adBeans2.isEmpty()) {
                                startAdImageJson = gson.toJson(adBeans2.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SpUtils.putValues(MainActivity.this, "startImage", startImageJson, "startAdImage", startAdImageJson);
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // An ad failure shows a toast in place of ErrorPromptAction's own
                        // handling.
                        ToastUtil.show(R.string.get_ad_fail);
                    }
                }));
    }

    /**
     * 自动提示生日
     */
    private void showBirthdayDialog() {
        String birthdayDate = (String) SpUtils.get(this, "birthday", "");
        if (TextUtils.isEmpty(birthdayDate)) {
            return;
        }
        // Today's MMdd is compared with the last four characters of the stored birthday; a stored
        // 19900512 matches on 12 May.
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.ENGLISH);
        String birthday = sdf.format(new Date());
        final String todayDate = new SimpleDateFormat("yyyyMMdd",
                Locale.ENGLISH).format(new Date());
        // birthdayShowYear holds the full yyyyMMdd date of the last showing, so the dialog appears
        // at most once on a given date.
        if (!birthdayDate.endsWith(birthday) ||
                todayDate.equals(SpUtils.get(this, "birthdayShowYear", ""))) {
            return;
        }
        // Posted 500 ms later on this thread's looper. The date is saved only when show() does not
        // throw, and any exception is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new BirthdayDialog(MainActivity.this).show();
                    SpUtils.put(MainActivity.this, "birthdayShowYear", todayDate);
                } catch (Exception e) {

                }
            }
        }, 500);

    }


    /**
     * 处理新年
     */
    public void showNewYearDialog() {
        // The date string is split on "-" into year, month and day for solarToLunar. The dialog
        // appears when lunar[1]/lunar[2] is 12/30, 1/1 or 1/15.
        String todayDate = DateUtils.getTodayDate();
        String[] dateArray = todayDate.split("-");
        final int[] lunar = LunarUtils.solarToLunar(Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[2]));
        if ((lunar[1] == 12 && lunar[2] == 30)
                || (lunar[1] == 1 && lunar[2] == 1)
                || (lunar[1] == 1 && lunar[2] == 15)) {
            // Posted 800 ms later, so on a day that also matches the birthday, the birthday dialog
            // posted at 500 ms comes first. Exceptions from show() are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        new NewYearDialog(MainActivity.this, lunar).show();
                    } catch (Exception e) {
                    }
                }
            }, 800);
        }
    }

    private void initTabs() {
        // The order here fixes the tab indices: 0 home, 1 goods list, 2 trial, 3 personal. The
        // switchTo methods and fragments.get(3) depend on it.
        fragments = new ArrayList<>();
        HomeGoodsFragment homeGoodsFragment = new HomeGoodsFragment();
        fragments.add(homeGoodsFragment);
        fragments.add(new GoodsListFragment());
        fragments.add(new TrialFragment());
        fragments.add(new PersonalFragment());

        MainFragmentPagerAdapter fragmentPagerAdapter =
                new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        this.mViewPager.setAdapter(fragmentPagerAdapter);
        this.mViewPager.setOnPageChangeListener(this);
        // Titles and both icon arrays are read by index in the loop below, so each needs at least
        // as many entries as there are fragments.
        String[] mTitles = {"首页", "全部商品", "特惠商品", "个人中心"};
        int[] mIconUnselectIds = {
                R.drawable.icon_home_red,
                R.drawable.icon_goods_red,
                R.drawable.icon_trial_red,
                R.drawable.icon_personal_red};
        int[] mIconSelectIds = {
                R.drawable.icon_home_normal,
                R.drawable.icon_goods_normal,
                R.drawable.icon_trial_normal,
                R.drawable.icon_personal_normal};

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            mTabEntities.add(
                    new CostomTabBean(mTitles[i], mIconUnselectIds[i], mIconSelectIds[i]));
        }
        mTab.setTabData(mTabEntities);
        mTab.setOnTabSelectListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped and false is returned, so the activity's default back
        // handling is not started here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitOnDoubleBack();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls, such as in onStartChatEvent, see the new extras.
        setIntent(intent);
        // An optional int extra "tab" picks the tab and the page. Without it, both default to the
        // current tab and nothing moves.
        mTab.setCurrentTab(intent.getIntExtra("tab", mTab.getCurrentTab()));
        mViewPager.setCurrentItem(intent.getIntExtra("tab", mTab.getCurrentTab()), false);
    }

    public void exitOnDoubleBack() {
        // An open end drawer takes the back press and closes.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
            return;
        }
        long now = System.currentTimeMillis();
        // A press more than 2000 ms after the last toast shows the toast and starts the window
        // again. A second press within 2000 ms finishes and then calls System.exit(0), which ends
        // the whole process.
        if (now - lastBackPressTime > 2000L) {
            Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        } else if (!this.isFinishing()) {
            this.finish();
            System.exit(0);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_edit_text) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (v.getId() == R.id.title_right_icon) {
            // Without camera permission already held, a toast is shown; if the request is granted,
            // onRequestPermissionsResult starts the scan.
            if (AppUtils.checkAndRequestPermission(
                    this, Manifest.permission.CAMERA, getString(R.string.permission_CAMERA))) {
                startQrScan();
            } else {
                ToastUtil.show(this.getApplicationContext(), R.string.camera_permission);
            }
        } else if (v.getId() == R.id.title_message_icon) {
            // The message list needs a logged-in user; otherwise the login screen opens.
            if (SampleApplicationLike.mInstance.isNeedLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, MessageListActivity.class));
            }
        }
    }

    /**
     * 启动二维码扫描
     */
    private void startQrScan() {
        // Uses ZXing's IntentIntegrator with ScanActivity as the capture screen, QR codes only and
        // rotation allowed. The result returns through onActivityResult under
        // IntentIntegrator.REQUEST_CODE.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        integrator.setPrompt(getString(R.string.please_qrcode));
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.initiateScan();
    }

    public String getTabKey() {
        return this.tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void switchToGoodsTab() {
        // Moves tab bar and pager together without animation. Unlike switchToTrialTab and
        // switchToPersonalTab, it leaves the search bar's visibility as it is.
        this.mTab.setCurrentTab(1);
        this.mViewPager.setCurrentItem(1, false);
    }

    public void switchToTrialTab() {
        this.mTab.setCurrentTab(2);
        this.mViewPager.setCurrentItem(2, false);
        searchBar.setVisibility(View.GONE);
    }

    public void switchToPersonalTab() {
        this.mTab.setCurrentTab(3);
        this.mViewPager.setCurrentItem(3, false);
        searchBar.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and result pair is checked; 0 is
        // PackageManager.PERMISSION_GRANTED. A CAMERA grant starts the scan and a storage grant
        // runs the guide check.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (grantResults[0] == 0) {
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    startQrScan();
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    showGuideIfNeeded();
                }
            }
        }
    }

    /**
     * 判断是否需要启动Guide
     */
    private void showGuideIfNeeded() {
        // NewGuide defaults to true, so GuideActivity opens once and false is stored. Any stored
        // value that is not a Boolean is treated as already shown.
        Object isNewGuide = SpUtils.get(this, "NewGuide", true);
        if (isNewGuide instanceof Boolean && (Boolean) isNewGuide) {
            startActivity(new Intent(this, GuideActivity.class));
            SpUtils.put(this, "NewGuide", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the scan code, code 2 and code 23232; super is called only for 23232.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String resultString = result.getContents();
                // Null contents means the scanner closed without a result.
                if (resultString == null) {
                    ToastUtil.show("取消扫描");
                } else if (resultString.contains("type:pclogin")) {
                    Logger.logError("描扫结果=" + resultString);
                    if (SampleApplicationLike.mInstance.getUserId() != null) {
                        Intent intent = new Intent(this, ScanForActivity.class);
                        intent.putExtra("result", resultString);
                        startActivity(intent);
                    } else {
                        ToastUtil.showTip("您还没有登录");
                    }
                } else if (resultString.startsWith("goodsId=")) {
                    // The 8 characters of "goodsId=" are cut off, so goodsId=42 opens detail for
                    // "42". Any other text goes to ScanResultActivity as a url.
                    String goodsId = resultString.substring(8);
                    Intent intent = new Intent(this, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", goodsId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ScanResultActivity.class);
                    intent.putExtra("url", resultString);
                    startActivity(intent);
                }
            }
        } else if (requestCode == 2) {
            // Code 2 starts installing ralvivel.apk from the download folder on external storage
            // through AppUpdater.
            AppUpdater.startInstallIntent(
                    this,
                    new File(Environment.getExternalStorageDirectory() + File.separator + "download",
                            "ralvivel.apk")
            );
        } else if (requestCode == 23232) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the main thread for any posted String, but acts only on "START_CHAT".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartChatEvent(String event) {
        if ("START_CHAT".equals(event)) {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            // ChatActivity opens only when the saved userid equals the current intent's userid
            // extra. It receives the intent's step extra, defaulting to 0, and a null saved
            // userName stops it.
            String userId = (String) SpUtils.get(this, "userid", "");
            String userName = (String) SpUtils.get(this, "userName", "");
            if (userName == null) {
                return;
            }
            if (TextUtils.equals(userId, intent.getStringExtra("userid"))) {
                ChatActivity.start(this, userId, userName, false, null, intent.getIntExtra("step", 0));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logError("onDestroy");
        // Undoes the register in initView. Clearing the application's reference stops it holding
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        SampleApplicationLike.mInstance.setMainActivity(null);
    }

    @Override
    protected void onResume() {
        Logger.logError("消息：次数");
        // A notice is polled on every resume with no sms id, and config is retried while the map
        // is still empty.
        loadNotice(null);
        if (SampleApplicationLike.mInstance.getConfigMap().isEmpty()) {
            loadConfig();
        }
        // With no user id, the award flag goes back to "0" and the personal fragment refreshes.
        if (SampleApplicationLike.mInstance.getUserId() == null) {
            awardUserFlag = "0";
            ((PersonalFragment) fragments.get(3)).refresh();
        }
        super.onResume();
    }

    public int getCurrentTabIndex() {
        // Returns 0 while the tab bar is not bound.
        return this.mTab != null ? this.mTab.getCurrentTab() : 0;
    }

    /**
     * This and the other empty overrides below exist only to satisfy the listener interfaces.
     */
    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position, false);
        // Positions 2, 3 and 4 hide the search bar, and 0 and 1 show it. Only 0 also shows the
        // scan and message icons and hides btn_edit, so position 1 keeps whatever state those
        // views had.
        if (position == 2 || position == 4 || position == 3) {
            searchBar.setVisibility(View.GONE);
        } else {
            searchBar.setVisibility(View.VISIBLE);
            if (position == 0) {
                scanBar.setVisibility(View.VISIBLE);
                messageBar.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onTabReselect(int arg0) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void closeDrawer() {
        // Closes the end drawer only when it is open; otherwise it does nothing.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        }
    }

    private void loadNotice(final String smsId) {
        // A null smsId asks for the pending notice. The response gives isAwardUser, an smsid and
        // the dialog texts, and confirming the dialog calls this again with that id.
        addSubscription(DuamaiApi.getSmsNotice(smsId,
                new Action1<String>() {
                    @Override
                    public void call(String result) {
                        onNoticeResult(result);
                    }

                    public void onNoticeResult(String result) {
                        Logger.logError("消息：" + result);
                        // Calls made with an id only log the response and return, so confirming
                        // never opens a second dialog.
                        if (smsId != null) {
                            return;
                        }
                        try {
                            final JSONObject jsonObject = new JSONObject(result);
                            // isAwardUser is read before smsid, so the flag and the personal
                            // fragment update even when no notice is waiting.
                            awardUserFlag = jsonObject.getString("isAwardUser");
                            ((PersonalFragment) fragments.get(3)).refresh();
                            final String smsid = jsonObject.getString("smsid");
                            // An empty smsid means there is no notice to show.
                            if (smsid.isEmpty()) {
                                return;
                            }
                            new WarnNoticeSureDialog(MainActivity.this, R.style.warn_dialog) {
                                @Override
                                public void sure() {
                                    loadNotice(smsid);
                                }
                            }.showDialog(jsonObject.getString("link"), jsonObject.getString("smsMsg"),
                                    jsonObject.getString("title"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction()));
    }
}
