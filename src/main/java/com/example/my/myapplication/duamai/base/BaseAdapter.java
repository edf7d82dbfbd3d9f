/*
 * Generic RecyclerView adapter over a caller-supplied list. Subclasses create holders in
 * getHolder, and each bind passes the item at its position to BaseHolder.setData. addDatas appends
 * with a range-insert notification, update replaces the contents and removeAll clears them. When
 * attached to a GridLayoutManager, items whose view type is 1 take the full row.
 */
package com.example.my.myapplication.duamai.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.util.Logger;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor is kept and changed in place by addDatas, update and
     * removeAll. It must therefore be mutable, and the caller sees the changes.
     */
    private List<T> datas;

    public BaseAdapter(List<T> data) {
        this.datas = data;
    }

    public abstract BaseHolder<T> getHolder(ViewGroup parent, int viewType);

    public void addDatas(List<T> datas) {
        Logger.logError("size==>" + (this.datas.size() - 1));
        // position is the last index before appending. With 5 items it is 4, and adding 3 notifies
        // an insert starting at 5 with a count of 3.
        int position = this.datas.size() - 1;
        if (datas == null || datas.size() == 0)
            return;
        this.datas.addAll(datas);
        notifyItemRangeInserted(position + 1, datas.size());
    }

    public void removeAll() {
        if (datas.size() == 0)
            return;
        datas.clear();
        notifyDataSetChanged();
    }

    public void update(List<T> datas) {
        // A null or empty list is ignored, so update cannot clear the adapter; removeAll does
        // that.
        if (datas == null || datas.size() == 0)
            return;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder<T>) holder).setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 1 spans gridManager.getSpanCount() columns; every other type takes
                    // one.
                    return getItemViewType(position) == 1 ? gridManager.getSpanCount() : 1;
                }
            });

        }
    }
}
