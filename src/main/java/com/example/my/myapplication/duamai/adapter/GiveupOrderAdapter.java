/*
 * Lists given-up orders and picks one of two row layouts for the whole adapter from the two flags
 * passed at construction. Both holder types receive a fixed item width of 100 dp converted to
 * pixels.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.GiveupOrderInfo;
import com.example.my.myapplication.duamai.holder.GiveupOrderHolder1;
import com.example.my.myapplication.duamai.holder.GiveupOrderHolder2;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.List;

/**
 * 放弃订单适配器
 */
public class GiveupOrderAdapter extends BaseAdapter<GiveupOrderInfo> {

    private Context context;
    private boolean canGiveUp, isRefund;
    private int itemWidth;

    /**
     * The flags stay fixed for the adapter's life, so every row gets the same layout whatever the
     * viewType.
     */
    public GiveupOrderAdapter(Context context, List<GiveupOrderInfo> originTaskInfoList, boolean canGiveUp, boolean isRefund) {
        super(originTaskInfoList);
        this.context = context;
        this.canGiveUp = canGiveUp;
        this.isRefund = isRefund;
        this.itemWidth = DensityUtils.dp2px(100);
    }

    @Override
    public BaseHolder<GiveupOrderInfo> getHolder(ViewGroup parent, int viewType) {
        // Only when giving up is not allowed and this is not a refund list does the simpler
        // item_order_giveup2 layout apply. Every other combination uses item_order_giveup1, whose
        // holder is also told whether it is a refund.
        if (!canGiveUp && !isRefund) {
            return new GiveupOrderHolder2(context, itemWidth, LayoutInflater.from(context).inflate(R.layout.item_order_giveup2, parent, false));
        }
        return new GiveupOrderHolder1(context, isRefund, itemWidth, LayoutInflater.from(context).inflate(R.layout.item_order_giveup1, parent, false));
    }


}
