/*
 * Shows feedback detail rows for a complaint, skipping the first entry of the list it is given.
 * The row count and the bound item are both offset by one to keep that skip consistent.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.ComplainDetailBean;
import com.example.my.myapplication.duamai.holder.StateFeedbackHolder;

import java.util.List;

public class StateFeedbackAdapter extends RecyclerView.Adapter<StateFeedbackHolder> {

    private Context context;
    private List<ComplainDetailBean> items;

    public StateFeedbackAdapter(Context context, List<ComplainDetailBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StateFeedbackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StateFeedbackHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The first item is left out, so the list must hold at least one entry. For example, 4
        // items give 3 rows.
        return items.size() - 1;
    }

    public StateFeedbackHolder createHolder(ViewGroup parent, int viewType) {
        return new StateFeedbackHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_state_feedback, parent, false));
    }

    public void bindHolder(StateFeedbackHolder holder, int position) {
        // Row positions are shifted by one to match the count, so row 0 binds items[1].
        holder.bindDetail(items.get(position + 1));
    }
}
