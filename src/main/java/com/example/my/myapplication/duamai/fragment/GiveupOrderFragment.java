/*
 * Loads a paged list of abandoned orders on top of BaseListFragment, where both pull-to-refresh
 * and load-more call requestData. requestData picks one of two DuamaiApi endpoints by the
 * "position" argument and sends the auto flag as "1" or "2". Each response is parsed by taking its
 * "rows" JSON array and mapping it to GiveupOrderInfo with Gson. The page size of 15 is used both
 * in the requests and in getLimit.
 */
package com.example.my.myapplication.duamai.fragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GiveupOrderAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.GiveupOrderInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveupOrderFragment extends BaseListFragment<GiveupOrderInfo> {
    private boolean autoMode;
    private int orderType;


    @Override
    public void initView() {
        super.initView();
        // Both arguments must be read before autoRefresh, because the refresh it starts calls
        // requestData, which uses them; "isAuto" defaults to true when absent.
        autoMode= getArguments().getBoolean("isAuto",true);
        orderType=getArguments().getInt("position");
        listView.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public BaseAdapter getAdapter(List<GiveupOrderInfo> listDatas) {
        // Position 2 selects the adapter's second-tab variant, matching the endpoint that
        // requestData uses for that position.
        return new GiveupOrderAdapter(getActivity(),listDatas,autoMode,orderType==2);
    }

    @Override
    public List<GiveupOrderInfo> stringToListDatas(String result, Class<GiveupOrderInfo[]> clazz) throws JSONException {
        JSONObject object=new JSONObject(result);
        // getJSONArray throws JSONException when "rows" is missing, so such a response fails
        // instead of yielding an empty list.
        String datas=object.getJSONArray("rows").toString();
        Gson gson=new Gson();
        return gson.fromJson(datas,new TypeToken<List<GiveupOrderInfo>>(){}.getType());
    }
    private void requestData() {
        if (orderType == 2){
            // The start offset comes from the base list, and the fixed 15 must stay equal to
            // getLimit's value.
            addSubscription(DuamaiApi.getTabTwoGiveupOrders(start, 15, autoMode? "1":"2", new SuccessResult(GiveupOrderInfo[].class), new ErrorResult()));
        }else {
            addSubscription(DuamaiApi.getGiveupOrders(start, 15, autoMode? "1":"2", new SuccessResult(GiveupOrderInfo[].class), new ErrorResult()));
        }
    }


    @Override
    public int getClickText() {
        return 0;
    }

    @Override
    public int getLimit() {
        return 15;
    }

    @Override
    public int getNoDataPrompt() {
        return R.string.giveup_not_goods;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }


}
