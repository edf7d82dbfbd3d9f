/*
 * Shows GoodsListBean search results as SearchHolder rows from fragment_search_list, passing each
 * holder the context and an item width.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.holder.SearchHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.List;

public class SearchGoodsAdapter extends BaseAdapter<GoodsListBean> {
    private List<GoodsListBean> goods;
    private Context context;
    private int itemWidth;

    public SearchGoodsAdapter(Context context, List<GoodsListBean> data) {
        super(data);
        this.context = context;
        this.goods = data;
        // 90dp converted to pixels once here, so all holders share the same width.
        this.itemWidth = DensityUtils.dp2px(90);
    }

    @Override
    public BaseHolder<GoodsListBean> getHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(context, itemWidth, LayoutInflater.from(context).inflate(R.layout.fragment_search_list, parent, false));
    }
}
