/*
 * Shows a fixed-mode tabbed appeal management screen. Tab titles come from a string array and
 * pages from UserStatusPagerAdapter. The intent extras "tab" and "isSeller" choose the start tab
 * and the adapter's seller flag.
 */
package com.example.my.myapplication.duamai.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.UserStatusPagerAdapter;
import com.example.my.myapplication.duamai.base.BaseTabListActivity;

/*
* 维权管理
* */
public class StateManagerActivity extends BaseTabListActivity {
    public boolean isSeller;

    @Override
    protected void initContentView() {
        super.initContentView();
        // Opens the tab given by the "tab" extra, or the first tab when it is absent.
        setCurrentTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        isSeller = getIntent().getBooleanExtra("isSeller", false);
        return new UserStatusPagerAdapter(isSeller, getSupportFragmentManager());
    }

    @Override
    protected int setTitleText() {
        return R.string.appeal_manager;
    }

    @Override
    public int getTabStringArrayId() {
        return R.array.complaint_string;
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
