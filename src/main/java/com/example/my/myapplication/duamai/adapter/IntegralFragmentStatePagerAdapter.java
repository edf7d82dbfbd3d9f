/*
 * Supplies two IntegralExperienceFragment pages to a ViewPager; the pages differ only in their
 * "isIntegral" argument. FragmentStatePagerAdapter calls getItem when it needs a fresh fragment
 * for a page, and createFragment builds a new instance on every call.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.IntegralExperienceFragment;

public class IntegralFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public IntegralFragmentStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        Fragment fragment = new IntegralExperienceFragment();
        Bundle bundle = new Bundle();
        // Page 0 gets true and page 1 gets false.
        bundle.putBoolean("isIntegral", position == 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
