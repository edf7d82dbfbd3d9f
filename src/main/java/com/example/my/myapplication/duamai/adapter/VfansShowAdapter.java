/*
 * Lists video show entries through the shared BaseAdapter. Each row is a VfansShowListHolder
 * configured with the state, select type and source tag given at construction. updateBean swaps
 * changed entries in place and refreshes only those rows. onBindViewHolder binds rows itself with
 * the item at the same position.
 */
package com.example.my.myapplication.duamai.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.holder.VfansShowListHolder;

import java.util.List;

public class VfansShowAdapter extends BaseAdapter<VFanShowBean>{

    private BaseActivity activity;
    private List<VFanShowBean> beans;
    private int state;
    private int selectType;
    private String sourceTag;


    public VfansShowAdapter(BaseActivity activity, List<VFanShowBean> lists, int state,int selectType,String sourceTag) {
        super(lists);
        this.activity = activity;
        this.beans = lists;
        this.state = state;
        this.selectType = selectType;
        this.sourceTag = sourceTag;
    }

    /**
     * Every entry whose video id equals the given bean's (compared with ==) is replaced, and each
     * such row is refreshed on its own.
     */
    public void updateBean(VFanShowBean bean) {
        for (int i=0; i<beans.size(); i++) {
            if (beans.get(i).getVideoId() == bean.getVideoId()) {
                beans.set(i, bean);
                notifyItemRangeChanged(i,1);
            }
        }
    }

    /**
     * Binding casts every holder to VfansShowListHolder, so getHolder must only create that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VfansShowListHolder)holder).bindData(beans.get(position));

    }

    @Override
    public BaseHolder<VFanShowBean> getHolder(ViewGroup viewGroup, int viewType) {
        // state, selectType and sourceTag are fixed per adapter and copied into every row holder.
        return new VfansShowListHolder(activity, LayoutInflater.from(activity).inflate(R.layout.layout_vfanshow_item, viewGroup, false),state,selectType,sourceTag);
    }
}
