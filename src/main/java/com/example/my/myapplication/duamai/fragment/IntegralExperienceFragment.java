/*
 * Lists integral or growth-value records, chosen by the "isIntegral" argument, in pages of 20
 * through the shared list base class. Refresh and load more call the same request with the base
 * class's start offset, and the flag also picks the empty-list text.
 */
package com.example.my.myapplication.duamai.fragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.IntegralExperienceAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.IntegralExpericenceInfo;

import java.util.List;

/**
 * <p>
 * 积分 收入包括 积分， 成长值
 */

public class IntegralExperienceFragment extends BaseListFragment<IntegralExpericenceInfo> {


    /**
     * 是否是积分, 
     */
    private boolean isIntegral;

    @Override
    public void initView() {
        super.initView();
        // A missing key reads as false, which selects growth-value records and their empty prompt.
        isIntegral = getArguments().getBoolean("isIntegral");
        listView.autoRefresh();

    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    @Override
    public void onRefresh() {
        loadPage();

    }

    @Override
    public int getNoDataPrompt() {
        return  isIntegral?R.string.not_integral_hint: R.string.not_experience_hint;
    }

    @Override
    public BaseAdapter getAdapter(List<IntegralExpericenceInfo> adapterDatas) {
        return new IntegralExperienceAdapter(getActivity(), adapterDatas);
    }

    private void loadPage() {
        // The page size of 20 must match getLimit. Results and errors go to the base class's
        // handlers, typed as an IntegralExpericenceInfo array.
        addSubscription(DuamaiApi.getIntegralExperienceList(start, 20, isIntegral,
                new SuccessResult(IntegralExpericenceInfo[].class), new ErrorResult()));
    }


    @Override
    public int getLimit() {
        return 20;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }
}
