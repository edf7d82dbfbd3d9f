/*
 * Shows a list of BuyNumberInfo entries, each bound by a BuyNumberHolder built from the
 * item_integral_experience layout; the base adapter holds the list.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.BuyNumberInfo;
import com.example.my.myapplication.duamai.holder.BuyNumberHolder;

import java.util.List;

public class BuyNumberAdapter extends BaseAdapter<BuyNumberInfo> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public BuyNumberAdapter(Context context, List<BuyNumberInfo> items) {
        super(items);
        this.context = context;
    }

    @Override
    public BaseHolder<BuyNumberInfo> getHolder(ViewGroup parent, int viewType) {
        return new BuyNumberHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_experience,parent,false));
    }
}
