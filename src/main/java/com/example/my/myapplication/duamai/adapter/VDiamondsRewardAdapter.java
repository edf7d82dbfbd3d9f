/*
 * Lists diamond reward entries through the shared BaseAdapter. Each row is a VDiamondsRewardHolder
 * built from item_vdiamonds_reward. Every holder receives the same RewardListener from the
 * activity, so reward actions in any row are reported to one place.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.VDiamondsRewardActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.VDiamondsRewardBean;
import com.example.my.myapplication.duamai.holder.VDiamondsRewardHolder;

import java.util.List;

public class VDiamondsRewardAdapter extends BaseAdapter<VDiamondsRewardBean> {

    private Context context;
    private List<VDiamondsRewardBean> items;
    private VDiamondsRewardActivity.RewardListener rewardListener;

    public VDiamondsRewardAdapter(Context context, List<VDiamondsRewardBean> items, VDiamondsRewardActivity.RewardListener rewardListener) {
        super(items);
        this.context = context;
        this.items = items;
        this.rewardListener = rewardListener;
    }

    @Override
    public BaseHolder<VDiamondsRewardBean> getHolder(ViewGroup viewGroup, int viewType) {
        // The one listener given to the constructor is passed to every holder created here.
        return new VDiamondsRewardHolder(context, LayoutInflater.from(context).inflate(R.layout.item_vdiamonds_reward, viewGroup, false), rewardListener);
    }
}
