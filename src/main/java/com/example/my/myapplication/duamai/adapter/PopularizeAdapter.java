/*
 * Renders OweMoneyListInfo rows in a RecyclerView by inflating item_integral_experience into a
 * PopularizeHolder; BaseAdapter keeps the data, and the context is used only to get a
 * LayoutInflater.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.OweMoneyListInfo;
import com.example.my.myapplication.duamai.holder.PopularizeHolder;

import java.util.List;

public class PopularizeAdapter extends BaseAdapter<OweMoneyListInfo> {

    private Context context;

    public PopularizeAdapter(Context context, List<OweMoneyListInfo> data) {
        super(data);
        this.context = context;
    }

    @Override
    public BaseHolder<OweMoneyListInfo> getHolder(ViewGroup parent, int viewType) {
        // The holder gets only the inflated view, not the context.
        return new PopularizeHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_experience, parent, false));
    }
}
