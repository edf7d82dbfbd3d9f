/*
 * Shows a paged list of activity entries filtered by the "goodsType" fragment argument, and starts
 * a refresh as soon as the view is set up. Refresh and load-more both run the same request, using
 * the base class's start offset and a page size of 15. Results are parsed as ActiviInfo arrays and
 * shown through ActivityAdapter.
 */
package com.example.my.myapplication.duamai.fragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ActivityAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.ActiviInfo;

import java.util.List;

public class ActivityListFragment extends BaseListFragment<ActiviInfo> {

    private int goodsType;

    @Override
    public void initView() {
        super.initView();
        // The argument must be present before initView runs. Its value chooses the empty-list
        // prompt and is sent to the server as a string filter.
        goodsType = getArguments().getInt("goodsType");
        listView.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public int getNoDataPrompt() {
        // Only -1 and 0 have their own prompts; every other value, for example 5, falls through to
        // not_active_hint_3.
        return goodsType == -1 ? R.string.not_active_hint_1 :
                goodsType == 0 ? R.string.not_active_hint_2
                : R.string.not_active_hint_3;
    }

    @Override
    public int getLimit() {
        return 15;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    @Override
    public BaseAdapter getAdapter(List<ActiviInfo> items) {
        return new ActivityAdapter(getActivity(), items);
    }

    @Override
    public int getClickText() {
        return 0;
    }

    /**
     * Edits the adapter in place without a new request: one goods id is either removed or has its
     * status updated.
     */
    public void updateItems(String goodsId, boolean isRemove) {
        if (isRemove) {
            ((ActivityAdapter) adapter).removeByGoodsId(goodsId);
        } else {
            ((ActivityAdapter) adapter).updateStatusByGoodsId(goodsId);
        }
    }

    private void loadData() {
        // The page size 15 is written here directly, so it must be kept equal to getLimit.
        addSubscription(DuamaiApi.getActivityList(start, 15, String.valueOf(goodsType), new SuccessResult(ActiviInfo[].class), new ErrorResult()));
    }
}
