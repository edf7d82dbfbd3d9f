/*
 * Shows a two-column grid of trial goods that can be narrowed by category tab and ordered by sort
 * tab, and moves a header out of the way as the list scrolls. Category changes arrive through
 * onSizeChanged and sort changes through the sort tab listener; both reset start to 0 and call
 * loadGoods, which sends the current category, filter groups and page to DuamaiApi. Each request
 * carries a key built from those values, and its GoodsResponseCallback drops the reply if the key
 * no longer matches, so only the latest selection fills the list. onScroll moves the sort bar and
 * list up by at most HEADER_OFFSET and resizes the list to match.
 */
package com.example.my.myapplication.duamai.fragment;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodsListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.CostomTabBean;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.listener.SizeListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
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

import rx.functions.Action1;

/**
 * 试用商品页面
 */
public class TrialFragment extends BaseListFragment<GoodsListBean> implements View.OnClickListener, SizeListener {

    /**
     * These pixel distances are converted from dp once, when the class loads. HEADER_OFFSET is the
     * furthest onScroll moves the sort bar and list up, and onScroll subtracts the two bar heights
     * from the container height to bound the list size.
     */
    public static final int HEADER_OFFSET = DensityUtils.dp2px(45);

    public static final int TAB_BAR_HEIGHT = DensityUtils.dp2px(30);

    public static final int BOTTOM_BAR_HEIGHT = DensityUtils.dp2px(45);

    @BindView(R.id.list_layout)
    FrameLayout listLayout;

    @BindView(R.id.classify_layout)
    LinearLayout classifyLayout;
    @BindView(R.id.goods_classify_tab)
    CustomTabLayout classifyTablayout;
    @BindView(R.id.goods_sort_tab)
    CommonTabLayout sortTablayout;

    @BindView(R.id.trial_view)
    FrameLayout trial_view;

    /**
     * Null stands for the first classify tab. Otherwise it holds the tab position as a decimal
     * string, which onSizeChanged parses back into an index.
     */
    private String categoryId;
    private String subCategoryId;

    /**
     * After a fresh select this is 2 × the tab position; a reselect toggles it to the odd value
     * above and back again, and applySortFilter maps each pair to one filter group.
     */
    private int sortType;

    /**
     * Each group holds "2" unless the active sort sets it to "1" or "0". applySortFilter resets
     * all four before setting one, so at most one of them differs from "2".
     */
    private String filterGroupOne = "2";
    private String filterGroupTwo = "2";
    private String filterGroupThree = "2";
    private String filterGroupFour = "2";

    // 当前滚动偏移量
    private int scrollOffset = 0;

    // 列表最小高度
    private int minListHeight;

    // 标记正在滚动
    private boolean scrolling;

    // 标记是否正在加载
    public boolean loading;

