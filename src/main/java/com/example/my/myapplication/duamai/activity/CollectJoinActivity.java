/*
 * Shows a two-column goods grid filtered by a classification tab, a three-entry state tab and a
 * sort tab, on top of BaseListActivity's paging list. Every filter change resets start to 0 and
 * calls loadGoods, which requests a page of 20 with the current filters. The callback carries a
 * key built from those filters and drops any response whose key no longer matches, so a reply to
 * an outdated request never reaches the list. The first non-empty page creates the adapter and
 * later pages are appended. Scrolling slides the sort bar and list up by at most maxScroll pixels
 * while resizing the list between precomputed height bounds.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodsListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.CostomTabBean;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.listener.ScrollListener;
import com.example.my.myapplication.duamai.listener.SizeListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.example.my.myapplication.duamai.view.GridDividerDecoration;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class CollectJoinActivity extends BaseListActivity<GoodsListBean> implements
        View.OnClickListener, ScrollListener, SizeListener, OnTabSelectListener {
    /**
     * Largest upward shift in pixels applied to the sort bar and list while scrolling.
     */
    public static final int maxScroll = DensityUtils.dp(45.0F);
    /**
     * The sort and state bar heights are subtracted from the container height to get the list's
     * height bounds.
     */
    public static final int sortBarHeight = DensityUtils.dp(30.0F);
    public static final int stateBarHeight = DensityUtils.dp(45.0F);
    /**
     * Set when a request starts and cleared when a matching response is handled or the request
     * fails.
     */
    public boolean loading;
    @BindView(R.id.goods_classify_tab)
    CustomTabLayout classifyTablayout;
    @BindView(R.id.collect_join_view)
    FrameLayout collect_join_view;
    /**
     * Passed to every request and reset to null whenever the classification tab changes.
     */
    private String classifyId;
    /**
     * Classification tab position as text, or null for position 0, which sends no classification.
     */
    private String classifyCode;
    /**
     * Twice the sort tab index, plus one when that tab has been flipped to its other direction.
     */
    private int sortIndex;
    @BindView(R.id.list_layout)
    FrameLayout listLayout;
    /**
     * True while a scroll step moved the header, or while the offset lies strictly between its
     * bounds.
     */
    private boolean scrollActive;
    /**
     * Zero until the first active scroll step, which computes both from the container height.
     */
    private int maxListHeight, minListHeight;
    @BindView(R.id.goods_sort_tab)
    CommonTabLayout sortTablayout;
    @BindView(R.id.state_tab)
    CommonTabLayout stateTab;
    /**
     * Sent as-is to the server; onTabSelect maps state tab positions 0, 1 and 2 to "1", "0" and
     * "6".
     */
    private String stateValue = "1";
    /**
     * Each sort parameter is "2" when its sort is unused; applySortOption sets at most one of them
     * to "1" or "0".
     */
    private String sortGroupA = "2", sortGroupB = "2", sortGroupC = "2", sortGroupD = "2";

    @Override
    protected void initContentView() {
        super.initContentView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
        int screenHeight = DensityUtils.screenHeight(this);
        int addHeight = DensityUtils.dp(90.0F);
        int statusBarHeight = DensityUtils.statusBarHeight();
        // The list fills the screen minus 90 dp and the status bar, e.g. a 2000 px screen with 270
        // px for 90 dp and a 75 px status bar gives 1655 px.
        params.height = screenHeight - addHeight - statusBarHeight;
        listLayout.setLayoutParams(params);
        classifyTablayout.setTabIcons(new int[]{R.drawable.selector_recommend_tab, R.drawable.selector_wommen_tab, R.drawable.selector_man_tab,
                R.drawable.selector_shoe_tab, R.drawable.selector_accessory_tab, R.drawable.selector_cate_tab,
                R.drawable.selector_electric_tab, R.drawable.selector_furnishing_tab,
                R.drawable.selector_hairdressing_tab, R.drawable.selector_feeder_tab, R.drawable.selector_basket_tab});
        classifyTablayout.setListener(this, false);
        listView.setOnScrollListener(this);
        initStateTab();
        initSortTab();
        listView.autoRefresh();
    }

    private void initStateTab() {
        // Tab positions map to server states in onTabSelect.
        String[] stateList = {"正在抢购", "即将开始", "待追加"};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < stateList.length; i++) {
            CostomTabBean entity = new CostomTabBean(stateList[i]);
            mTabEntities.add(entity);
        }
        stateTab.setTabData(mTabEntities);
        stateTab.setOnTabSelectListener(this);
    }

    @Override
    protected void clickView(int viewId) {
        // View id 0 opens search with action "1"; any other id opens the filter screen tagged with
        // this activity's name.
        if (viewId == 0) {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("action", "1");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ListScreenActivity.class);
            intent.putExtra("form", "CollectJoinActivity");
            startActivity(intent);
        }
    }

    @Override
    public void clickEmptyFresh() {
        listView.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        loadGoods();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    /**
     * 列表滚动监听：
     */
    private int scrollOffset = 0;

    /**
     * scrollOffset adds up each offset, clamped to [0, maxScroll]. A step that moves the offset
     * onto a bound sets scrollActive, so that step still moves the views. It returns
     * true only while the offset lies strictly between 0 and maxScroll after this step.
     */
    @Override
    public boolean onScroll(int offset) {
        // Remembered so a step that lands on a bound but still changed the offset counts as
        // movement.
        int previousOffset = scrollOffset;
        scrollOffset += offset;
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        } else if (scrollOffset < 0) {
            scrollOffset = 0;
        } else {
            scrollActive = true;
        }
        if (scrollOffset != previousOffset) {
            scrollActive = true;
        }
        if (scrollActive) {
            sortTablayout.setTranslationY(-scrollOffset);
            listLayout.setTranslationY(-scrollOffset);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Computed once, on the first active step, so the container has been laid out. E.g. a
            // 1000 px container with maxScroll 135, sort bar 90 and state bar 135 gives min 640
            // and max 775.
            if (minListHeight == 0) {
                minListHeight = collect_join_view.getHeight() - maxScroll - sortBarHeight - stateBarHeight;
                maxListHeight = collect_join_view.getHeight() - sortBarHeight - stateBarHeight;
            }
            int newHeight;
            // Scrolling one way grows the list up to maxListHeight, the other way shrinks it down
            // to minListHeight, keeping it filled as it slides.
            if (offset > 0) {
                newHeight = params.height + offset;
                if (newHeight > maxListHeight) {
                    params.height = maxListHeight;
                } else {
                    params.height += offset;
                }
            } else {
                newHeight = params.height + offset;
                if (newHeight < minListHeight) {
                    params.height = minListHeight;
                } else {
                    params.height += offset;
                }
            }
            listLayout.setLayoutParams(params);

            if (scrollOffset != maxScroll && scrollOffset != 0) {
                scrollActive = true;
            } else {
                scrollActive = false;
            }
        }
        return scrollActive;
    }

    @Override
    public void onSizeChanged(int viewId, int position) {
        // For the classification tab, the tab selected before is reset using the old classifyCode
        // (null meaning 0) before the new position is stored; any view id then reloads.
        if (viewId == R.id.goods_classify_tab) {
            classifyId = null;
            classifyTablayout.setTabState(classifyCode == null ? 0 : Integer.parseInt(classifyCode), null, false);
            classifyCode = position == 0 ? null : String.valueOf(position);
        }
        resetAndLoad();
    }

    /**
     * Rewinding start also changes the request key, so a response still pending for the old
     * filters is dropped.
     */
    private void resetAndLoad() {
        start = 0;
        loadGoods();
    }

    @Override
    public int getClickText() {
        return 0;
    }

    private void initSortTab() {
        String[] mTitles = getResources().getStringArray(R.array.tab_sort);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            CostomTabBean entity = new CostomTabBean(mTitles[i]);
            mTabEntities.add(entity);
        }
        sortTablayout.setTabData(mTabEntities);
        sortTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // E.g. selecting tab 2 gives sortIndex 4, which applySortOption maps to sortGroupA
                // "1".
                sortIndex = i * 2;
                applySortOption(sortIndex);
                sortTablayout.setIconVisible(i != 0);
                sortTablayout.setIconGravity(Gravity.RIGHT);
                // Tabs 3 and 4 start with the down icon, the others with the up icon; tab 0 shows
                // none.
                sortTablayout.getIconView(i).setImageDrawable(getResources().getDrawable(i == 3 || i == 4 ? R.drawable.down_sort : R.drawable.up_sort));
            }

            @Override
            public void onTabReselect(int index) {
                if (index == 0) {
                    return;
                }
                // Reselecting flips between index*2 and index*2+1, e.g. tab 2 goes 4, 5, 4. Tabs 3
                // and 4 show the up icon on the odd value, the other tabs on the even value.
                if (index == 3 || index == 4) {
                    sortIndex = sortIndex == index * 2 ? sortIndex + 1 : sortIndex - 1;
                    sortTablayout.getIconView(index).setImageDrawable(getResources().getDrawable(sortIndex != index * 2 ? R.drawable.up_sort : R.drawable.down_sort));
                } else {
                    sortIndex = sortIndex == index * 2 ? sortIndex + 1 : sortIndex - 1;
                    sortTablayout.getIconView(index).setImageDrawable(getResources().getDrawable(sortIndex == index * 2 ? R.drawable.up_sort : R.drawable.down_sort));
                }
                applySortOption(sortIndex);
            }
        });
    }

    /**
     * 根据排序下标设置各排序参数，然后重新加载
     */
    public void applySortOption(int index) {
        sortGroupA = "2";
        sortGroupB = "2";
        sortGroupC = "2";
        sortGroupD = "2";
        if (index == 2 || index == 3) {
            sortGroupC = index == 2 ? "1" : "0";
        } else if (index == 4 || index == 5) {
            sortGroupA = index == 4 ? "1" : "0";
        } else if (index == 6 || index == 7) {
            sortGroupB = index == 6 ? "0" : "1";
        } else if (index == 8 || index == 9) {
            sortGroupD = index == 8 ? "1" : "0";
        }
        resetAndLoad();
    }


    /**
     * Joins start, page size and every filter value with no separator; GoodsListCallback compares
     * it to the key saved when its request was sent.
     */
    private String buildRequestKey() {
        return "" +
                start +
                getLimit() +
                classifyCode +
                classifyId +
                stateValue +
                sortGroupA +
                sortGroupB +
                sortGroupC +
                sortGroupD;
    }

    public void loadGoods() {
        loading = true;
        // The literal page size 20 matches getLimit, and the key is captured now, before any
        // filter can change.
        Subscription subscription =
                DuamaiApi.requestGoodsList(start, 20, classifyCode, classifyId, stateValue, sortGroupA, sortGroupB,
                        "0", "0", "0", sortGroupC, sortGroupD, "1", null, new GoodsListCallback(buildRequestKey()), new ErrorPromptAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                handleException(throwable);
                                // Failures clear loading, so another load can start.
                                loading = false;
                            }
                        });
        addSubscription(subscription);
    }

    /**
     * 获取商品列表:
     */
    public class GoodsListCallback implements Action1 {
        private String requestKey;

        public GoodsListCallback(String requestKey) {
            this.requestKey = requestKey;
        }

        @Override
        public void call(Object o) {
            parseGoodsList((String) o);
        }

        public void parseGoodsList(String response) {
            // A response whose key differs from the current one is ignored without touching the
            // list.
            if (buildRequestKey().equals(requestKey)) {
                try {
                    JSONObject json = new JSONObject(response);
                    Gson gson = new Gson();
                    List<GoodsListBean> goodsList = gson.fromJson(json.getJSONArray("rows").toString(), new TypeToken<List<GoodsListBean>>() {
                    }.getType());
                    // An empty page goes to handNoData whether it is the first page or a later
                    // one.
                    if (goodsList != null && goodsList.size() > 0) {
                        // A missing adapter means the first data since the screen opened: the grid
                        // is built with two columns and the refresh indicator is closed.
                        if (adapter == null) {
                            hideEmpty();
                            setAdapter(new GridLayoutManager(CollectJoinActivity.this, 2),
                                    new GridDividerDecoration(CollectJoinActivity.this, false, R.drawable.shape_grid_divider),
                                    new GoodsListAdapter(CollectJoinActivity.this, goodsList));
                            closeRefreshOrLoadView();
                        } else {
                            addData(goodsList);
                        }
                    } else {
                        handNoData(R.string.empty_prompt4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e);
                }
                loading = false;
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 gives "1", position 1 gives "0", and any other position gives "6".
        stateValue = position == 0 ? "1" : position == 1 ? "0" : "6";
        resetAndLoad();
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    protected int getLimit() {
        // Page size; loadGoods passes the same value as a literal.
        return 20;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_collect_join_list;
    }

    @Override
    protected int setTitleText() {
        return R.string.collect_joincart;
    }


}
