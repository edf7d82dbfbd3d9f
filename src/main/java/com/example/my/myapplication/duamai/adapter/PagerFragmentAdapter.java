/*
 * Provides three GiveupOrderFragment pages, each created fresh with its index and an isAuto flag
 * in its arguments. Only page 0 is marked isAuto, so pages 1 and 2 differ only by position.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.GiveupOrderFragment;

public class PagerFragmentAdapter extends FragmentStatePagerAdapter {

    public PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    public Fragment createFragment(int position) {
        GiveupOrderFragment fragment = new GiveupOrderFragment();
        Bundle bundle = new Bundle();
        // True for the first page only: position 0 gives isAuto true, 1 and 2 give false.
        bundle.putBoolean("isAuto", position == 0);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
