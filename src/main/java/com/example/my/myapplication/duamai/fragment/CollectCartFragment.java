/*
 * Shows a paged list of goods fetched from the server, narrowed by a category tab row and ordered
 * by a sort tab row. A category tap or a sort tap rewrites categoryId or the four filter strings,
 * resets the paging start to 0 and reloads. Each request carries a key built from those same
 * fields, and a response is dropped if the key no longer matches when it arrives. Scroll offsets
 * reported by the list are clamped and used both to slide the sort bar and list upward and to
 * resize the list between a lazily computed minimum and maximum height.
 */
package com.example.my.myapplication.duamai.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodsListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.CostomTabBean;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.dialog.PopGoodsClassify;
import com.example.my.myapplication.duamai.listener.ResultListener;
import com.example.my.myapplication.duamai.listener.ScrollListener;
import com.example.my.myapplication.duamai.listener.SizeListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CollectCartFragment extends BaseListFragment<GoodsListBean> implements View.OnClickListener,
        ResultListener, ScrollListener, SizeListener {
    @BindView(R.id.goods_classify_tab)
    CustomTabLayout classifyTablayout;
    @BindView(R.id.goods_sort_tab)
    CommonTabLayout sortTablayout;
    @BindView(R.id.classify_layout)
    LinearLayout classifyLayout;
    @BindView(R.id.list_layout)
    FrameLayout listLayout;
    @BindView(R.id.collect_view)
    FrameLayout collect_view;

    /**
     * Pixel bound for scrollOffset; the sort bar and list slide up by at most this much.
     */
    public static final int MAX_SCROLL_OFFSET = DensityUtils.dp(45);
    public static final int SORT_BAR_HEIGHT = DensityUtils.dp(30);
    public static final int CLASSIFY_BAR_HEIGHT = DensityUtils.dp(45);
    private PopGoodsClassify classifyPopup;
    private String brandId;
    private String categoryId;
    private int sortIndex;
    /**
     * Every filter is reset to "2" before applySortFilter sets at most one of them to "1" or "0".
     */
    private String firstFilter = "2";
    private String secondFilter = "2";
    private String thirdFilter = "2";
    private String fourthFilter = "2";
    /**
     * Running sum of scroll deltas, clamped by onScroll to 0..MAX_SCROLL_OFFSET.
     */
    private int scrollOffset = 0;
    private boolean isScrolling;
    /**
     * Zero means not yet computed; onScroll fills both bounds on its first moving step.
     */
    private int minListHeight;
    private int maxListHeight;


    @Override
    public void initView() {
        super.initView();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
        // Initial list height is the screen height less 90 dp and the status bar; onScroll then
        // grows or shrinks it from here.
        layoutParams.height = DensityUtils.screenHeight(getContext()) - DensityUtils.dp(90) - DensityUtils.statusBarHeight();
        listLayout.setLayoutParams(layoutParams);
        classifyTablayout.setTabIcons(new int[]{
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
                R.drawable.selector_basket_tab});
        classifyTablayout.setOnTabClickListener(this, false);
        listView.setOnScrollListener(this);
        listView.autoRefresh();
        setupSortTabs();

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_good_goods;
    }

    @Override
    public int getNoDataPrompt() {
        return R.string.empty_prompt4;
    }

    @Override
    public int getLimit() {
        // Matches the page size of 20 passed literally in loadGoods, and is part of the request
        // key.
        return 20;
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
    public void onResult(int dataType, int state, String msg) {

    }

    @Override
    public boolean isLinearLayoutManager() {
        return false;
    }

    @Override
    public BaseAdapter getAdapter(List<GoodsListBean> mData) {
        return new GoodsListAdapter(getActivity(), mData);
    }

    /**
     * For the category tab, clears brandId, deselects the previously chosen tab and stores the new
     * index, with 0 meaning no category; e.g. tapping index 3 while categoryId is "5" calls
     * updateTab(5, ...) and sets categoryId to "3". Any id, matched or not, ends in a fresh
     * first-page load.
     */
    @Override
    public void onSizeChanged(int id, int newSize) {
        switch (id) {
            case R.id.goods_classify_tab:
                brandId = null;
                // Must run before categoryId is overwritten, since it uses the old value to find
                // the tab to reset.
                classifyTablayout.updateTab(categoryId == null ? 0 : Integer.parseInt(categoryId), null, false);
                categoryId = newSize != 0 ? String.valueOf(newSize) : null;
                break;

        }
        resetAndLoad();
    }

    /**
     * Setting start to 0 makes the load a first page, which also makes KeyedSuccessResult scroll
     * back to the top.
     */
    private void resetAndLoad() {
        start = 0;
        loadGoods();
    }

    private void setupSortTabs() {
        String[] strings = getResources().getStringArray(R.array.tab_sort);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            tabs.add(new CostomTabBean(strings[i]));
        }
        sortTablayout.setTabData(tabs);

        sortTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab owns two sort codes, position*2 and position*2+1; a first select uses
                // the even one, e.g. position 2 gives 4, which sets firstFilter to "1".
                sortIndex = position * 2;
                applySortFilter(sortIndex);
                // Tab 0 has no direction, so arrows are hidden when it is chosen.
                sortTablayout.setIconVisible(position != 0);
                sortTablayout.setIconGravity(5);
                // Positions 3 and 4 start with the down arrow, all others with the up arrow.
                sortTablayout.getIconView(position).setImageDrawable(getResources().getDrawable((position != 3 && position != 4) ? R.drawable.up_sort : R.drawable.down_sort));
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) return;
                // reselecting toggles between ascending and descending order of the same tab
                sortIndex = sortIndex == position * 2 ? sortIndex + 1 : sortIndex - 1;
                // For positions 3 and 4 the arrow is up when the code is odd; for the rest it is
                // up when even. E.g. position 1 with code 2 toggles to 3 and shows the down arrow.
                Drawable drawable = getResources().getDrawable(((position == 3 || position == 4) ? sortIndex != position * 2 : sortIndex == position * 2) ? R.drawable.up_sort : R.drawable.down_sort);
                sortTablayout.getIconView(position).setImageDrawable(drawable);
                applySortFilter(sortIndex);
            }

        });
    }

    /**
     * Maps a sort code to one filter: 2/3 to thirdFilter, 4/5 to firstFilter, 6/7 to secondFilter
     * with the values inverted (6 gives "0"), 8/9 to fourthFilter; 0, 1 or any other code leaves
     * all four at "2". E.g. 7 sets secondFilter to "1". Always reloads from the first page.
     */
    public void applySortFilter(int type) {
        firstFilter = "2";
        secondFilter = "2";
        thirdFilter = "2";
        fourthFilter = "2";
        switch (type) {
            case 2:
            case 3:
                thirdFilter = type == 2 ? "1" : "0";
                break;
            case 4:
            case 5:
                firstFilter = type == 4 ? "1" : "0";
                break;
            case 6:
            case 7:
                secondFilter = type == 6 ? "0" : "1";
                break;
            case 8:
            case 9:
                fourthFilter = type == 8 ? "1" : "0";
                break;
        }
        resetAndLoad();
    }

    @Override
    public void onClick(View v) {
        getActivity();
    }

    private void loadGoods() {
        // The key is captured now, at request time, so KeyedSuccessResult can compare it against
        // the fields when the response arrives.
        addSubscription(DuamaiApi.queryGoods(start, 20, categoryId, brandId, "-1", firstFilter, secondFilter, "0",
                "0", "0", thirdFilter, fourthFilter, "64", null, new KeyedSuccessResult<GoodsListBean[]>(GoodsListBean[].class,
                        buildRequestKey()), new ErrorResult()));
    }

    /**
     * Delivers a result only if the query parameters are still the ones the request was made with.
     */
    public class KeyedSuccessResult<E> extends SuccessResult<E> {
        /**
         * Snapshot of buildRequestKey taken when the request was made.
         */
        private String requestKey;

        public KeyedSuccessResult(Class<GoodsListBean[]> elementType, String requestKey) {
            super(elementType);
            this.requestKey = requestKey;
        }

        /**
         * With no key, requestKey stays null and call returns early every time, because
         * equals(null) is false.
         */
        public KeyedSuccessResult(Class<GoodsListBean[]> elementType) {
            super(elementType);
        }

        /**
         * If start, category, brand or any filter changed while the request was in flight, the
         * keys differ and the response is discarded. After a first-page delivery the list jumps to
         * position 0.
         */
        @Override
        public void call(E data) {
            String newKey = buildRequestKey();
            if (!newKey.equals(requestKey)) return;
            super.call(data);
            if (start == 0) {
                listView.recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Joins the fields with no separator, and null fields appear as "null"; e.g. start 0, limit 20
     * and categoryId null begin the key as "020null".
     */
    private String buildRequestKey() {
        return "" + start + getLimit() + categoryId + brandId + "-1" + firstFilter + secondFilter + thirdFilter + fourthFilter;
    }

    @Override
    public void onStop() {
        super.onStop();
        //Fragment切换隐藏时,dismiss分类弹框
        if (classifyPopup != null && classifyPopup.isShow()) classifyPopup.dismiss();
    }

    /**
     * scrollOffset is clamped to 0..MAX_SCROLL_OFFSET. When a step hits a bound, isScrolling turns
     * true if the clamped offset still moved, and otherwise keeps its previous value. That lets the
     * last moving step apply the clamped translation before the flag turns false below.
     */
    @Override
    public boolean onScroll(int offset) {
        int previousOffset = scrollOffset;
        scrollOffset += offset;
        if (scrollOffset > MAX_SCROLL_OFFSET)
            scrollOffset = MAX_SCROLL_OFFSET;
        else if (scrollOffset < 0)
            scrollOffset = 0;
        else
            isScrolling = true;
        if (scrollOffset != previousOffset)
            isScrolling = true;
        if (isScrolling) {
            // Negative translation moves both views up by the clamped offset.
            sortTablayout.setTranslationY(-scrollOffset);
            listLayout.setTranslationY(-scrollOffset);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Computed on the first moving step rather than in initView, once collect_view has a
            // measured height. Minimum takes off two category-bar heights and one sort-bar height,
            // maximum one of each; e.g. height 1000 px with bars 135 and 90 gives 640 and 775.
            if (minListHeight == 0) {
                minListHeight = collect_view.getHeight() - CLASSIFY_BAR_HEIGHT - SORT_BAR_HEIGHT - CLASSIFY_BAR_HEIGHT;
                maxListHeight = collect_view.getHeight() - CLASSIFY_BAR_HEIGHT - SORT_BAR_HEIGHT;
            }
            // Scrolling by a positive offset grows the list toward maxListHeight; a negative
            // offset shrinks it toward minListHeight, clamping at either bound.
            if (offset > 0) {
                if (layoutParams.height + offset > maxListHeight) {
                    layoutParams.height = maxListHeight;
                } else {
                    layoutParams.height += offset;
                }
            } else {
                if (layoutParams.height + offset < minListHeight) {
                    layoutParams.height = minListHeight;
                } else {
                    layoutParams.height += offset;
                }
            }
            listLayout.setLayoutParams(layoutParams);
            // The flag clears once the offset rests at either bound, and it is also the value
            // returned.
            isScrolling = scrollOffset != MAX_SCROLL_OFFSET && scrollOffset != 0;
        }
        return isScrolling;
    }
}
