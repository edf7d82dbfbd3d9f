/*
 * Shows goods in a RecyclerView with HomePageHolder rows, each sized to half the screen width less
 * a 10 dp gap. addDatas appends only goods not already present and announces just the newly added
 * range. Loading the same goods twice therefore adds no duplicate rows.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.holder.HomePageHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListAdapter extends BaseAdapter<GoodsListBean> {

    private Context context;
    private int itemWidth;
    private List<GoodsListBean> goodsList;

    public GoodsListAdapter(Context context, List<GoodsListBean> data) {
        super(data);

        this.goodsList = data;
        this.context = context;
        // For a 1080 px screen where 10 dp is 30 px, each item is (1080 - 30) / 2 = 525 px wide.
        this.itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10)) / 2;
    }

    @Override
    public void addDatas(List<GoodsListBean> originTaskInfoList) {

        int item = 0;
        for (GoodsListBean goodsInfo : originTaskInfoList) {
            // Duplicates are found with List.contains, so the bean's equals decides; each one
            // skipped is only logged by its title.
            if (!goodsList.contains(goodsInfo)) {
                goodsList.add(goodsInfo);
                item++;
            } else {
                Logger.logError(goodsInfo.getGoodstitle());
            }
        }

        if (item > 0)
            try {
                // The added goods are the last ones. Any exception is caught and logged with the
                // added count.
                notifyItemRangeInserted(goodsList.size() - item, item);
            } catch (Exception e) {
                Logger.logError("GoodsListAdapter notifyItemInserted error. count:" + item);
            }
    }

    @Override
    public BaseHolder<GoodsListBean> getHolder(ViewGroup parent, int viewType) {

        // Every row inflates item_home and gets the shared item width; the final false is passed
        // to the holder unchanged.
        return new HomePageHolder(context, itemWidth, LayoutInflater
                .from(context).inflate(R.layout.item_home, parent, false), false);
    }

}
