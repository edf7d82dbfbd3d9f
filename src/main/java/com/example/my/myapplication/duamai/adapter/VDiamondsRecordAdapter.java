/*
 * Lists diamond record entries through the shared BaseAdapter. Each row is a VDiamondsRecordHolder
 * inflated from item_vdiamonds_record with the given context. The records list is handed to the
 * base class and also kept in a field.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.VDiamondsRecordBean;
import com.example.my.myapplication.duamai.holder.VDiamondsRecordHolder;

import java.util.List;

public class VDiamondsRecordAdapter extends BaseAdapter<VDiamondsRecordBean> {

    private Context context;
    private List<VDiamondsRecordBean> records;

    public VDiamondsRecordAdapter(Context context, List<VDiamondsRecordBean> records) {
        super(records);
        this.context = context;
        this.records = records;
    }

    @Override
    public BaseHolder<VDiamondsRecordBean> getHolder(ViewGroup viewGroup, int viewType) {
        // Each call inflates a new row view without attaching it, since the recycler view attaches
        // it.
        return new VDiamondsRecordHolder(context, LayoutInflater.from(context).inflate(R.layout.item_vdiamonds_record, viewGroup, false));
    }
}
