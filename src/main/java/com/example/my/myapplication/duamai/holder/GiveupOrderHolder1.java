/*
 * Shows one given-up or removed order: goods image, title, price, discount, two timestamps and a
 * reason line. Tapping the row opens the goods detail page. The isReview flag, fixed at
 * construction, picks the label set, which timestamp goes into which view, and which reason texts
 * are used. bindInfo stores the bound info and onClick reads it, so a click is only valid after a
 * bind.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GiveupOrderInfo;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;

public class GiveupOrderHolder1 extends BaseHolder implements View.OnClickListener {
    private Context context;
    @BindView(R.id.giveup_order_imge)
    ImageView imgView;
    @BindView(R.id.giveup_order_title)
    TextView titleView;
    @BindView(R.id.giveup_order_money)
    TextView moneyView;
    @BindView(R.id.giveup_order_back_money)
    TextView backView;

    @BindView(R.id.giveup_order_time)
    TextView giveup_order_time;
    @BindView(R.id.giveup_buy_time)
    TextView giveup_buy_time;
    @BindView(R.id.giveup_order_reson)
    TextView giveup_order_reson;

    private GiveupOrderInfo info;

    private int imageSize;
    /**
     * True selects the review wording, which uses hard-coded reason texts and adds cases for
     * removetype 0 and -1. False uses string resources.
     */
    private boolean isReview;

    @Override
    public void setData(Object data) {
        bindInfo((GiveupOrderInfo) data);
    }

    public GiveupOrderHolder1(Context context, boolean isReview, int imageSize, View view) {
        super(view);
        this.imageSize = imageSize;
        this.context = context;
        this.isReview = isReview;
        view.setOnClickListener(this);
    }

    public void bindInfo(GiveupOrderInfo info) {
        this.info = info;
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(info.getGoodsimg(), 278))
                .override(imageSize, imageSize)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(imgView);
        titleView.setText(info.getGoodstitle());
        moneyView.setText("￥" + info.getPrice());
        backView.setText("优惠金额：￥" + info.getBackmoney());
        StringBuilder builder = new StringBuilder();
        // In review mode giveup_buy_time shows the purchase time and giveup_order_time shows the
        // removal time; otherwise the two views are swapped.
        if (isReview) {
            giveup_buy_time.setText("抢购时间：" + info.getBuytime());
            giveup_order_time.setText("放弃时间：" + info.getRemovetime());
            builder.append("未通过原因：");
        } else {
            giveup_buy_time.setText("消除时间：" + info.getRemovetime());
            giveup_order_time.setText("抢购时间：" + info.getBuytime());
            builder.append("消除原因：");
        }
        // Types 1 to 4 have a text in both modes, while 0 and -1 have their own text only in
        // review mode. Any other value, including 0 or -1 outside review mode, falls to the last
        // branch: for example, type 0 with isReview false gives the prefix plus remove_type5.
        if (info.getRemovetype() == 1) {
            builder.append(isReview ? "商家判定放弃" : context.getString(R.string.remove_type1));
        } else if (info.getRemovetype() == 2) {
            builder.append(isReview ? "资格审核未通过，系统自动放弃" : context.getString(R.string.remove_type2));
        } else if (info.getRemovetype() == 3) {
            builder.append(isReview ? "管理员操作放弃" : context.getString(R.string.remove_type3));
        } else if (info.getRemovetype() == 4) {
            builder.append(isReview ? "买家自己放弃" : context.getString(R.string.remove_type4));
        } else if (info.getRemovetype() == 0 && isReview) {
            builder.append("未校验系统放弃");
        } else if (info.getRemovetype() == -1 && isReview) {
            builder.append("抢购订单放弃，特惠资格同时放弃");
        } else {
            builder.append(isReview ? "未获得抢购资格" : context.getString(R.string.remove_type5));
        }
        giveup_order_reson.setText(builder.toString());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsid", info.getGoodsid());
        intent.putExtra("tradeNo", info.getTradeNo());
        context.startActivity(intent);
    }
}
