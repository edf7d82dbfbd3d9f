/*
 * Shows a paged grid of goods that can be narrowed by a sale-state tab, a sort tab and a filter
 * drawer, and keeps the state tab in step with a key stored on MainActivity. Each control writes
 * its choice into string fields (stateFilter, the four sort flags, category, brand, price bounds
 * and sortKey). resetAndLoad then sets start to 0, and loadGoods sends every one of those fields
 * to DuamaiApi.getGoodsList. Each reply is wrapped with a key built from the same fields and is
 * shown only if the key still matches when it arrives. Filter choices come in as a formatted
 * string over EventBus, which initView registers for.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.QualityDetectionActivity;
import com.example.my.myapplication.duamai.adapter.GoodsListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.CostomTabBean;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.listener.ScrollListener;
import com.example.my.myapplication.duamai.listener.SizeListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.FilterPopup;
import com.example.my.myapplication.duamai.util.Logger;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListFragment extends BaseListFragment<GoodsListBean> implements View.OnClickListener, ScrollListener, SizeListener {
    /**
     * How far, in pixels, the scroll distance tracked by onScroll may grow before it is clamped.
     */
    public static final int SCROLL_LIMIT_PX = DensityUtils.dp2px(45f);
    /**
     * Subtracted together with SCROLL_LIMIT_PX from the goods_view height when onScroll resizes
     * the list.
     */
    public static final int HEADER_OFFSET_PX = DensityUtils.dp2px(30f);

    @BindView(R.id.goods_sort_tab)
    CommonTabLayout sortTablayout;
    @BindView(R.id.classify_list)
    ImageButton classifyBtn;
    @BindView(R.id.list_layout)
    FrameLayout listLayout;
    /**
     * Not bound from this fragment's layout: initView looks it up in the host activity, and the
     * classify button opens it from the end side.
     */
    DrawerLayout drawerLayout;
    @BindView(R.id.goods_view)
    FrameLayout goods_view;
    @BindView(R.id.state_tab)
    CommonTabLayout stateTab;
    @BindView(R.id.quality_btn)
    View quality_btn;
    @BindView(R.id.sort_tab_layout)
    View sort_tab_layout;

    private String searchKey;
    private String categoryId;
    /**
     * Sale-state key sent with each request: tab 0 maps to "1", tab 1 to "0" and tab 2 to "6".
     */
    private String stateFilter = "1";
    private String screenFilter;
    /**
     * setSortType resets each of the four sort flags to "2", then sets at most one of them to "1"
     * for an even sort index or "0" for an odd one.
     */
    private String priceSortFlag = "2";
    private String salesSortFlag = "2";
    private String rankSortFlag = "2";
    private String couponSortFlag = "2";
    /**
     * Running scroll total kept by onScroll, clamped to the range 0 to SCROLL_LIMIT_PX.
     */
    private int scrollDistance = 0;
    private boolean layoutDirty;
    /**
     * Twice the selected sort tab position, plus 1 after a reselect toggles direction; this is the
     * value passed to setSortType.
     */
    private int sortIndex;
    private int pendingStateMode;
    private int pendingSortMode;

    @Override
    public void onResume() {
        super.onResume();
        //状态与主页不一致或尚未加载时刷新
        if (!((MainActivity) getActivity()).getTabKey().equals(stateFilter) || adapter == null) {
            stateFilter = ((MainActivity) getActivity()).getTabKey();
            // Reverse of the mapping in initStateTab: "1" selects tab 0, "0" selects tab 1 and any
            // other key selects tab 2.
            stateTab.setCurrentTab(stateFilter.equals("1") ? 0 : stateFilter.equals("0") ? 1 : 2);
            listView.autoRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
        // The list area is the screen height minus 90 dp and the status bar height; onScroll later
        // overwrites this height.
        int height = DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(75f + 15f) - DensityUtils.getStatusBarHeight();
        params.height = height;
        listLayout.setLayoutParams(params);
        classifyBtn.setOnClickListener(this);
        listView.setOnScrollListener(this);
        initStateTab();
        quality_btn.setOnClickListener(this);
        // Registers this fragment so onFilterEvent receives the filter strings posted on EventBus.
        EventBus.getDefault().register(this);
        initSortTab();
        Logger.logError("height2==>" + goods_view.getHeight());
    }

    private void initSortTab() {
        String[] titleArray = getResources().getStringArray(R.array.tab_sort);
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            mTabEntities.add(new CostomTabBean(titleArray[i]));
        }
        sortTablayout.setTabData(mTabEntities);
        sortTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab owns two sort indices, 2p for one direction and 2p+1 for the other. Tab
                // 2, for example, starts at 4, which setSortType turns into priceSortFlag "1".
                sortIndex = position * 2;
                setSortType(sortIndex);
                sortTablayout.setIconVisible(position != 0);
                sortTablayout.setIconGravity(Gravity.RIGHT);
                // Tabs 3 and 4 start with the down icon and every other tab starts with the up
                // icon.
                sortTablayout.getIconView(position).setImageDrawable(getResources().getDrawable(position == 3 || position == 4 ? R.drawable.down_sort : R.drawable.up_sort));
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) //非升非降
                    return;
                // Toggles between the tab's two indices: for tab 2, 4 becomes 5 (priceSortFlag
                // "0"), and a further reselect returns it to 4.
                if (sortIndex == position * 2) sortIndex++;
                else sortIndex--;
                // The icon flips with the index: for tabs 3 and 4 the up icon marks the odd index,
                // and for the other tabs it marks the even one.
                sortTablayout.getIconView(position).setImageDrawable(getResources().getDrawable((position == 3 || position == 4 ? sortIndex != position * 2 : sortIndex == position * 2) ? R.drawable.up_sort : R.drawable.down_sort));
                setSortType(sortIndex);
            }
        });
    }

    private void initStateTab() {
        String[] titleArray = {"正在抢购", "即将开始", "待追加"};
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mTabEntities.add(new CostomTabBean(titleArray[i]));
        }
        stateTab.setTabData(mTabEntities);
        stateTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Logger.logError("selectTabState:" + position);
                // Writing the key back to MainActivity means the next onResume finds both keys
                // equal and does not start another refresh.
                stateFilter = position == 0 ? "1" : position == 1 ? "0" : "6";
                ((MainActivity) getActivity()).setTabKey(stateFilter);
                resetAndLoad();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        loadGoods();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @Override
    public boolean isLinearLayoutManager() {
        return false;
    }

    @Override
    public BaseAdapter getAdapter(List<GoodsListBean> list) {
        return new GoodsListAdapter(getActivity(), list);
    }

    /**
     * A tab view calls this with its id and the selected index. The sort tab id routes the index
     * to setSortType; any other id is treated as the state tab, using the same 0/1/2 to
     * "1"/"0"/"6" mapping. setSortType also calls resetAndLoad itself.
     */
    @Override
    public void onSizeChanged(int viewId, int status) {
        if (viewId == R.id.goods_sort_tab) {
            setSortType(status);
        } else {
            stateFilter = status == 0 ? "1" : status == 1 ? "0" : "6";
            ((MainActivity) getActivity()).setTabKey(stateFilter);
        }
        resetAndLoad();
    }

    /**
     * Every filter or sort change goes through here, so paging restarts at the first page before
     * the request is sent.
     */
    private void resetAndLoad() {
        start = 0;
        loadGoods();
    }

    /**
     * 设置排序类型
     */
    public void setSortType(int position) {
        // Clearing all four flags first means only the chosen sort is sent. Indices 0 and 1, or
        // any value outside 2 to 9, leave all four flags at "2".
        priceSortFlag = salesSortFlag = rankSortFlag = couponSortFlag = "2";
        switch (position) {
            case 2:
            case 3:
                rankSortFlag = position == 2 ? "1" : "0";
                break;
            case 4:
            case 5:
                priceSortFlag = position == 4 ? "1" : "0";
                break;
            case 6:
            case 7:
                salesSortFlag = position == 6 ? "1" : "0";
                break;
            case 8:
            case 9:
                couponSortFlag = position == 8 ? "1" : "0";
                break;
        }
        resetAndLoad();
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        switch (v.getId()) {
            case R.id.classify_list:
                drawerLayout.openDrawer(Gravity.END);
                // The popup is built only once, with the screenFilter held at that moment; later
                // filter strings are not passed to the existing popup.
                if (classifyPopup == null) {
                    classifyPopup = new FilterPopup(getActivity(), screenFilter, false);
                    classifyPopup.bindViews();
                }
                break;
            case R.id.quality_btn:
                Intent intent = new Intent(activity, QualityDetectionActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void loadGoods() {
        isGetData = false;
        // The loading dialog is requested only when DensityUtils.getNetType() returns 0 and the
        // list has nothing shown yet; for any other net type it stays off.
        boolean showLoadDialog = DensityUtils.getNetType() != 0 ? false
                : adapter == null || adapter.getItemCount() == 0;
        // Paging uses start and getLimit (20), and the constant "0" and null arguments are the
        // same on every call. The success handler captures buildRequestKey() at send time so the
        // reply can be matched later.
        addSubscription(DuamaiApi.getGoodsList(showLoadDialog,
                start, getLimit(), categoryId, searchKey, stateFilter, priceSortFlag, salesSortFlag, minPrice, maxPrice, extraRange, rankSortFlag, couponSortFlag, "0", null, brandFilter, priceRange, sortKey,
                new GoodsListSuccessResult(GoodsListBean[].class, buildRequestKey()), new ErrorResult()));
    }

    /**
     * Passes a reply to the base SuccessResult only while the filters and paging it was requested
     * with are still current. A reply that arrives after the user changed a tab or filter is
     * dropped.
     */
    private class GoodsListSuccessResult<E> extends SuccessResult<E> {
        private String requestKey;

        public GoodsListSuccessResult(Class clazz, String requestKey) {
            super(clazz);
            this.requestKey = requestKey;
        }

        /**
         * With this constructor requestKey stays null, so call never forwards a result, because
         * equals(null) is false.
         */
        public GoodsListSuccessResult(Class clazz) {
            super(clazz);
        }

        @Override
        public void call(E success) {
            if (buildRequestKey().equals(requestKey)) {
                super.call(success);

                // 从第一页加载时滚动回顶部
                if (start == 0) {
                    listView.recyclerView.scrollToPosition(0);
                }
            }
        }
    }


    /**
     * The key is recomputed when a reply arrives and compared with the one captured at request
     * time; a change to any joined field in between makes the two differ.
     */
    private String buildRequestKey() {
        // Fields are joined with no separator; start 40 with limit 20 begins "4020", and null
        // fields appear as "null". Brand, price bounds and sortKey come last in the key.
        return "" + start + getLimit()
                + categoryId + searchKey + stateFilter
                + priceSortFlag + salesSortFlag + rankSortFlag + couponSortFlag
                + brandFilter + priceRange + minPrice + maxPrice + extraRange + sortKey;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 处理列表滑动时view的收缩与展开
     */
    @Override
    public boolean onScroll(int offset) {
        // Returns true only while the distance sits strictly between 0 and SCROLL_LIMIT_PX after a
        // resize. With a limit of 90 px, a distance of 80 plus an offset of 30 clamps to 90; the
        // change marks the layout dirty, the list is resized, and the flag is cleared so false is
        // returned. Further positive offsets then leave the distance at 90 and skip the resize.
        int previousDistance = scrollDistance;
        scrollDistance += offset;
        // 收缩只到 SCROLL_LIMIT_PX 为止，不继续收缩
        if (scrollDistance > SCROLL_LIMIT_PX) scrollDistance = SCROLL_LIMIT_PX;
        else if (scrollDistance < 0)          scrollDistance = 0;
        else layoutDirty = true; // 仅当距离有实质变化时标记
        if (scrollDistance != previousDistance) layoutDirty = true;
        if (layoutDirty) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // The new height depends only on the current goods_view height and the two constants,
            // not on scrollDistance.
            params.height = goods_view.getHeight() - SCROLL_LIMIT_PX - HEADER_OFFSET_PX;
            listLayout.setLayoutParams(params);
            // 恰好到达边界值后不再重复标记
            layoutDirty = (scrollDistance != SCROLL_LIMIT_PX && scrollDistance != 0);
        }
        return layoutDirty;
    }

    private String sortKey = "0_0";

    @Override
    public int getNoDataPrompt() {
        return R.string.empty_prompt4;
    }

    private FilterPopup classifyPopup;
    /**
     * Filter defaults used until the first filter event: no brand, price range "-1", and "0" for
     * both price bounds and the extra value.
     */
    private String brandFilter = "";
    private String priceRange = "-1";
    private String minPrice = "0";
    private String maxPrice = "0";
    private String extraRange = "0";

    /**
     * 监听分类变化的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(String screenStr) {
        // Only strings carrying this marker are handled. Such a string must split on '@' into at
        // least six parts, because indices 1 to 5 are read without a length check.
        if (screenStr.contains("screenStr:GoodsList")) {
            // The -1 limit keeps trailing empty fields, so an empty last field still has an index.
            String[] strArr = screenStr.split("@", -1);
            //解析出类型
            categoryId = strArr[1].equals("0") ? null : strArr[1];
            // The brand and price-range fields end with one extra character that is cut off; for
            // example, "a,b," becomes "a,b".
            if (!"".equals(strArr[2])) //品牌
                brandFilter = (strArr[2].substring(0, strArr[2].length() - 1));
            else brandFilter = "";
            if (!"".equals(strArr[3])) //价位段
                priceRange = (strArr[3].substring(0, strArr[3].length() - 1));
            else priceRange = "-1";
            // An empty field 5 leaves the min, max and extra values untouched and resets
            // priceRange to "-1". When fewer than three values are given, each bound that is not
            // supplied keeps its previous value rather than the default.
            if (!"".equals(strArr[5])) {
                String[] priceArr = strArr[5].split(",");  //最低价,最高价,其它参数
                if (priceArr.length > 0) minPrice = priceArr[0];
                if (priceArr.length > 1) maxPrice = priceArr[1];
                if (priceArr.length > 2) extraRange = priceArr[2];
            } else priceRange = "-1";
            sortKey = strArr[4]; //排序标识 0_0
            screenFilter = screenStr; //保存用于分类弹窗
            resetAndLoad();
        }
    }

    @Override
    public int getLimit() {
        // Page size used for paging; it is also part of the request key.
        return 20;
    }

    @Override
    public int getClickText() {
        return R.string.click_refresh;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_goods_list;
    }
}
