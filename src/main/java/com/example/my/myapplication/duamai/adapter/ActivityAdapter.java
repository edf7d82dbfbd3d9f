/*
 * RecyclerView adapter for ActiviInfo rows. It inflates item_activi into ActivityHolder views and
 * offers lookups by goods id for refreshing or signalling a single row. It keeps its own reference
 * to the list passed in, and both lookup methods search that reference.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ActiviInfo;
import com.example.my.myapplication.duamai.holder.ActivityHolder;

import java.util.List;

public class ActivityAdapter extends BaseAdapter<ActiviInfo> {
    private Context context;
    private List<ActiviInfo> activies;

    public ActivityAdapter(Context context, List<ActiviInfo> activies) {
        super(activies);
        this.context = context;
        this.activies = activies;
    }

    /**
     * Linear search by goods id. The first match gets status 1 and only that row is redrawn. If
     * nothing matches, the loop ends with i equal to size and no notification is sent. An entry
     * with a null goods id throws on equals.
     */
    public void updateStatusByGoodsId(String goodsId) {
        int i;
        for (i = 0; i < activies.size(); i++) {
            ActiviInfo activi = activies.get(i);
            if (activi.getGoodsid().equals(goodsId)) {
                activi.setStatus(1);
                break;
            }
        }
        if (i < activies.size()) {
            notifyItemChanged(i);
        }
    }

    /**
     * Finds the first row whose goods id matches and signals its removal at that index. The list
     * itself is not edited by this method.
     */
    public void removeByGoodsId(String goodsId) {
        int i;
        for (i = 0; i < activies.size(); i++) {
            if (activies.get(i).getGoodsid().equals(goodsId)) {
                break;
            }
        }
        if (i < activies.size()) {
            notifyItemRemoved(i);
        }
    }

    @Override
    public BaseHolder<ActiviInfo> getHolder(ViewGroup parent, int viewType) {
        return new ActivityHolder(context, LayoutInflater.from(context).inflate(R.layout.item_activi, parent, false));
    }
}
