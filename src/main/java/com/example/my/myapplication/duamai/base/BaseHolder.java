/*
 * Abstract RecyclerView holder that binds its ButterKnife fields to itemView on construction;
 * BaseAdapter.onBindViewHolder passes each position's item to setData.
 */
package com.example.my.myapplication.duamai.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract  class BaseHolder<T> extends RecyclerView.ViewHolder {

    public  BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


    public abstract void setData(T data);

}
