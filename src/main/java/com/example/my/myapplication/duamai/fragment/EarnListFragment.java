/*
 * Shows a paged list of earning records fetched through DuamaiApi, with the fragment argument
 * "type" choosing both the query and the empty-list text. Refresh and load-more both go through
 * loadRecords, which sends the inherited start offset and a page size of 20.
 */
package com.example.my.myapplication.duamai.fragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PopularizeCashAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.EarnListRecordInfo;

import java.util.List;

public class EarnListFragment extends BaseListFragment<EarnListRecordInfo> {

    private int type;

    @Override
    public void initView(){
        super.initView();
        // Read before autoRefresh so that the first load already sends the right type;
        // getArguments() must not be null here.
        type = getArguments().getInt("type");
        listView.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        loadRecords();
    }

    @Override
    public void onRefresh() {
        loadRecords();
    }

    @Override
    public int getNoDataPrompt() {
        // Type 0 gets the no-earnings hint; every other value, for example 1, falls through to the
        // cash hint.
        if (type == 0){
            return R.string.not_earn_hint;
        }
        return R.string.not_cash_hint;
    }

    @Override
    public int getLimit() {
        return 20;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    @Override
    public BaseAdapter getAdapter(List<EarnListRecordInfo> datas) {
        return new PopularizeCashAdapter(getActivity(),datas);
    }

    /**
     * Both callbacks come from the base class and are typed with the array class so the response
     * is parsed as EarnListRecordInfo items.
     */
    private void loadRecords(){
        addSubscription(DuamaiApi.getEarnRecordList(start,getLimit(),type,
                new SuccessResult(EarnListRecordInfo[].class), new ErrorResult()));
    }

}
