/*
 * Supplies a fragment-state view pager with three list pages, creating a new ActivityListFragment
 * for each page it is asked for. Each page gets a "goodsType" argument derived from its index.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.ActivityListFragment;

public class GoodsPagerAdapter extends FragmentStatePagerAdapter {
    private boolean hasFilter;

    public GoodsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        // The index is shifted down by one, so page 0 passes -1, page 1 passes 0 and page 2 passes
        // 1.
        bundle.putInt("goodsType", position - 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
