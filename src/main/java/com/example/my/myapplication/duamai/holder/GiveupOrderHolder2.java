/*
 * Shows one removed order: goods image, title, price, discount, purchase and removal times, a
 * reason line and the order number. Tapping the row opens the goods detail page. Unlike
 * GiveupOrderHolder1 it has no review mode, so its labels and reason texts always come from a
 * single set. bindInfo keeps the info for onClick, which needs a prior bind.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

public class GiveupOrderHolder2 extends BaseHolder implements View.OnClickListener {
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
    @BindView(R.id.giveup_order_number)
    TextView giveup_order_number;

    private GiveupOrderInfo info;

    /**
     * Edge length in pixels, supplied by the caller, used as the Glide override for the goods
     * image.
     */
    private int imageSize;

    @Override
    public void setData(Object data) {
        bindInfo((GiveupOrderInfo) data);
    }

    public GiveupOrderHolder2(Context context, int imageSize, View view) {
        super(view);
        this.imageSize = imageSize;
        this.context = context;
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
        giveup_order_time.setText("抢购时间：" + info.getBuytime());
        giveup_buy_time.setText("消除时间：" + info.getRemovetime());

        StringBuilder builder = new StringBuilder();
        builder.append("消除原因：");
        // Types 1 to 4 map to remove_type1 to remove_type4, and any other value, such as 0 or -1,
        // shows remove_type5.
        if (info.getRemovetype() == 1) {
            builder.append(context.getString(R.string.remove_type1));
        } else if (info.getRemovetype() == 2) {
            builder.append(context.getString(R.string.remove_type2));
        } else if (info.getRemovetype() == 3) {
            builder.append(context.getString(R.string.remove_type3));
        } else if (info.getRemovetype() == 4) {
            builder.append(context.getString(R.string.remove_type4));
        } else {
            builder.append(context.getString(R.string.remove_type5));
        }
        giveup_order_reson.setText(builder.toString());
        // This sets the same removal time text as above, so the view ends with the same value.
        giveup_buy_time.setText("消除时间：" + info.getRemovetime());
        // The builder is reused, and clearing it here keeps the reason text out of the order
        // number line.
        builder.setLength(0);
        builder.append("下单号：");
        // An empty or null trade number leaves just the label, so the view never shows "null".
        if (!TextUtils.isEmpty(info.getTradeNo())) {
            builder.append(info.getTradeNo());
        }
        giveup_order_number.setText(builder.toString());
    }

    @Override
    public void onClick(View v) {
        // goodsid and tradeNo come from the last bound info, so a click before any bind would hit
        // a null info.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsid", info.getGoodsid());
        intent.putExtra("tradeNo", info.getTradeNo());
        context.startActivity(intent);
    }
}
