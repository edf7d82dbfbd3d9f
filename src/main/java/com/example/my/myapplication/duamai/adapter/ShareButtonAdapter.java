/*
 * Shows ShareBtnBean share targets as ShareGirdHolder rows from item_share_btn and passes a
 * selection listener into each holder.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ShareBtnBean;
import com.example.my.myapplication.duamai.holder.ShareGirdHolder;

import java.util.List;

/**
 * 用于分享列表中的分享条目展示
 * 供分享列表使用
 */
public class ShareButtonAdapter extends BaseAdapter<ShareBtnBean> {
    private Context context;
    private OnShareSelectListener listener;

    public ShareButtonAdapter(Context context, List<ShareBtnBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public BaseHolder<ShareBtnBean> getHolder(ViewGroup parent, int viewType) {
        // The listener is read when a holder is created, so setSelectListener must run before rows
        // are created; holders made earlier keep the listener they were built with, which may be
        // null.
        return new ShareGirdHolder(context, LayoutInflater.from(context).inflate(R.layout.item_share_btn, parent, false), listener);
    }

    //设置监听
    public void setSelectListener(OnShareSelectListener listener) {
        this.listener = listener;
    }

    //定义接口，用于回调
    public interface OnShareSelectListener {
        void selectToShare(int position);
    }
}
