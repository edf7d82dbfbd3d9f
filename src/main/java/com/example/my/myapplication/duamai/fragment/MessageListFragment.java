/*
 * Shows a paged message list, 15 per page, filtered by the userType, type and smsType arguments
 * read once in initView. Refresh and load more send the same request with the base class's start
 * offset, and results and errors go to the base class's handlers.
 */
package com.example.my.myapplication.duamai.fragment;

import android.os.Bundle;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.MessageAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.MessageBean;

import java.util.List;

/**
 * <p>
 * 消息列表
 */

public class MessageListFragment extends BaseListFragment<MessageBean> {

    /**
     * 用户类型
     */
    private String userType;
    /**
     * 消息类型, "1" 时显示另一种空提示
     */
    private String type;
    /**
     * 短信类型
     */
    private String smsType;


    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        userType = bundle.getString("userType");
        // type must be present, because getNoDataPrompt calls equals on it and a null would throw.
        type = bundle.getString("type");
        smsType = bundle.getString("smsType");
        listView.autoRefresh();
    }


    @Override
    public void onLoadMore() {
        loadMessages();
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Override
    public int getNoDataPrompt() {
        // "1" selects not_msg_hint_2; any other value gives not_msg_hint_1.
        return type.equals("1") ? R.string.not_msg_hint_2 : R.string.not_msg_hint_1;
    }

    @Override
    public BaseAdapter getAdapter(List<MessageBean> adapterDatas) {
        return new MessageAdapter(getActivity(), adapterDatas);
    }

    private void loadMessages() {

        // The page size of 15 must match getLimit.
        addSubscription(DuamaiApi.getMessageList(start, 15, userType, type, smsType,
                new SuccessResult(MessageBean[].class), new ErrorResult()));
    }


    @Override
    public int getClickText() {
        // Returns 0, where the home list returns a string resource.
        return 0;
    }

    @Override
    public int getLimit() {
        return 15;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }
}
