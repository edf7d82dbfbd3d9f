/*
 * Gives TitlePublicActivity a layout resource and a title string resource for a title-bar screen;
 * initContentView and clickView are empty, so this screen adds no view setup or click handling of
 * its own.
 */
package com.example.my.myapplication.duamai.activity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;

public class RalvivelIntroduceActivity extends TitlePublicActivity {

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_ralvivel_intriduce;
    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected int setTitleText() {
        return R.string.ralvivel_introduce;
    }

    @Override
    protected void clickView(int v) {
    }

}
