/*
 * Supplies exactly two ViewPager pages, each a new VfansShowGoodsDetailFragment with the same
 * goodsId stored under the key goodsId. The position is not put in the arguments, so both pages
 * get identical arguments.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.fragment.VfansShowGoodsDetailFragment;

public class GoodsDetailPagerAdapter extends FragmentStatePagerAdapter {

    private String goodsId;

    public GoodsDetailPagerAdapter(FragmentManager fm, String goodsId) {
        super(fm);
        this.goodsId = goodsId;
    }

    @Override
    public Fragment getItem(int position) {

        return createFragment(position);
    }

    private Fragment createFragment(int position) {

        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        Fragment fragment = new VfansShowGoodsDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages whatever goodsId holds.
        return 2;
    }
}
