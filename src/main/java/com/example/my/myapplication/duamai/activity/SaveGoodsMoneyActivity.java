/*
 * Title-bar screen whose layout and title hooks return 0 and whose setup and click hooks have
 * empty bodies.
 */
package com.example.my.myapplication.duamai.activity;

import com.example.my.myapplication.duamai.base.TitlePublicActivity;

public class SaveGoodsMoneyActivity extends TitlePublicActivity {
    @Override
    protected void initContentView() {

    }

    @Override
    protected int setContentLayoutId() {
        return 0;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void clickView(int id) {

    }
}
