/*
 * Backs an AdapterView of welfare goods, binding each GoodsBean to the item_goods_change layout
 * and reporting row taps by position through OnGoodsClickListener. Each row shows the first image
 * of a comma-separated list, the title, a struck-through price, the nowMoney value with the V钻
 * suffix, and remaining versus total stock.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.WelfareCenterBean;

import java.util.List;

@SuppressWarnings("all")
public class WelfareGoodsAdapter extends BaseAdapter {

    private Context context;
    private OnGoodsClickListener listener;
    private List<WelfareCenterBean.GoodsBean> goods;

    public WelfareGoodsAdapter(List<WelfareCenterBean.GoodsBean> goods, Context context) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are looked up again on every call rather than kept in a holder, so a recycled row
        // is rebound in full.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_change, parent, false);
        }

        RelativeLayout tb = (RelativeLayout) convertView.findViewById(R.id.item_view);
        ImageView goodsImg = convertView.findViewById(R.id.cover_img);
        TextView goodsTitle = convertView.findViewById(R.id.goods_title);
        TextView goodsPrice = convertView.findViewById(R.id.tv_price);
        TextView goodsZuan = convertView.findViewById(R.id.v_zuan);
        TextView countNums = convertView.findViewById(R.id.count_nums);

        // A new listener per bind captures this row's position; taps before
        // setOnGoodsClickListener is called do nothing.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onGoodsClick(position);
            }
        });

        // With no img, only the base URL plus vdrill/ is requested, and any load failure shows the
        // error drawable.
        String imageUrl = "";
        if (!TextUtils.isEmpty(goods.get(position).getImg())) {
            // Only the first of the comma-separated names is used: a,b,c gives a.
            imageUrl = goods.get(position).getImg().split(",")[0];
        }

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + "vdrill/" + imageUrl)
                .placeholder(R.drawable.favorite_empty_view))
                .error(R.drawable.favorite_empty_view))
                .into(goodsImg);
        goodsTitle.setText(goods.get(position).getGoodsTitle());
        goodsPrice.setText("¥" + goods.get(position).getPrice());
        String zuanPrice = goods.get(position).getNowMoney();
        // Cuts the last three characters whenever a dot is present: 12.00 becomes 12.
        if (!TextUtils.isEmpty(zuanPrice) && zuanPrice.contains("."))
            zuanPrice = zuanPrice.substring(0, zuanPrice.length() - 3);
        goodsZuan.setText(zuanPrice + "V钻");
        // Shows remaining over total, so 3 left of 10 reads 剩余3/10.
        countNums.setText("剩余" + goods.get(position).getLastNum() + "/" + goods.get(position).getNum());

        goodsTitle.setTag(position);
        // setFlags replaces the paint's whole flag set with strike-through alone, and this runs
        // again on every bind.
        goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback gets only the position, which indexes the list given to the constructor.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }
}
