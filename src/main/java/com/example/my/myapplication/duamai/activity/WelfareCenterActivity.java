/*
 * Hosts a two-page ViewPager (WelfareCenterFragment, then VDiamondsRecordFragment) kept in step
 * with a CommonTabLayout. Tapping a tab jumps the pager without animation, and scrolling the pager
 * moves the tab highlight. The base activity supplies the layout and title through
 * setContentLayoutId and setTitleText and then calls initContentView, where the pager and tabs are
 * built, so the @BindView fields must already be bound by then. Activity results with request code
 * 9527 or 9529 are handed on to the first fragment the fragment manager holds.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.MainFragmentPagerAdapter;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.CostomTabBean;
import com.example.my.myapplication.duamai.fragment.VDiamondsRecordFragment;
import com.example.my.myapplication.duamai.fragment.WelfareCenterFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class WelfareCenterActivity extends TitlePublicActivity implements ViewPager.OnPageChangeListener,OnTabSelectListener {
    @BindView(R.id.view_page)
    ViewPager mViewPager;
    @BindView(R.id.home_tab)
    CommonTabLayout mTab;
    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_welfare_center;
    }

    @Override
    protected int setTitleText() {
        return R.string.welfare_title;
    }

    @Override
    protected void clickView(int id) {

    }

    @Override
    protected void initContentView() {
        initTabs();
    }

    /**
     * Builds the pager and tab bar from parallel arrays. tabTitles, normalIcons and selectIcons
     * are indexed by the fragment's position, so each array needs at least as many entries as the
     * fragments list, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WelfareCenterFragment());
        fragments.add(new VDiamondsRecordFragment());
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        //设置Tab数据
        String[] tabTitles = new String[]{"福利中心", "V钻记录"};
        int[] normalIcons = new int[]{R.drawable.welfare_normal, R.drawable.record_normal};
        int[] selectIcons = new int[]{R.drawable.welfare_gray, R.drawable.record_gray};
        ArrayList<CustomTabEntity> customTabBeans = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            customTabBeans.add(new CostomTabBean(tabTitles[i], normalIcons[i], selectIcons[i]));
        }
        mTab.setTabData(customTabBeans);
        mTab.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        // Passing false switches straight to the page without the scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This is called repeatedly during a drag with the left-most visible page, so the
        // highlight follows the page under the left edge. For example, while dragging from page 0
        // toward page 1, tab 0 stays selected until the scroll ends and position becomes 1.
        mTab.setCurrentTab(position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are forwarded. getFragments() lists the fragments the
        // manager currently holds, and index 0 is taken as the target, so this relies on the first
        // attached fragment being the first page.
        if (requestCode == 9527 || requestCode == 9529) {
            //调用第一个fragment的onActivityResult
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
