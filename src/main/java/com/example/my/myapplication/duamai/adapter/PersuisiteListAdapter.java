/*
 * Shows PersuisiteInfo records in a RecyclerView: BaseAdapter holds the list, and getHolder
 * inflates item_persuisite_list into a PersuisiteListRecordHolder that also receives the context.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.PersuisiteInfo;
import com.example.my.myapplication.duamai.holder.PersuisiteListRecordHolder;

import java.util.List;

public class PersuisiteListAdapter extends BaseAdapter<PersuisiteInfo> {
    private List<PersuisiteInfo> persuisiteList;
    private Context context;

    public PersuisiteListAdapter(Context context, List<PersuisiteInfo> persuisiteList) {
        super(persuisiteList);
        this.context = context;
        this.persuisiteList = persuisiteList;
    }

    @Override
    public BaseHolder<PersuisiteInfo> getHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView rather than the inflater adds the row to its
        // parent.
        return new PersuisiteListRecordHolder(context, LayoutInflater.from(context).inflate(R.layout.item_persuisite_list, parent, false));
    }
}
