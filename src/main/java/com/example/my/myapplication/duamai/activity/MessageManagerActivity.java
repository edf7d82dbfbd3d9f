/*
 * Sets up the message-management screen as a tabbed list, with tab titles from R.array.msg_string
 * and pages from MessagePagerAdapter in fixed tab mode.
 */
package com.example.my.myapplication.duamai.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.MessagePagerAdapter;
import com.example.my.myapplication.duamai.base.BaseTabListActivity;

public class MessageManagerActivity extends BaseTabListActivity {
    @Override
    protected int setTitleText() {
        return R.string.msg_title;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        // The "isSeller" extra defaults to false when absent, so an Intent without it behaves like
        // the explicit false that MessageListActivity sends.
        return new MessagePagerAdapter(getIntent().getBooleanExtra("isSeller", false), getSupportFragmentManager());
    }

    @Override
    public int getTabStringArrayId() {
        return R.array.msg_string;
    }

    @Override
    public int[] getTabDrawableId() {
        return null;
    }

    @Override
    public boolean tabModeIsFixed() {
        return true;
    }
}
