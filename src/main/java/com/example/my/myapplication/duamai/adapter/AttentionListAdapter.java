/*
 * Backs a list of collected goods that can be shown in either an AttentionFragment or an
 * AttentionActivity, with a select mode for choosing items to act on. Each bean carries its own
 * selected flag; allSelected records the select-all state so that pages loaded later match it.
 * Whichever host was passed in is told to refresh its bottom bar or select-all checkbox; the other
 * host field stays null and is skipped. getSelectedIds turns the current selection into a
 * comma-separated id string.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AttentionActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.fragment.AttentionFragment;
import com.example.my.myapplication.duamai.holder.AttentionHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter<CollectListBean> {
    private Context context;
    private List<CollectListBean> items;
    private boolean selectMode;
    private AttentionFragment fragment;
    private AttentionActivity activity;
    private boolean allSelected;

    /**
     * Width in pixels of 90dp, passed to every AttentionHolder to size its image.
     */
    private int itemWidth = DensityUtils.dp2px(90);

    /**
     * Fragment host; activity stays null, so only the fragment receives callbacks.
     */
    public AttentionListAdapter(Context context, AttentionFragment fragment, List<CollectListBean> items) {
        super(items);
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * Activity host; fragment stays null, so only the activity receives callbacks.
     */
    public AttentionListAdapter(AttentionActivity context, List<CollectListBean> items) {
        super(items);
        this.context = context;
        this.items = items;
        this.activity = context;
    }

    /**
     * Removes by position and animates just that row; pos must be a valid index or the list
     * throws.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Looks up the first bean whose id equals the given one, then removes it and animates that
     * row; an unknown id changes nothing.
     */
    public void removeById(String id) {
        CollectListBean bean = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                bean = items.get(i);
                break;
            }
        }
        if (bean != null) {
            int index = items.indexOf(bean);
            items.remove(bean);
            notifyItemRemoved(index);
        }
    }

    @Override
    public void addDatas(List<CollectListBean> datas) {
        // Stamps every appended bean with one shared timestamp and with the current select-all
        // state, so a page loaded while all are selected shows up already selected.
        super.addDatas(datas);
        long currentTime = System.currentTimeMillis();
        for (CollectListBean bean:datas){
            bean.setCurrentTime(currentTime);
            bean.setSelected(allSelected);
        }
    }

    @Override
    public void update(List<CollectListBean> tList) {
        // Same stamping as addDatas over the replacement list, then the host refreshes its bottom
        // bar for the new contents.
        super.update(tList);
        long currentTime = System.currentTimeMillis();
        for (CollectListBean bean:tList){
            bean.setCurrentTime(currentTime);
            bean.setSelected(allSelected);
        }
        if (fragment != null){
            fragment.updateBottomBar();
        }
        if (activity!= null){
            activity.refreshBottomBar();
        }
    }

    public String getIdAt(int pos) {
        return items.get(pos).getId();
    }

    /**
     * Joins the ids of selected beans in list order with commas, e.g. selected ids 3 and 7 give
     * "3,7"; with nothing selected the result is an empty string.
     */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (CollectListBean bean : items) {
            if (bean.isSelected()) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(bean.getId());
            }
        }
        return sb.toString();
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    @Override
    public BaseHolder<CollectListBean> getHolder(ViewGroup parent, int viewType) {
        return new AttentionHolder(context,this,itemWidth,LayoutInflater.from(context).inflate(R.layout.fragment_attention_list,parent,false));
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Entering select mode clears every selection so it starts empty; leaving it keeps the flags.
     * All rows are redrawn because each shows or hides its selection control.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode) {
            for (CollectListBean bean : items) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Syncs the select-all state after one item changes; bean flags are not touched and no rows
     * are redrawn.
     */
    public void selectAll(boolean select){
        if (select) {
            // With select true, allSelected becomes true only when every item is selected (an
            // empty list counts as all selected), and only then is the host checkbox ticked;
            // otherwise allSelected is false and the checkbox is left as it is.
            boolean checkedAll = true;
            for (CollectListBean bean : items) {
                if(!bean.isSelected()){
                    checkedAll = false;
                    break;
                }
            }
            allSelected = checkedAll;
            if (allSelected){
                if (fragment != null) {
                    fragment.setSelectAllChecked(true);
                }
                if (activity != null) {
                    activity.setSelectAllChecked(true);
                }
            }

        }else{
            // Any deselection drops the select-all state and unticks the host checkbox.
            allSelected = false;
            if (fragment != null) {
                fragment.setSelectAllChecked(false);
            }
            if (activity != null) {
                activity.setSelectAllChecked(false);
            }
        }


    }


    /**
     * Applies select-all or clear-all to every bean, records it for later pages, and redraws all
     * rows.
     */
    public void setAllSelected(boolean selected) {
        this.allSelected = selected;
        for (CollectListBean bean : items) {
            bean.setSelected(selected);
        }
        notifyDataSetChanged();


    }


}
