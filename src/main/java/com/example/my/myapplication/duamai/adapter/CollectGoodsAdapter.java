package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.holder.CollectViewHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;

import java.util.List;

/**
 * Shows collected goods as cards with cover image, title, current and struck-through old price,
 * source icon and remaining stock. It extends RecyclerView.Adapter directly and binds
 * CollectViewHolder fields in onBindViewHolder. Its list is the caller's own list: removeItem and
 * removeById change it in place before notifying.
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CollectListBean> collects;
    /**
     * Card image size: 90dp in pixels, used as Glide's target size for the cover.
     */
    private int itemWidth = DensityUtils.dp2px(90);

    public CollectGoodsAdapter(Context context, List<CollectListBean> collects) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.collects = collects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated into the RecyclerView without being attached, as RecyclerView
        // requires.
        return new CollectViewHolder(inflater.inflate(
                R.layout.item_attention_recycler_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CollectViewHolder collectHolder = (CollectViewHolder) viewHolder;
        CollectListBean collect = collects.get(i);
        // Requests a square resized image (size 187) from the goods image host and decodes it at
        // itemWidth by itemWidth; placeholder and error drawables cover loading and failure.
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(collect.getImg(),
                        187))
                .override(itemWidth, itemWidth)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(collectHolder.coverImage);
        collectHolder.content.setText(collect.getGoodstitle());
        collectHolder.promotion.setText("￥" + collect.getCostmoney());
        collectHolder.oldPrice.setText("￥" + collect.getPrice());
        // setFlags replaces all paint flags, so anti-aliasing is set again along with the
        // strike-through.
        collectHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String source = collect.getSource();
        // Holders are reused, so the icon is made visible again before choosing it; an earlier
        // bind may have hidden it.
        collectHolder.directionIcon.setVisibility(View.VISIBLE);
        // Each known source code picks one platform icon; codes 2, 12 and 13 share an icon, and
        // any other code, such as 5 or 8, hides the icon.
        if (source.equals("1")) {
            collectHolder.directionIcon.setImageResource(R.drawable.taobao_icon);
        }else if (source.equals("2")||source.equals("12") || source.equals("13")) {
            collectHolder.directionIcon.setImageResource(R.drawable.tianmao_icon);
        }else if (source.equals("3")) {
            collectHolder.directionIcon.setImageResource(R.drawable.jingdong_icon);
        }else if (source.equals("4")) {
            collectHolder.directionIcon.setImageResource(R.drawable.alibaba_icon);
        }else if (source.equals("6")) {
            collectHolder.directionIcon.setImageResource(R.drawable.pingduoduo_icon);
        }else if (source.equals("9")) {
            collectHolder.directionIcon.setImageResource(R.drawable.vip_icon);
        }else if (source.equals("10")) {
            collectHolder.directionIcon.setImageResource(R.drawable.pingou_icon);
        }else if (source.equals("7")) {
            collectHolder.directionIcon.setImageResource(R.drawable.suning_icon);
        }else if (source.equals("11")) {
            collectHolder.directionIcon.setImageResource(R.drawable.douyin_icon);
        }else {
            collectHolder.directionIcon.setVisibility(View.GONE);
        }

        // Shows the remaining count over the total, e.g. lastnum 3 and num 10 give 剩余3/10.
        collectHolder.surplus.setText("剩余" + collect.getLastnum() + "/" + collect.getNum());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return collects != null ? collects.size() : 0;
    }

    /**
     * Redraws the whole list instead of animating one row.
     */
    public void removeItem(int pos) {
        collects.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Unlike getItemCount, this needs a non-null list.
     */
    public boolean isEmpty() {
        return collects.size() == 0;
    }

    /**
     * Looks up the first bean whose id equals the given one and animates its removal; an unknown
     * id is a no-op.
     */
    public void removeById(String id) {
        CollectListBean bean = null;
        for (int i = 0; i < collects.size(); i++) {
            if (collects.get(i).getId().equals(id)) {
                bean = collects.get(i);
                break;
            }
        }
        if (bean != null) {
            int index = collects.indexOf(bean);
            collects.remove(bean);
            notifyItemRemoved(index);
        }
    }
}
