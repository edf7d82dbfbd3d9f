/*
 * Binds ToVpayRecord entries to RecyclerView rows; BaseAdapter manages the data and this class
 * only creates the row holder.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ToVpayRecord;
import com.example.my.myapplication.duamai.holder.EarnListRecordHolder;

import java.util.List;

public class EarnListRecordAdapter extends BaseAdapter<ToVpayRecord> {

    private Context context;
    private List<ToVpayRecord> data;

    public EarnListRecordAdapter(Context context, List<ToVpayRecord> data) {
        super(data);
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseHolder<ToVpayRecord> getHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_earn_list without attaching it to the parent and is wrapped in
        // an EarnListRecordHolder given the context.
        return new EarnListRecordHolder(context, LayoutInflater.from(context).inflate(R.layout.item_earn_list,parent,false));
    }


}
