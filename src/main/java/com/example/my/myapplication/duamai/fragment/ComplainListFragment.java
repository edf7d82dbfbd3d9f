/*
 * Shows a paged, linear list of complaints: the ones received or the other set, depending on the
 * isReceive argument. initView reads userstatus and isReceive before calling autoRefresh, so the
 * first request already carries both values. A refresh, a load-more and a result code of 1 from a
 * launched activity all call loadData. loadData requests 15 rows from the current start, hands the
 * response to SuccessResult as ComplainListBean arrays, and registers the subscription with the
 * base class.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.StateAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.ComplainListBean;

import java.util.List;

import rx.Subscription;

public class ComplainListFragment extends BaseListFragment<ComplainListBean> {
    private String userStatus;
    private boolean isReceive;//是 我收到的投诉

    @Override
    public void initView() {
        super.initView();
        Bundle arguments = getArguments();
        // getArguments() must be non-null here. A missing userstatus key leaves userStatus null,
        // and that null is sent with every request.
        userStatus = arguments.getString("userstatus");
        isReceive = arguments.getBoolean("isReceive");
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
    public int getLimit() {
        // Matches the 15 rows requested in loadData, so the two values must change together.
        return 15;
    }

    @Override
    public int getNoDataPrompt() {
        return isReceive?R.string.not_complaint_hint_1:R.string.not_complaint_hint_2;
    }

    @Override
    public int getClickText() {
        // Returns 0 rather than a string resource id, unlike the other list fragments, which
        // return R.string.click_refresh.
        return 0;
    }


    @Override
    public BaseAdapter getAdapter(List<ComplainListBean> bankBeanList) {
        return new StateAdapter(this,bankBeanList);
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    private void loadData() {
        Subscription subscription = DuamaiApi.fetchComplainList(start, 15, userStatus, isReceive,
                new SuccessResult(ComplainListBean[].class), new ErrorResult());
        this.addSubscription(subscription);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads. start is reset to 0 first, so the request begins at the
        // first row instead of the current offset.
        if (resultCode==1){
            start=0;
            loadData();
        }
    }
}
