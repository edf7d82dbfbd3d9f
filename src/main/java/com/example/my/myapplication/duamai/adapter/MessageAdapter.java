/*
 * RecyclerView adapter for MessageBean rows. The list goes to the base adapter, and each row is
 * item_message inflated into a MessageHolder, which also receives the context.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.MessageBean;
import com.example.my.myapplication.duamai.holder.MessageHolder;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageBean> {
    private Context context;
    private List<MessageBean> messages;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        super( messages );
        this.context = context;
        this.messages = messages;
    }

    @Override
    public BaseHolder<MessageBean> getHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without attaching it.
        return new MessageHolder(context, LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }
}
