/*
 * Provides two video-show list pages for a pager, each a new VfansShowFragment. Both pages pass
 * selectType 1, and they differ only in the "state" argument set by position.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.VfansShowFragment;

public class VfansShowPagerAdapter extends FragmentStatePagerAdapter {


    public VfansShowPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    private Fragment createFragment(int position) {
        VfansShowFragment fragment = new VfansShowFragment();
        Bundle bundle = new Bundle();
        // Every page gets selectType 1 regardless of position.
        bundle.putInt("selectType", 1);
        // Page 0 gets state 1 and page 1 gets state 0. Any other position would get no state
        // argument.
        if(position == 0){
            bundle.putInt("state", 1);
        }else if(position == 1){
            bundle.putInt("state", 0);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

}
