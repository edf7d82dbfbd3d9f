/*
 * Hosts a tab bar over a view pager of fan-show fragments, with a back button and an optional
 * shopping button in the title. The pager and the tabs listen to each other: selecting or
 * reselecting a tab moves the pager, and scrolling the pager moves the tab indicator. The shopping
 * button appears only when the app config holds a non-empty isShowECommerce value, which is also
 * the URL handed to the shopping screen.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.VfansShowPagerAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.android.material.tabs.TabLayout;

import rx.functions.Action1;

public class VFansShowActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener{

    @BindView(R.id.base_list_tab)
    CustomTabLayout tabLayout;
    @BindView(R.id.vfans_tab_viewpager)
    ViewPager viewPager;
    @BindView(R.id.title_vfans_back)
    ImageButton back_btn;
    @BindView(R.id.title_right_btn)
    RippleTextView right_btn;
    @Override
    protected View setLayoutView() {
        // Inflates with the content frame as parent only so the root's layout params are resolved;
        // attachToRoot is false, so the view is just returned.
        FrameLayout parent= (FrameLayout) getWindow().findViewById(android.R.id.content);
        LinearLayout view= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_vfanshow_layout,parent,false);
        return view;
    }



    @Override
    protected void initView() {

        tabLayout.initTabs(R.array.vfan_tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        VfansShowPagerAdapter adapter = new VfansShowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
        back_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        // Opens on the second page (index 1), set after both listeners are added.
        viewPager.setCurrentItem(1);
        if(!TextUtils.isEmpty((CharSequence) SampleApplicationLike.mInstance.getConfigMap().get("isShowECommerce"))){
            right_btn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_vfans_back:
                finish();
                break;
            case R.id.title_right_btn:
                startShopping();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Slides the tab indicator by the pager's fractional offset; for example, position 0 at
        // offset 0.5 draws it halfway between the first two tabs.
        tabLayout.setScrollPosition(tabLayout.getTabAt(position).getPosition(),positionOffset,true);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selecting a tab moves the pager to the same index, which closes the loop with
     * onPageScrolled.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Opens the shopping screen with the configured URL. When isNeedLogin is true it opens at
     * once; otherwise a shop-status request runs first behind a wait dialog.
     */
    private void startShopping(){
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            Intent intent1 = new Intent(VFansShowActivity.this, GoShoppingActivity.class);
            intent1.putExtra("url", (String) SampleApplicationLike.mInstance.getConfigMap().get("isShowECommerce"));
            startActivity(intent1);
        } else {
            showWaitDialog(false);
            addSubscription(DuamaiApi.fetchShopStatus( new Action1() {
                @Override
                public void call(Object o) {
                    handleShopResponse((String) o);
                }

                // The reply's content is not examined: any successful reply hides the dialog and
                // opens the same screen.
                public void handleShopResponse(String result) {
                    hideWaitDialog();
                    Intent intent1 = new Intent(VFansShowActivity.this, GoShoppingActivity.class);
                    intent1.putExtra("url", (String) SampleApplicationLike.mInstance.getConfigMap().get("isShowECommerce"));
                    startActivity(intent1);
                }
            }, new ErrorPromptAction(){
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    // On failure the default error prompt runs, then the dialog is hidden and
                    // nothing is opened.
                    hideWaitDialog();
                }
            }));
        }
    }
}
