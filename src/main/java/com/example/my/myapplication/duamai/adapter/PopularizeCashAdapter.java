/*
 * Renders EarnListRecordInfo rows in a RecyclerView: BaseAdapter takes the list, and each row is a
 * PoularizeCashHolder built from item_popularize_cash together with the context.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.EarnListRecordInfo;
import com.example.my.myapplication.duamai.holder.PoularizeCashHolder;

import java.util.List;

public class PopularizeCashAdapter extends BaseAdapter<EarnListRecordInfo> {
    private Context context;
    private List<EarnListRecordInfo> earnLists;

    public PopularizeCashAdapter(Context context, List<EarnListRecordInfo> earnLists) {
        super(earnLists);
        this.context = context;
        this.earnLists = earnLists;
    }

    @Override
    public BaseHolder<EarnListRecordInfo> getHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to its parent.
        return new PoularizeCashHolder(context, LayoutInflater.from(context).inflate(R.layout.item_popularize_cash, parent, false));
    }
}
