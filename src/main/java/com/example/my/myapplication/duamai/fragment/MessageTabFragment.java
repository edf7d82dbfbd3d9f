/*
 * Lists messages page by page, filtered by a user type and a message type taken from the fragment
 * arguments and by a state picked on a CustomTabLayout. Refresh and load-more both call
 * loadMessages. A tab change maps the tab index to a state code, restarts at the first page and
 * loads again.
 */
package com.example.my.myapplication.duamai.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.MessageAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.MessageBean;
import com.example.my.myapplication.duamai.listener.SizeListener;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.CustomTabLayout;

import java.util.List;

/**
 * 消息记录
 */
public class MessageTabFragment extends BaseListFragment<MessageBean> implements SizeListener {
    @BindView(R.id.message_sort_tab)
    CustomTabLayout sortTablayout;
    /**
     * stateFilter codes by tab: 0 gives "-1", 1 gives "1", 2 gives "3", 3 gives "2" and 4 gives
     * "0"; any other index keeps the current code.
     */
    private String type, userType, stateFilter;

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // getArguments() must be non-null, and "type" must be set, or getNoDataPrompt throws when
        // it compares the value.
        userType = bundle.getString("userType");
        type = bundle.getString("type");
        stateFilter = "-1";
        listView.autoRefresh();
        sortTablayout.setTabListener(this, false);
    }

    @Override
    public int getClickText() {
        return 0;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_message_tab_list;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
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
        // Type "1" selects one empty-list hint; every other type selects the other.
        return type.equals("1") ? R.string.not_msg_hint_2 : R.string.not_msg_hint_1;
    }

    @Override
    public BaseAdapter getAdapter(List<MessageBean> list) {
        return new MessageAdapter(getActivity(), list);
    }

    @Override
    public int getLimit() {
        return 15;
    }

    private void loadMessages() {
        // The page size 15 is passed directly and matches getLimit.
        addSubscription(DuamaiApi.getMessages(start, 15, userType, type, stateFilter, new SuccessResult(MessageBean[].class), new ErrorResult()));
    }

    @Override
    public void onSizeChanged(int viewId, int status) {
        switch (status) {
            case 0:
                stateFilter = "-1";
                break;
            case 1:
                stateFilter = "1";
                break;
            case 2:
                stateFilter = "3";
                break;
            case 3:
                stateFilter = "2";
                break;
            case 4:
                stateFilter = "0";
                break;
        }
        // Resetting start to 0 makes the list for the new state load from its first page.
        start = 0;
        loadMessages();
        Logger.logError("viewId:" + viewId + " state:" + status);
    }
}
