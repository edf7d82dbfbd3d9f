/*
 * Supplies a ViewPager with QualityListFragment pages through a FragmentStatePagerAdapter,
 * building a fresh fragment whenever the pager asks for a position.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.QualityListFragment;

public class GoodPagerAdapter extends FragmentStatePagerAdapter {
    public GoodPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        return createFragment(position);

    }

    public Fragment createFragment(int position) {
        QualityListFragment fragment = new QualityListFragment();
        Bundle bundle = new Bundle();
        // The flag is true only for position 0; since getCount returns 1, the single page always
        // gets true.
        bundle.putBoolean("good", (position == 0));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
