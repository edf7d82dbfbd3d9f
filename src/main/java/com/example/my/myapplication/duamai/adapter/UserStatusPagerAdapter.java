/*
 * Provides two complaint-list pages for a pager, built fresh on each request. Both pages carry the
 * same user-status code chosen by isAgent. Page 0 is flagged as the received list and page 1 is
 * not.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.ComplainListFragment;

public class UserStatusPagerAdapter extends FragmentStatePagerAdapter {

    private boolean isAgent;

    public UserStatusPagerAdapter(boolean isAgent, FragmentManager fm) {
        super(fm);
        this.isAgent = isAgent;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public Fragment createFragment(int position) {
        ComplainListFragment fragment = new ComplainListFragment();
        Bundle bundle = new Bundle();
        // Agents pass "2" and everyone else passes "1".
        bundle.putString("userstatus", isAgent ? "2" : "1");
        // Only page 0 gets isReceive true.
        bundle.putBoolean("isReceive", position == 0);
        fragment.setArguments(bundle);
        return fragment;
    }
}
