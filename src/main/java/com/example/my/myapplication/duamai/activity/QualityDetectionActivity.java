/*
 * Tabbed list screen configured only through BaseTabListActivity hooks: a tab title array, two tab
 * icons, a GoodPagerAdapter for the pages and fixed tab mode. After the base setup in
 * initContentView, the tab bar is hidden.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodPagerAdapter;
import com.example.my.myapplication.duamai.base.BaseTabListActivity;

public class QualityDetectionActivity extends BaseTabListActivity {
    /**
     * Two icons in the order good, then bad, returned as they are by getTabDrawableId.
     */
    private static final int[] tabDrawableIds = {R.drawable.selector_goods_good, R.drawable.selector_goods_bad};

    @Override
    public int getTabStringArrayId() {
        return R.array.tab_qulity;
    }

    @Override
    protected int setTitleText() {
        return R.string.quality_detection;
    }

    @Override
    public int[] getTabDrawableId() {
        return tabDrawableIds;
    }

    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        // Each call builds a new adapter on the support fragment manager.
        return new GoodPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        //隐藏Tab栏
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean tabModeIsFixed() {
        return true;
    }
}
