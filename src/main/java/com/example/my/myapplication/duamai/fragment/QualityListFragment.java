/*
 * Lists quality-detection results in a linear list, one category per fragment, chosen by the good
 * argument. loadData maps that flag to a pager value and requests 15 rows from start. The
 * overridden stringToListDatas turns the JSON response into beans by reading its rows array with
 * Gson. The empty-state prompt also depends on the category.
 */
package com.example.my.myapplication.duamai.fragment;

import android.os.Bundle;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.QualityDetectionAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.QualityListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class QualityListFragment extends BaseListFragment<QualityListBean>{
    private boolean isGood;

    @Override
    public void initView() {
        super.initView();
        Bundle arguments = getArguments();
        // A missing good argument defaults to true, so the good list is shown.
        isGood = arguments.getBoolean("good", true);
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
        // Matches the 15 rows requested in loadData.
        return 15;
    }

    @Override
    public int getNoDataPrompt() {
        return isGood?R.string.quality_not_goods:R.string.quality_not_bad;
    }

    @Override
    public int getClickText() {
        return R.string.click_refresh;
    }


    @Override
    public BaseAdapter getAdapter(List<QualityListBean> lists) {
        return new QualityDetectionAdapter(getActivity(),lists);
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    @Override
    public List<QualityListBean> stringToListDatas(String result, Class<QualityListBean[]> cls) throws JSONException {
        List list=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            list=new Gson().fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<QualityListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
        return (List<QualityListBean>) list;
    }

    private void loadData() {
        // Example: isGood true sends pager "2"; false keeps "1".
        String pager="1";
        if (isGood){
            pager="2";
        }
        Subscription subscription = DuamaiApi.fetchQualityList(start, 15, pager,
                new SuccessResult(QualityListBean[].class), new ErrorResult());
        this.addSubscription(subscription);
    }

}
