/*
 * Shows evaluation entries in a RecyclerView with EvaluateHolder rows built from item_evaluate.
 * This class replaces onBindViewHolder, so binding goes straight to EvaluateHolder.bindEvaluate,
 * and the holder is also told its position.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.EvaluateInfo;
import com.example.my.myapplication.duamai.holder.EvaluateHolder;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter<EvaluateInfo> {

    private List<EvaluateInfo> data;

    public EvaluateAdapter(Context context, List<EvaluateInfo> data) {
        super(data);
        this.context = context;
        this.data = data;
    }

    private Context context;

    @Override
    public BaseHolder<EvaluateInfo> getHolder(ViewGroup parent, int viewType) {
        // Each holder is handed the same data list the adapter reads from, along with the context.
        return new EvaluateHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false), context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getHolder is the only place rows for this adapter are made.
        EvaluateHolder holder1 = (EvaluateHolder) holder;
        EvaluateInfo info = data.get(position);
        holder1.bindEvaluate(info);
        // The stored position is the bind-time index and is renewed on each rebind.
        holder1.setPosition(position);
    }

}
