/*
 * Shows a paged two-column grid of goods from the home goods list request. initContentView reads
 * two boolean extras, which pick the title and go with every request, and then loads the first
 * page; refresh and load-more both reuse loadGoods. Each response's "rows" array is parsed with
 * Gson. The first non-empty page builds the grid adapter and later pages are appended, while parse
 * or network failures go to handleException.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodsListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.GridDividerDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 首頁到展示列表
 *
 */
public class HomeGoodsListActivity extends BaseListActivity<GoodsListBean> {

    /**
     * Both come from the launching intent and stay fixed for the screen's life, so every page
     * request carries the same pair.
     */
    private boolean isZeroBuy, isIndex;

    @Override
    protected void initContentView() {
        super.initContentView();

        Intent intent = getIntent();
        if (intent == null) {
            // With no intent nothing is loaded and both flags stay false.
            return;
        }

        isZeroBuy = intent.getBooleanExtra("isZeroBuy", false);
        isIndex = intent.getBooleanExtra("isIndex", false);

        // If both extras are true the second title wins, since it is set last.
        if (isZeroBuy) {
            setTtile("0元抢购");
        }
        if (isIndex) {
            setTtile("限时抢购");
        }

        loadGoods();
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

    private void loadGoods() {
        // The inherited paging value start and the two flags go into the request, and the returned
        // subscription is registered through addSubscription.
        addSubscription(DuamaiApi.getHomeGoodsList(start, isZeroBuy, isIndex, new Action1() {
            @Override
            public void call(Object o) {
                parseGoodsList((String) o);
            }

            public void parseGoodsList(String result) {
                Logger.logError(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String rows = object.getJSONArray("rows").toString();
                    List<GoodsListBean> list = new Gson().fromJson(rows, new TypeToken<List<GoodsListBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // A null adapter means no page has been shown yet, so the grid, divider
                        // and adapter are built once here; after that pages are only appended.
                        if (adapter == null) {
                            hideEmpty();

                            setAdapter(new GridLayoutManager(HomeGoodsListActivity.this, 2),
                                    new GridDividerDecoration(HomeGoodsListActivity.this, false,
                                            R.drawable.shape_grid_divider),
                                    new GoodsListAdapter(HomeGoodsListActivity.this, list));
                            closeRefreshOrLoadView();
                        } else {
                            addData(list);
                        }
                    } else {
                        // An empty or missing list reaches this call on the first page and on
                        // later pages alike.
                        handNoData(R.string.empty_prompt4);
                    }
                } catch (Exception e) {
                    // Catches a malformed body or a missing "rows" key, which getJSONArray reports
                    // by throwing.
                    e.printStackTrace();
                    handleException(e);
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                handleException(throwable);
            }
        }));
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_home_goods_list;
    }

    @Override
    protected int getLimit() {
        return 20;
    }
}
