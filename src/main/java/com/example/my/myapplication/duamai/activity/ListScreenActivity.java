package com.example.my.myapplication.duamai.activity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.util.FilterPopup;

/**
 * Goods filter as a screen of its own (opened from the goods lists, the "form" extra names the
 * caller): the filter panel of FilterPopup, which posts the chosen filter on EventBus and closes
 * the screen on confirm.
 */
public class ListScreenActivity extends TitlePublicActivity {

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_list_screen;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        setTtile("筛选");
        new FilterPopup(this, null, true).bindViews();
    }

    @Override
    protected void clickView(int id) {

    }
}