    // 列表最大高度
    private int maxListHeight;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_trail_goods_list;
    }

    @Override
    public void initView() {
        super.initView();

        // 计算商品列表view正确高度
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
        // The list height is the screen height minus 90 dp minus the status bar. For example, if
        // dp2px(90) gives 270 px on a 1920 px screen with a 72 px status bar, the height is 1920 −
        // 270 − 72 = 1578 px; onScroll later grows or shrinks it from this value.
        listParams.height = DensityUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(90) - DensityUtils.getStatusBarHeight();
        listLayout.setLayoutParams(listParams);

        classifyTablayout.setIconResources(new int[]{
                R.drawable.selector_recommend_tab,
                R.drawable.selector_wommen_tab,
                R.drawable.selector_man_tab,
                R.drawable.selector_shoe_tab,
                R.drawable.selector_accessory_tab,
                R.drawable.selector_cate_tab,
                R.drawable.selector_electric_tab,
                R.drawable.selector_furnishing_tab,
                R.drawable.selector_hairdressing_tab,
                R.drawable.selector_feeder_tab,
                R.drawable.selector_basket_tab
        });
        // Classify tab changes reach this fragment through onSizeChanged.
        classifyTablayout.setSizeListener(this, false);

        initSortTabs();

        listView.setOnScrollListener(this);
        listView.autoRefresh();
    }

    @Override
    public BaseAdapter getAdapter(List<GoodsListBean> lists) {
        // No adapter is supplied here; parseResponse creates a GoodsListAdapter through setAdapter
        // when the first non-empty page arrives.
        return null;
    }

    @Override
    public void onLoadMore() {
        // Both refresh and load-more call the same loader, which uses whatever start currently
        // holds.
        loadGoods();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSizeChanged(int viewId, int position) {
        switch (viewId) {
            case R.id.goods_classify_tab:
                Logger.logError("state==>" + position);
                subCategoryId = null;
                // setTabState receives the previously selected index (0 when categoryId is null)
                // before categoryId is overwritten. Example: moving from tab 3 to tab 0 passes 3
                // and then sets categoryId to null; moving to tab 5 sets it to "5".
                classifyTablayout.setTabState(categoryId == null ? 0 : Integer.parseInt(categoryId), null, false);
                categoryId = position == 0 ? null : String.valueOf(position);
                break;
        }

        // This runs for any viewId, so every callback restarts the list from the first page.
        resetAndLoad();
    }

    /**
     * 初始化排序按钮
     */
    private void initSortTabs() {
        String[] titles = getResources().getStringArray(R.array.tab_sort);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new CostomTabBean(titles[i]));
        }
        sortTablayout.setTabData(mTabEntities);
        sortTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // On a fresh select, position 2 gives sortType 4, which applySortFilter turns into
                // filterGroupOne "1".
                sortType = position * 2;
                applySortFilter(sortType);
                // Position 0 shows no arrow. Positions 3 and 4 start with the down arrow, and the
                // other positions start with the up arrow.
                sortTablayout.setIconVisible(position != 0);
                sortTablayout.setIconGravity(Gravity.RIGHT);
                sortTablayout.getIconView(position).setImageDrawable(getResources().getDrawable(position == 3 || position == 4 ? R.drawable.down_sort : R.drawable.up_sort));
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the first tab changes nothing, because its sortType 0 has no odd
                // partner in applySortFilter.
                if (position == 0) {
                    return;
                }
                // The value toggles between position × 2 and position × 2 + 1; at position 2, 4
                // becomes 5 and 5 becomes 4.
                sortType = position * 2 == sortType ? sortType + 1 : sortType - 1;
                // The arrow follows whether sortType is even or odd, with the mapping inverted for
                // positions 3 and 4. At position 1, sortType 2 shows up and 3 shows down; at
                // position 3, sortType 6 shows down and 7 shows up.
                Drawable drawable = getResources().getDrawable((position != 3 && position != 4 ? sortType == position * 2 : sortType != position * 2) ? R.drawable.up_sort : R.drawable.down_sort);
                sortTablayout.getIconView(position)
                        .setImageDrawable(drawable);
                applySortFilter(sortType);
            }
        });
    }

    /**
     * 列表滚动监听
     */
    @Override
    public boolean onScroll(int offset) {
        // Each offset is added to scrollOffset, which is kept between 0 and HEADER_OFFSET. While
        // the header moves, the sort bar and list shift up by scrollOffset, and the list height
        // changes by offset within minListHeight..maxListHeight.
        int previousOffset = scrollOffset;
        scrollOffset += offset;

        if (scrollOffset > HEADER_OFFSET) {
            scrollOffset = HEADER_OFFSET;
        } else if (scrollOffset < 0) {
            scrollOffset = 0;
        } else {
            scrolling = true;
        }
        // A clamp that still changed the value counts as movement. A clamp with no change keeps
        // the previous flag, which was left false the last time the offset reached that end.
        if (scrollOffset != previousOffset) {
            scrolling = true;
        }

        if (scrolling) {
            sortTablayout.setTranslationY(-scrollOffset);
            listLayout.setTranslationY(-scrollOffset);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The bounds are computed once, on the first moving scroll, from trial_view's measured
            // height; the two bounds differ by exactly HEADER_OFFSET.
            if (minListHeight == 0) {
                minListHeight = trial_view.getHeight() - HEADER_OFFSET - TAB_BAR_HEIGHT - BOTTOM_BAR_HEIGHT;
                maxListHeight = trial_view.getHeight() - TAB_BAR_HEIGHT - BOTTOM_BAR_HEIGHT;
            }

            // Example with min 500 and max 545: from a height of 530, an offset of +20 gives 545
            // (capped) and an offset of −40 gives 500 (floored).
            if (offset > 0) {
                if (params.height + offset > maxListHeight) {
                    params.height = maxListHeight;
                } else {
                    params.height += offset;
                }
            } else {
                if (params.height + offset < minListHeight) {
                    params.height = minListHeight;
                } else {
                    params.height += offset;
                }
            }
            listLayout.setLayoutParams(params);

            // Reaching either end stops the movement, so the method returns true only while
            // scrollOffset lies strictly between 0 and HEADER_OFFSET.
            scrolling = scrollOffset != HEADER_OFFSET && scrollOffset != 0;
        }

        return scrolling;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return false;
    }

    @Override
    public int getClickText() {
        return R.string.click_refresh;
    }

    @Override
    public int getLimit() {
        return 20;
    }

    /**
     * 还原列表变量并加载
     */
    private void resetAndLoad() {
        // start belongs to the base list class. Resetting it makes the next load fetch the first
        // page and also changes the request key, so replies to older requests are dropped.
        start = 0;
        loadGoods();
    }

    /**
     * 排序应用
     */
    public void applySortFilter(int sortType) {

        // 将过滤参数都还原
        filterGroupOne = "2";
        filterGroupTwo = "2";
        filterGroupThree = "2";
        filterGroupFour = "2";

        // Each even/odd pair selects one group: 2/3 set three, 4/5 set one, 6/7 set two with the
        // values reversed ("0" for the even value), and 8/9 set four. Any other value leaves all
        // four at "2".
        switch (sortType) {
            case 2:
            case 3:
                filterGroupThree = sortType == 2 ? "1" : "0";
                break;
            case 4:
            case 5:
                filterGroupOne = sortType == 4 ? "1" : "0";
                break;
            case 6:
            case 7:
                filterGroupTwo = sortType == 6 ? "0" : "1";
                break;
            case 8:
            case 9:
                filterGroupFour = sortType == 8 ? "1" : "0";
                break;
            default:
                break;
        }

        resetAndLoad();
    }

    /**
     * 通过规则生成加载请求标志
     */
    private String buildRequestKey() {
        // The key joins the page start, limit, ids and filters; null ids turn into the text
        // "null". Example: start 0, no category and default filters give "020nullnull-12222".
        return "" + start + getLimit() + categoryId + subCategoryId +
                "-1" + filterGroupOne + filterGroupTwo + filterGroupThree + filterGroupFour;
    }

    /**
     * 加载数据
     */
    public void loadGoods() {

        // The flag is cleared by the matching response callback or by the error action. A reply
        // dropped for a stale key leaves the flag for the newer request to clear.
        loading = true;

        // The page size is passed as the literal 20, which equals getLimit, and the other literal
        // arguments are sent unchanged on every request.
        addSubscription(DuamaiApi.fetchGoods(
                start,
                20,
                categoryId,
                subCategoryId,
                "-1",
                filterGroupOne,
                filterGroupTwo,
                "0",
                "0",
                "0",
                filterGroupThree,
                filterGroupFour,
                "128",
                null,
                new GoodsResponseCallback(buildRequestKey()),
                new ErrorPromptAction() {
                    @Override
                    public void call(Throwable o) {
                        // After the base action has run, the fragment's handleException processes
                        // the error and the loading flag is cleared.
                        super.call(o);
                        handleException(o);
                        loading = false;
                    }
                }));
    }

    /**
     * 数据返回回调
     */
    public class GoodsResponseCallback implements Action1<String> {

        /**
         * The request key is built in loadGoods when the request is sent, so it records that
         * request's start, ids and filters.
         */
        private String requestKey;

        public GoodsResponseCallback(String key) {
            requestKey = key;
        }

        @Override
        public void call(String string) {
            parseResponse(string);
        }

        public void parseResponse(String string) {
            // 判断请求与返回是不是同一次请求
            if (buildRequestKey().equals(requestKey)) {
                try {
                    // A parse failure is handled like a request error, and loading is still cleared
                    // below.
                    JSONObject obj = new JSONObject(string);
                    List<GoodsListBean> dataList = new Gson().fromJson(obj.getJSONArray("rows").toString(), new TypeToken<List<GoodsListBean>>() {
                    }.getType());
                    // An empty rows array goes to handNoData, whether it arrives as the first page
                    // or as a later one.
                    if (dataList != null && dataList.size() > 0) {
                        // The adapter is created with the first non-empty page: the empty view is
                        // hidden, a two-column grid with dividers is set up, and the refresh
                        // header or footer is closed. Later pages are appended with addData.
                        if (adapter == null) {
                            hideEmpty();
                            setAdapter(new GridLayoutManager(getActivity(), 2), new GridDividerDecoration(getActivity(), false, R.drawable.shape_grid_divider), new GoodsListAdapter(getActivity(), dataList));
                            listView.closeHeaderOrFooter();
                        } else {
                            addData(dataList);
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

}
