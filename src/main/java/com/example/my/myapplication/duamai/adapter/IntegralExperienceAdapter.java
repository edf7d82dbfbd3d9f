/*
 * RecyclerView adapter for IntegralExpericenceInfo records. It hands the list to the base adapter
 * and builds IntegralExperienceHolder views from item_integral_experience. Binding row data is
 * left to the base adapter and the holder.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.IntegralExpericenceInfo;
import com.example.my.myapplication.duamai.holder.IntegralExperienceHolder;

import java.util.List;

public class IntegralExperienceAdapter extends BaseAdapter<IntegralExpericenceInfo> {
    private Context context;

    public IntegralExperienceAdapter(Context context, List<IntegralExpericenceInfo> record) {
        super(record);
        this.context = context;
    }

    @Override
    public BaseHolder<IntegralExpericenceInfo> getHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the RecyclerView's layout
        // params while the RecyclerView does the attaching itself.
        return new IntegralExperienceHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_experience, parent, false));
    }
}
