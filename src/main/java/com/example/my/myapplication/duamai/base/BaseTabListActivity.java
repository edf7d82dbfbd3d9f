/*
 * Base for an activity that pairs a CustomTabLayout with a ViewPager. initContentView builds the
 * tabs from subclass resources, icons being optional, sets fixed or scrollable mode and installs
 * the pager adapter. It then registers itself as a listener on both widgets. The sync runs both
 * ways: selecting or reselecting a tab sets the pager page, and page scrolling moves the tab
 * indicator.
 */
package com.example.my.myapplication.duamai.base;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class BaseTabListActivity extends TitlePublicActivity implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener{

    @BindView(R.id.base_list_tab)
    public CustomTabLayout tabLayout;
    @BindView(R.id.base_tab_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;
    @BindView(R.id.layout_title_right)
    public View layout_title_right;
    @BindView(R.id.title_right_icon)
    public ImageView title_right_icon;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_base_tab;
    }

    @Override
    protected void initContentView() {
        // A null icon array gives text-only tabs; otherwise the icons are paired with the same
        // string array.
        int[] icons = getTabDrawableId();
        if( icons == null )
            tabLayout.initTabs(getTabStringArrayId());
        else
            tabLayout.initTabs(icons, getTabStringArrayId());
        tabLayout.setTabMode(tabModeIsFixed()? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // The adapter must exist before the listeners are added, since onPageScrolled looks up
        // tabs by page position.
        viewPager.setAdapter(getPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    public abstract int getTabStringArrayId();

    public abstract int[] getTabDrawableId();

    public abstract FragmentStatePagerAdapter getPagerAdapter();

    public abstract boolean tabModeIsFixed();

    @Override
    protected void clickView(int viewId) {

    }

    /**
     * Changes the page; the tab indicator follows through onPageScrolled.
     */
    public void setCurrentTab(int currentTab){
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //tab的滑动位置根据当前的位置进行滑动，而不是直接根据页面滑动计算tab的滑动位置
        tabLayout.setScrollPosition(tabLayout.getTabAt(position).getPosition(), positionOffset, true);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selecting and reselecting a tab both move the pager to the tab's page.
     */
    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }
}
