package com.example.my.myapplication.duamai.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GoodsDetailPagerAdapter;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;

/**
 * Buyers' evaluations of one goods item (the "goodsId" extra), shown by VfansShowGoodsDetailFragment
 * pages through GoodsDetailPagerAdapter.
 */
public class GoodsDetailVFansActivity extends TitlePublicActivity {

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_goods_detail_vfans;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        setTtile("买家秀");
        ViewPager viewPager = (ViewPager) findViewById(R.id.goods_detail_vfans_pager);
        viewPager.setAdapter(new GoodsDetailPagerAdapter(getSupportFragmentManager(),
                getIntent().getStringExtra("goodsId")));
    }

    @Override
    protected void clickView(int id) {

    }
}
