/*
 * Shows a paged two-column grid of trial goods fetched with the current sort options, and slides
 * the sort tab and list upward as the user scrolls. initContentView sizes the list frame, wires
 * the listeners and starts the first load through the list's refresh. Refresh and load-more both
 * call loadGoods, which sends the offset start and the four sort parameters and, on success,
 * either builds the adapter or appends the rows. A sort tab choice goes through onSizeChanged,
 * applySortOption and reloadList, which resets start to 0 before loading again. The loading flag
 * is set before each request and cleared when its callback finishes.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodsListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.listener.ScrollListener;
import com.example.my.myapplication.duamai.listener.SizeListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.example.my.myapplication.duamai.view.GridDividerDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class TrialGoodsListActivity extends BaseListActivity<GoodsListBean> implements View.OnClickListener, ScrollListener, SizeListener {

    @BindView(R.id.goods_sort_tab)
    CustomTabLayout sortTablayout;
    @BindView(R.id.list_layout)
    FrameLayout listLayout;
    @BindView(R.id.classify_list)
    ImageButton classifyBtn;

    private String keyword;

    private String categoryId;

    /**
     * Each sort parameter defaults to "2". applySortOption resets all four to "2" before setting
     * the chosen one, so a request carries at most one active sort.
     */
    private String sortSalesParam = "2";

    private String sortPriceParam = "2";

    private String sortNewParam = "2";

    private String sortCreditParam = "2";

    /**
     * True from the start of loadGoods until its success or error callback ends. reloadList reads
     * it to choose between a refresh and a direct load.
     */
    public boolean loading;

    private boolean inScrollRange;

    /**
     * Set on the first in-range scroll to the base height plus maxScrollOffset, so the list grows
     * by exactly as much as it can be shifted up.
     */
    private int maxListHeight;

    /**
     * Zero means "not captured yet". onScroll records the frame height set in initContentView here
     * the first time the header moves.
     */
    private int baseListHeight;

    public static final int maxScrollOffset = DensityUtils.dpToPx(75.0F);

    public static final int sortTabHeight = DensityUtils.dpToPx(30.0F);

    /**
     * Current upward shift of the tab and list, in pixels, kept between 0 and maxScrollOffset.
     */
    private int scrollOffset = 0;

    @Override
    public void clickEmptyFresh() {
        listView.autoRefresh();
    }

    @Override
    protected void clickView(int id) {
        // Opens the filter screen for any clicked id, tagging the intent with this screen's name
        // under the "form" key.
        Intent intent = new Intent(this, ListScreenActivity.class);
        intent.putExtra("form", "TrialGoodsListActivity");
        startActivity(intent);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)listLayout.getLayoutParams();
    // Fills the screen below the top bars. For example, on a 1920px screen where 90dp is 270px and
    // the status bar is 72px, the frame is 1578px tall.
    layoutParams.height = DensityUtils.screenHeight(this) - DensityUtils.dpToPx(90.0F) - DensityUtils.statusBarHeight();
    listLayout.setLayoutParams(layoutParams);
    // Registers this activity as the tab's listener. onSizeChanged treats reports that carry the
    // tab's id as sort choices.
    sortTablayout.setSizeListener(this, true);
    classifyBtn.setOnClickListener(this);
    listView.setOnScrollListener(this);
    listView.autoRefresh();
  }

    @Override
    protected int setContentLayoutId() {
        return R.layout.fragment_trail_goods_list;
    }

    @Override
    protected int setTitleText() {
        return R.string.trail_goods;
    }

    @Override
    protected int getLimit() {
        // Page size; it matches the count of 20 hard-coded in the loadGoods request.
        return 20;
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh share loadGoods. Which page is fetched depends only on the current
        // value of start.
        loadGoods();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @Override public int getClickText() {
    return 0;
  }

    // Shifts the sort tab and list up while the offset is inside the range, stretching the list to fill the gap
    @Override public boolean onScroll(int dy) {
    // The offset is clamped to 0..maxScrollOffset. inScrollRange is set strictly inside that
    // range, or when a step moves the offset onto an edge, so the last move is still applied
    // and the flag is cleared below.
    int previousOffset = scrollOffset;
    scrollOffset = scrollOffset + dy;
    if (scrollOffset > maxScrollOffset) {
      scrollOffset = maxScrollOffset;
    } else if (scrollOffset < 0) {
      scrollOffset = 0;
    } else {
      inScrollRange = true;
    }
    if (scrollOffset != previousOffset) {
      inScrollRange = true;
    }

    if (inScrollRange) {
      sortTablayout.setTranslationY(-scrollOffset);
      listLayout.setTranslationY(-scrollOffset);

      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)listLayout.getLayoutParams();
      layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
      if (baseListHeight == 0) {
        baseListHeight = layoutParams.height;
        maxListHeight = baseListHeight + maxScrollOffset;
      }
      // The height changes by dy and is capped between baseListHeight and maxListHeight. With a
      // 1578px base and a 225px maxScrollOffset: dy 100 from offset 0 gives offset 100 and height
      // 1678. A next dy of 200 clamps the offset to 225 and the height to 1803, then clears the
      // flag.
      if (dy > 0) {
        if (layoutParams.height + dy > maxListHeight) {
          layoutParams.height = maxListHeight;
        } else {
          layoutParams.height = layoutParams.height + dy;
        }
      } else {
        if (layoutParams.height + dy < baseListHeight) {
          layoutParams.height = baseListHeight;
        } else {
          layoutParams.height = layoutParams.height + dy;
        }
      }
      listLayout.setLayoutParams(layoutParams);
      if (scrollOffset == maxScrollOffset || scrollOffset == 0) {
        inScrollRange = false;
      }
    }

    // False once the offset rests on an edge, so later steps in the same direction leave the
    // header untouched.
    return inScrollRange;
  }

    /**
     * The list reloads for every reported id, including ones that change no sort parameter.
     */
    @Override public void onSizeChanged(int id, int size) {
    switch (id) {
      case R.id.goods_sort_tab:
        applySortOption(size);
        break;
      default:
        break;
    }
    reloadList();
  }

  /**
   * Resets the offset so the next response is the first page. During a load it calls loadGoods
   * directly, which starts a second request while the first is still in flight.
   */
  private void reloadList() {
    start = 0;
    if (!loading) {
      listView.autoRefresh();
    } else {
      loadGoods();
    }
  }

    /**
     * Options 2/3 set newest to "1"/"0", 4/5 set sales to "1"/"0", 8/9 set credit to "1"/"0".
     * Options 6/7 set price to "0"/"1", the reverse order. Any other option leaves all four at
     * "2"; for example, option 6 yields price "0" and "2" for the rest.
     */
    public void applySortOption(int option) {
    sortSalesParam = "2";//销量
    sortPriceParam = "2";//价格
    sortNewParam = "2";//最新
    sortCreditParam = "2";//信用
    switch (option) {
      case 2:
      case 3:
        sortNewParam = option == 2 ? "1" : "0";
        break;
      case 4:
      case 5:
        sortSalesParam = option == 4 ? "1" : "0";
        break;
      case 6:
      case 7:
        sortPriceParam = option == 6 ? "0" : "1";
        break;
      case 8:
      case 9:
        sortCreditParam = option == 8 ? "1" : "0";
        break;
      default:
        break;
    }
  }

    public void loadGoods() {
    loading = true;
    addSubscription(DuamaiApi.loadTrialGoods(start, 20, keyword, categoryId, "-1", sortSalesParam, sortPriceParam,
            "0", "0", "0", sortNewParam, sortCreditParam, "128", null,
            new Action1<String>() {
              @Override public void call(String o) {
                handleResponse(o);
              }

              public void handleResponse(String result) {
                // Logs the raw response body before parsing.
                Logger.logError(result);
                try {
                  JSONObject object = new JSONObject(result);
                  // Converts the "rows" array into beans with Gson. A missing "rows" key or
                  // malformed JSON throws and lands in the catch below.
                  List<GoodsListBean> lists =
                      new Gson().fromJson(object.getJSONArray("rows").toString(),
                          new TypeToken<List<GoodsListBean>>() {
                          }.getType());
                  // A null or empty page shows the empty prompt instead of touching the adapter.
                  if (lists == null || lists.size() <= 0) {
                    handNoData(R.string.empty_prompt4);
                  } else {
                    // The first non-empty page builds a 2-column grid adapter and closes the
                    // refresh indicator. Later pages are appended through addData.
                    if (adapter == null) {
                      hideEmpty();
                      setAdapter(new GridLayoutManager(TrialGoodsListActivity.this, 2), new GridDividerDecoration(TrialGoodsListActivity.this, false,
                          R.drawable.shape_grid_divider), new GoodsListAdapter(TrialGoodsListActivity.this, lists));
                      closeRefreshOrLoadView();
                    } else {
                      addData(lists);
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  handleException(e);
                }
                // Cleared after both normal handling and a parsing failure, so reloadList is not
                // stuck choosing direct loads.
                loading = false;
              }
            }, new ErrorPromptAction() {
              @Override public void call(Throwable throwable) {
                super.call(throwable);
                handleException(throwable);
                // The error path also clears the flag after the base prompt and the shared
                // exception handling.
                loading = false;
              }
            }));
  }
}
