/*
 * Tabbed list of promotion cash records. The base activity builds fixed tabs from the cash_list
 * string array and pages them through a TypedFragmentPagerAdapter. Callers can choose the first
 * tab shown with an int extra named "tab".
 */
package com.example.my.myapplication.duamai.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.TypedFragmentPagerAdapter;
import com.example.my.myapplication.duamai.base.BaseTabListActivity;

/**
 * 推广中心->推广现金
 */

public class PopularizeCashListActivity extends BaseTabListActivity {

    @Override
    protected void initContentView() {
        super.initContentView();
        // A caller picks the starting tab with the "tab" extra; for example, the back_cash row
        // sends 2. A value of 0, or no extra at all, leaves the base's initial tab, because
        // setCurrentTab runs only for positive values.
        int position = getIntent().getIntExtra("tab", 0);
        if(position > 0){
            setCurrentTab(position);
        }
    }

    @Override
    public boolean tabModeIsFixed() {
        return true;
    }

    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        return new TypedFragmentPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    public int[] getTabDrawableId() {
        return null;
    }

    @Override
    protected int setTitleText() {
        return R.string.popularize_cash_list;
    }

    @Override
    public int getTabStringArrayId() {
        return R.array.cash_list;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_cash_list;
    }
}
