package com.example.my.myapplication.duamai.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PagerFragmentAdapter;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's given-up orders in three tabs, one GiveupOrderFragment each (see
 * PagerFragmentAdapter): removed automatically, given up by hand, and failed review.
 */
public class GiveupOrderActivity extends TitlePublicActivity {

    private static final String[] TAB_TITLES = {"自动放弃", "主动放弃", "审核未通过"};

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_giveup_order;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        setTtile("放弃订单");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.giveup_order_tab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.giveup_order_pager);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        // Tabs and pages follow each other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    protected void clickView(int id) {

    }
}
