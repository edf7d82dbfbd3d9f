/*
 * Drives the home product feed. A refresh first loads the home data (server time, banner and float
 * ads, notices), then the brands and the top and bottom ads. The goods load is chained from the
 * ads response, and its per-tab lists are cached and shown for the selected tab. Each stage is
 * throttled to one request per 2000 ms by its own timestamp field, and every request is registered
 * through addSubscription. On resume the user profile is copied into the application object, and
 * any String posted on EventBus reloads goods once brands exist.
 */
package com.example.my.myapplication.duamai.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.adapter.HomePageAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AdBean;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.bean.LimitInfo;
import com.example.my.myapplication.duamai.bean.Notice;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.YiPaiShouBrand;
import com.example.my.myapplication.duamai.dialog.AppNoticeMsgDialog;
import com.example.my.myapplication.duamai.dialog.WarnNoticeDialog;
import com.example.my.myapplication.duamai.util.AppUpdater;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.view.GridItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class HomeGoodsFragment extends BaseListFragment<GoodsListBean> implements View.OnClickListener {
    /**
     * Filled from the "rows" array of the first home-data entry. It is cleared before "rows" is
     * read, so a response without "rows" leaves it empty.
     */
    public List<AdBean> bannerAds;
    /**
     * Replaced from the second home-data entry when that entry is non-null.
     */
    public List<AdBean> floatAds;
    /**
     * topAds and bottomAds come from the first and second entries of the home-ads response in the
     * same way.
     */
    public List<AdBean> topAds;
    public List<AdBean> bottomAds;

    /**
     * Filled from the third home-data entry, keeping every notice whose type is not 4.
     */
    public ArrayList<Notice> notices;

    /**
     * Filled from the brands response. A non-empty list is what lets onRefreshEvent reload goods.
     */
    public ArrayList<YiPaiShouBrand> brands;

    /**
     * Millisecond timestamps of the last accepted request for each stage. They start at 0, so the
     * first call of each stage always passes the 2000 ms check.
     */
    private long lastRefreshTime;
    private long lastAdsLoadTime;
    private long lastBrandsLoadTime;
    private long lastGoodsLoadTime;
    /**
     * Set only by updateLoginState.
     */
    private boolean loggedIn;
    private Gson gson;
    //是不是第一页,
    private boolean firstPage;
    /**
     * Goods lists keyed by tab id, exactly as the goods response maps them. Null until the first
     * goods response parses.
     */
    private HashMap<String, ArrayList<GoodsListBean>> goodsCache;
    private ArrayList<GoodsListBean> goodsList;
    /**
     * The tab whose cached list is shown. It starts at "1" and is re-applied after every goods
     * response.
     */
    private String currentTab;

    @Override
    public void initView() {
        super.initView();
        listView.autoRefresh();
        bannerAds = new ArrayList<>();
        floatAds = new ArrayList<>();
        notices = new ArrayList<>();
        brands = new ArrayList<>();
        topAds = new ArrayList<>();
        bottomAds = new ArrayList<>();
        goodsList = new ArrayList<>();
        gson = new Gson();
        firstPage = true;
        currentTab = "1";
        // Balanced by the unregister in onDestroy; without this, onRefreshEvent never receives
        // events.
        EventBus.getDefault().register(this);
        updateLoginState(true);
        // Starts the AppUpdater update check and ties its subscription to this fragment.
        loadHomeBanners();
    }

    @Override
    public int getNoDataPrompt() {
        return R.string.empty_prompt4;
    }

    @Override
    public void onLoadMore() {
        // After the first accepted goods load, firstPage is false, so load-more requests pass
        // false.
        loadGoods();
    }

    @Override
    public void onRefresh() {
        loadHomeData();
    }

    @Override
    public boolean onScroll(int page) {
        return false;
    }

    @Override
    public BaseAdapter getAdapter(List<GoodsListBean> adapterDatas) {
        return new HomePageAdapter((BaseActivity) getActivity(), this, adapterDatas);
    }

    /**
     * 加载商品数据
     */
    private void loadGoods() {

        // Example: a call at 10000 ms after one accepted at 9000 ms gives 1000, which is not over
        // 2000, so nothing is sent. Unlike loadHomeData, no header or footer is closed in that
        // case.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastGoodsLoadTime > 2000) {

            lastGoodsLoadTime = currentTimeMillis;
            // The two-column grid adapter is created once, on the first accepted load and before
            // any response arrives. This guarantees selectTab has an adapter when the cache fills,
            // and afterLoadSuccess fetches the notice dialog here.
            if (adapter == null) {
                setAdapter(new GridLayoutManager(getActivity(), 2), new GridItemDecoration(getActivity()), getAdapter(goodsList));
                afterLoadSuccess();
            }

            addSubscription(DuamaiApi.getHomeGoods(firstPage, new Action1<String>() {
                @Override
                public void call(String s) {
                    onGoodsLoaded(s);
                }

                public void onGoodsLoaded(String s) {
                    try {
                        // The response is a JSON object mapping tab ids to goods arrays. If
                        // parsing fails, only the header or footer is closed and the previous
                        // cache stays.
                        HashMap<String, ArrayList<GoodsListBean>> data = gson.fromJson(s, new TypeToken<HashMap<String, ArrayList<GoodsListBean>>>() {
                        }.getType());
                        goodsCache = data;
                        hideEmpty();
                        listView.closeHeaderOrFooter();
                        listView.finishLoadMore(0, true, true);
                        // Shows the current tab's list from the new cache.
                        selectTab(currentTab);
                    } catch (Exception e) {
                        listView.closeHeaderOrFooter();
                    }
                }
            }, new ErrorPromptAction() {
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    listView.closeHeaderOrFooter();
                }
            }));
            // Cleared when the request starts, not on success, so a failed first request still
            // makes later calls pass false.
            firstPage = false;
        }
    }

    /**
     * 根据不同tab 选择不同的数据来源
     */
    public void selectTab(String tab) {

        // The tab is remembered even without data, so the next goods response shows it. A null
        // cache or a missing tab key leaves the adapter unchanged.
        currentTab = tab;
        if (goodsCache != null && goodsCache.get(tab) != null) {

            ArrayList<GoodsListBean> cache = goodsCache.get(tab);
            adapter.update(cache);
        }
    }

    @Override
    public void afterLoadSuccess() {
        // Called from loadGoods right after the adapter is created.
        showNoticeDialog();
    }

    private void loadHomeData() {

        long currentTimeMillis = System.currentTimeMillis();
        // Inside the 2000 ms window the refresh is dropped, and the header or footer is closed so
        // the indicator does not stay open.
        if (currentTimeMillis - lastRefreshTime > 2000) {

            lastRefreshTime = currentTimeMillis;
            addSubscription(DuamaiApi.getHomeData(new Action1<List<String>>() {

                @Override
                public void call(List<String> data) {

                    onHomeDataLoaded(data);
                }

                public void onHomeDataLoaded(List<String> data) {

                    try {
                        // data holds three JSON strings in order: home data with systemTime and
                        // banner "rows", then float ads, then notices. An exception at any step
                        // skips the remaining steps of this block.
                        JSONObject jObject = new JSONObject(data.get(0));
                        //此时取的,服务器时间
                        if (jObject.has("systemTime")) {
                            // systemTime is in seconds. Example: a server value of 5100 with a
                            // local clock of 5000000 ms (5000 s) gives a timeDifference of 100.
                            // Non-positive values leave the difference unchanged.
                            int srsTime = TextFormatUtils.parseIntSafe(jObject.getString("systemTime"));
                            if (srsTime > 0) {
                                //新的服务器时间-当前时间=时间差
                                SampleApplicationLike.mInstance.timeDifference = srsTime - System.currentTimeMillis() / 1000;
                            }

                        }
                        bannerAds.clear();
                        JSONArray jArray = jObject.getJSONArray("rows");
                        List<AdBean> advInfoList = gson.fromJson(jArray.toString(), new TypeToken<List<AdBean>>() {
                        }.getType());

                        bannerAds.addAll(advInfoList);
                        if (data.get(1) != null) {
                            if (floatAds != null) {
                                floatAds.clear();
                            }
                            JSONObject jObject2 = new JSONObject(data.get(1));
                            JSONArray jArray2 = jObject2.getJSONArray("rows");
                            List<AdBean> advInfoList2 = gson.fromJson(jArray2.toString(), new TypeToken<List<AdBean>>() {
                            }.getType());
                            floatAds.addAll(advInfoList2);
                        }

                        if (data.get(2) != null) {

                            List<Notice> noticeList = gson.fromJson(data.get(2), new TypeToken<ArrayList<Notice>>() {
                            }.getType());

                            if (notices != null) {
                                notices.clear();
                            }
                            for (Notice notice : noticeList) {

                                // Type 4 notices are not kept.
                                if (notice.getType() != 4) {
                                    if (notices == null) {
                                        notices = new ArrayList<Notice>();
                                    }
                                    notices.add(notice);
                                }
                            }

                        }
                    } catch (Exception e) {

                    }

                    // This runs whether or not parsing succeeded, so a bad home response still
                    // goes on to load the brands, ads and goods.
                    loadBrands();
                    // Goods are loaded only from the ads response. If loadAds is inside its own
                    // 2000 ms window, this refresh leads to no goods request.
                    loadAds();
                }

            }, new ErrorPromptAction() {
                @Override
                public void call(Throwable throwable) {

                    // Failures are reported and the refresh header or footer is closed.
                    handleException(throwable);
                    listView.closeHeaderOrFooter();
                }
            }));
        } else {
            listView.closeHeaderOrFooter();
        }
    }

    private void loadBrands() {

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBrandsLoadTime > 2000) {

            lastBrandsLoadTime = currentTimeMillis;
            addSubscription(DuamaiApi.getBrands(new Action1<String>() {

                @Override
                public void call(String s1) {

                    onBrandsLoaded(s1);
                }

                public void onBrandsLoaded(String s) {

                    try {
                        JSONObject jObject = new JSONObject(s);
                        // Cleared before "rows" is read, so a response without "rows" leaves
                        // brands empty.
                        brands.clear();
                        JSONArray jArray = jObject.getJSONArray("rows");
                        List<YiPaiShouBrand> brandList = gson.fromJson(jArray.toString(), new TypeToken<List<YiPaiShouBrand>>() {
                        }.getType());
                        brands.addAll(brandList);
                    } catch (Exception e) {
                    }
                }
            }, new ErrorPromptAction() {

                @Override
                public void call(Throwable throwable) {

                    // A brand request error is reported only when bannerAds or floatAds is null;
                    // otherwise it is silent and the header is not closed here.
                    if (bannerAds == null || floatAds == null) {

                        handleException(throwable);
                    }
                }
            }));
        }
    }

    private void loadAds() {

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastAdsLoadTime > 2000) {

            lastAdsLoadTime = currentTimeMillis;

            addSubscription(DuamaiApi.getHomeAds(new Action1<List<String>>() {
                @Override
                public void call(List<String> data) {
                    onAdsLoaded(data);
                }

                public void onAdsLoaded(List<String> data) {
                    try {
                        // The first entry fills topAds, and the second fills bottomAds when
                        // non-null. Parse failures are swallowed, so loadGoods still runs after a
                        // malformed response.
                        JSONObject jObject = new JSONObject(data.get(0));
                        topAds.clear();
                        JSONArray jArray = jObject.getJSONArray("rows");
                        List<AdBean> advInfoList = gson.fromJson(jArray.toString(), new TypeToken<List<AdBean>>() {
                        }.getType());
                        topAds.addAll(advInfoList);
                        if (data.get(1) != null) {
                            bottomAds.clear();
                            JSONObject jObject2 = new JSONObject(data.get(1));
                            JSONArray jArray2 = jObject2.getJSONArray("rows");
                            List<AdBean> advInfoList2 = gson.fromJson(jArray2.toString(), new TypeToken<List<AdBean>>() {
                            }.getType());
                            bottomAds.addAll(advInfoList2);
                        }
                    } catch (Exception e) {
                    }
                    //头部数据加载完成后,才会加载商品数据
                    loadGoods();
                }
            }, new ErrorPromptAction() {

                @Override
                public void call(Throwable throwable) {

                    // A failed ads request does not go on to load goods. It only reports the error
                    // and closes the header or footer.
                    handleException(throwable);
                    listView.closeHeaderOrFooter();
                }
            }));
        }
    }

    private void showNoticeDialog() {
        addSubscription(DuamaiApi.getNotices(new Action1<String>() {

            @Override
            public void call(String data) {

                onNoticeLoaded(data);
            }

            public void onNoticeLoaded(String data) {

                // Only the first notice of type 1 is considered. A null or empty list ends here.
                List<Notice> list = gson.fromJson(data, new TypeToken<ArrayList<Notice>>() {
                }.getType());
                if (list == null || list.size() <= 0) {
                    return;
                }
                Notice noticeDialog = null;
                for (Notice notice : list) {
                    if (notice.getType() == 1) {
                        noticeDialog = notice;
                        break;
                    }
                }
                if (noticeDialog == null) {
                    return;
                }
                // The dialog shows when the notice id exceeds the "notice" value stored by
                // SpUtils, which defaults to 0. Example: with 5 stored, id 7 shows the dialog and
                // id 5 does not. This method never writes that value.
                if (noticeDialog.getId() > (int) (SpUtils.get(getContext(), "notice", 0))) {
                    AppNoticeMsgDialog d = new AppNoticeMsgDialog(
                            getActivity(), R.style.wait_progress_dialog);
                    d.showDialog(noticeDialog);
                }
            }
        }));
    }

    /**
     * 重新获取数据
     */
    private void loadUserInfo() {
        // Returns early when detached from the activity. With no user id, the badge is cleared by
        // passing null and no request is made.
        final MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(SampleApplicationLike.mInstance.getUserId())) {
            mainActivity.updateMessageBadge(null);
            return;
        }
        addSubscription(DuamaiApi.getUserInfo(true, new Action1<String>() {

            @Override
            public void call(String data) {

                onUserInfoLoaded(data);
            }

            public void onUserInfoLoaded(final String data) {
                Logger.logError(data);
                try {
                    // limitInfo is a JSON string inside the profile and is parsed separately. Any
                    // exception stops the remaining updates, and the stack trace is printed.
                    PersonalInfo userInfo = gson.fromJson(data, PersonalInfo.class);

                    SampleApplicationLike.mInstance.limitInfo = gson.fromJson(userInfo.getLimitInfo(),  LimitInfo.class);
                    // 设置保存的用户信息 更新到本地,更改相应的状态
                    SampleApplicationLike.mInstance.userInfo = userInfo;
                    SpUtils.put(mainActivity, "birthday", userInfo.getBirthday());
                    // The warning shows at most once per username while showWarnMap holds that
                    // name, because the name is added before the dialog opens.
                    if (userInfo.getAlertNum() > 0
                            && !SampleApplicationLike.mInstance.showWarnMap
                            .contains(userInfo.getUsername())) {
                        SampleApplicationLike.mInstance.showWarnMap.add(userInfo
                                .getUsername());
                        // alert link
                        WarnNoticeDialog d = new WarnNoticeDialog(
                                mainActivity, R.style.warn_dialog);
                        d.showDialog(userInfo.getAlertLink(),
                                userInfo.getAlertMessage());
                    }

                    mainActivity.updateMessageBadge(userInfo);

                    //待开通,待支付 模块数据信息
                    SampleApplicationLike.mInstance.isMustBind = userInfo.getIsMustBind();
                    SampleApplicationLike.mInstance.preSalebtn = userInfo.getPreSalebtn();
                    SampleApplicationLike.mInstance.preSalePassReview = userInfo.getPreSalePassReview();
                    SampleApplicationLike.mInstance.preSalePassReviewPopups = userInfo.getPreSalePassReviewPopups();
                    SampleApplicationLike.mInstance.preSaleUnderReview = userInfo.getPreSaleUnderReview();
                    SampleApplicationLike.mInstance.preSaleUnderReviewPopups = userInfo.getPreSaleUnderReviewPopups();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    private void checkSession() {
        // Skipped when login is needed. A postResult other than 1 logs the user out, and request
        // errors are ignored.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            return;
        }
        Subscription subscription = DuamaiApi.checkLogin(
                new Action1<String>() {

                    @Override
                    public void call(String data) {
                        onSessionChecked(data);
                    }

                    public void onSessionChecked(String data) {
                        try {
                            JSONObject jObject = new JSONObject(data);
                            if (jObject.getInt("postResult") != 1) {
                                SampleApplicationLike.mInstance.loginOut();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // checkLogin may return null, and only a non-null subscription is registered.
        if (subscription != null) {
            addSubscription(subscription);
        }
    }

    private void loadHomeBanners() {
        AppUpdater updater = new AppUpdater(getActivity());
        addSubscription(updater.checkUpdate(false));
    }

    /**
     * 更新登陆状态
     */
    private void updateLoginState(boolean isCheck) {

        // loggedIn becomes the inverse of isNeedLogin at the moment of the call.
        loggedIn = !SampleApplicationLike.mInstance.isNeedLogin();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Any String posted on the default EventBus arrives here on the main thread. Goods reload only
     * after brands have loaded at least once, and still under the 2000 ms throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String event) {

        //刷新数据
        if (!brands.isEmpty()) {
            loadGoods();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is re-fetched on every resume.
        loadUserInfo();
    }

    @Override
    public boolean isHasHeader() {
        return true;
    }

    @Override
    public int getClickText() {
        return R.string.click_refresh;
    }

    @Override
    public int getLimit() {
        // The goods request itself passes only firstPage, not this page size.
        return 20;
    }

    @Override
    public boolean isLinearLayoutManager() {
        // False selects a grid; loadGoods supplies a two-column GridLayoutManager.
        return false;
    }
}
