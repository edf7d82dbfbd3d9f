/*
 * Shows ScreenSourceBean items as ScreenTypeHolder rows from item_type_screen, the same layout
 * ScreenSourceAdapter uses but with no callback; refresh redraws every row after the caller
 * changes the data.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ScreenSourceBean;
import com.example.my.myapplication.duamai.holder.ScreenTypeHolder;

import java.util.List;

public class ScreenTypeAdapter extends BaseAdapter<ScreenSourceBean> {


    private Context context;
    public ScreenTypeAdapter(Context context,List<ScreenSourceBean> data) {
        super(data);
        this.context=context;
    }

    public void refresh(){
        notifyDataSetChanged();
    }
    @Override
    public BaseHolder<ScreenSourceBean> getHolder(ViewGroup parent, int viewType) {
        // The holder gets only the inflated view.
        return new ScreenTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_type_screen,parent,false));
    }
}
