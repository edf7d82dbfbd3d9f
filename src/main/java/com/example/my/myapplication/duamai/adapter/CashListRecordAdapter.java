/*
 * Binds CashListRecordInfo records to RecyclerView rows; BaseAdapter handles the data and this
 * class only supplies the row holder.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.CashListRecordInfo;
import com.example.my.myapplication.duamai.holder.CashListRecordHolder;

import java.util.List;

public class CashListRecordAdapter extends BaseAdapter<CashListRecordInfo> {

    private Context context;
    private List<CashListRecordInfo> data;

    public CashListRecordAdapter(Context context,List<CashListRecordInfo> data) {
        super(data);
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseHolder<CashListRecordInfo> getHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_cash_list without attaching it to the parent, and is wrapped in a
        // CashListRecordHolder that also receives the context.
        return new CashListRecordHolder(context, LayoutInflater.from(context).inflate(R.layout.item_cash_list,parent,false));
    }


}
