/*
 * Builds a tab screen with fixed tabs whose labels come from a string array and whose pages come
 * from IntegralFragmentStatePagerAdapter. It also relabels a header text each time the selected
 * page changes.
 */
package com.example.my.myapplication.duamai.activity;

import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.IntegralFragmentStatePagerAdapter;
import com.example.my.myapplication.duamai.base.BaseTabListActivity;

public class IntegralExperienceActivity extends BaseTabListActivity {

    @BindView(R.id.integral_itg)
    TextView integralOrExperience;

    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        return new IntegralFragmentStatePagerAdapter(getSupportFragmentManager());
    }

    @Override
    public boolean tabModeIsFixed() {
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 0 shows one label and every other position shows the second, so with more than
        // two tabs all later tabs share the second label.
        integralOrExperience.setText(position == 0 ? R.string.integral_itg : R.string.integral_value);
    }

    @Override
    public int[] getTabDrawableId() {
        return null;
    }

    @Override
    public int getTabStringArrayId() {
        return R.array.integral_experience;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_integral_experience;
    }

    @Override
    protected int setTitleText() {
        return R.string.integal_experience;
    }
}
