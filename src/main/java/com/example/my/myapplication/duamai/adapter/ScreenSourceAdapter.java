/*
 * Shows ScreenSourceBean choices as ScreenTypeCallbackHolder rows from item_type_screen, wiring a
 * PositionCallback into each row. The callback is passed when the holder is created and again,
 * with the row's bean and position, on every bind. refresh redraws all rows after the caller
 * changes the list.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ScreenSourceBean;
import com.example.my.myapplication.duamai.listener.PositionCallback;
import com.example.my.myapplication.duamai.holder.ScreenTypeCallbackHolder;

import java.util.List;

public class ScreenSourceAdapter extends BaseAdapter<ScreenSourceBean> {
    private PositionCallback callback;
    private Context context;
    private List<ScreenSourceBean> list;


    public ScreenSourceAdapter(Context context, List<ScreenSourceBean> data, PositionCallback callback) {
        super(data);
        this.context = context;
        this.list = data;
        this.callback = callback;
    }

    public void refresh() {
        // Full redraw for callers that changed the list outside the adapter.
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<ScreenSourceBean> getHolder(ViewGroup parent, int viewType) {
        return new ScreenTypeCallbackHolder(LayoutInflater.from(context).inflate(R.layout.item_type_screen, parent, false), callback);
    }

    /**
     * Overrides the base binding so the holder also receives its position and the callback.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ScreenTypeCallbackHolder) holder).bind(list.get(position), position, callback);
    }
}
