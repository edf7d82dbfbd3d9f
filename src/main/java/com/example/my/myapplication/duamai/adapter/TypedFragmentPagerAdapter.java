/*
 * Feeds a ViewPager three EarnListFragment pages, each created on demand with an int "type"
 * argument taken from its position.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.EarnListFragment;

public class TypedFragmentPagerAdapter extends FragmentStatePagerAdapter {


    public TypedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        // Position 2 is sent as type 3, so the three pages get types 0, 1 and 3.
        if (position == 2) {
            position = 3;
        }
        EarnListFragment fragment = new EarnListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
