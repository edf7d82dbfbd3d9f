/*
 * Hosts a VfansShowFragment in the my_show_view container of its layout, passing it a state of 0
 * and a selectType of 2 as arguments.
 */
package com.example.my.myapplication.duamai.activity;

import android.os.Bundle;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.fragment.VfansShowFragment;

public class MyVShowActivity extends TitlePublicActivity
 {

    @Override
    protected int setTitleText() {
        return R.string.my_vshow;
    }

    @Override
    protected void initContentView() {
        // After a recreation the fragment manager restores the fragment it already held, so adding
        // again here would stack a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.my_show_view) != null) {
            return;
        }
        VfansShowFragment mShowFragment = new VfansShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state",0);
        bundle.putInt("selectType", 2);
        mShowFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.my_show_view, mShowFragment).commit();
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_my_vshow;
    }

    @Override
    protected void clickView(int viewId) {

    }
}
