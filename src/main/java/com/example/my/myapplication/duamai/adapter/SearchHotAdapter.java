/*
 * Shows hot search keywords as SearchHotHolder rows inflated from recycle_search_hot, with the raw
 * BaseAdapter holding the String list.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.holder.SearchHotHolder;

import java.util.List;

public class SearchHotAdapter extends BaseAdapter {
    private List<String> keywords;
    private Context context;

    public SearchHotAdapter(List<String> data,Context context) {
        super(data);
        this.keywords=data;
        this.context=context;
    }

    @Override
    public BaseHolder getHolder(ViewGroup parent, int viewType) {
        // The context goes to the holder as well as to the inflater.
        return new SearchHotHolder(context,LayoutInflater.from(context).
                inflate(R.layout.recycle_search_hot,parent,false));
    }
}
