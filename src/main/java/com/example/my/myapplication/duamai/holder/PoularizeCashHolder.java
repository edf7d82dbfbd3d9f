/*
 * Binds one earnings record to a list row and opens the goods detail screen when a type 3 row is
 * tapped. setData casts its argument and forwards it to bind, which stores the record so that
 * onClick can later read its type and goods id; bind therefore has to run before the row can be
 * clicked. Type 3 rows show the red-envelope icon with goods labels, while every other type shows
 * a friend-discount sentence and the user name.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.EarnListRecordInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class PoularizeCashHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.cash_record_title)
    TextView cash_record_title;
    @BindView(R.id.cash_record_time)
    TextView cash_record_time;
    @BindView(R.id.cash_record_money)
    TextView cash_record_money;
    @BindView(R.id.iv_red_envelopes)
    ImageView iv_red_envelopes;
    @BindView(R.id.goodsTitle_layout)
    LinearLayout goodsTitle_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.cash_title)
    TextView cash_title;
    /**
     * Last bound record; onClick reads it to decide whether to navigate and which goods id to
     * send.
     */
    private EarnListRecordInfo record;
    private Context context;

    @Override
    public void setData(Object data) {
        // A ClassCastException is thrown if the adapter passes anything other than an
        // EarnListRecordInfo.
        bind((EarnListRecordInfo) data);
    }

    public PoularizeCashHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The listener is set once here rather than in bind, so a recycled row keeps it and
        // onClick always sees whichever record was bound most recently.
        itemView.setOnClickListener(this);
    }

    public void bind(EarnListRecordInfo item) {
        this.record = item;

        TextFormatUtils.parseFloat(item.getBrokerage());

        // Every view touched in one branch is also set in the other, so a recycled row never keeps
        // labels or icon visibility left over from a record of the other type.
        if (item.getType() == 3) {
            cash_record_title.setText(item.getDescribe());
            iv_red_envelopes.setVisibility(View.VISIBLE);
            cash_title.setText("红包收益：");
            title.setText("商品：");
            if (!TextUtils.isEmpty(item.getGoodsTitle())) {
                goods_title.setText(item.getGoodsTitle());
            } else {
                goods_title.setText("");
            }

        } else {
            // String concatenation inserts the back-money value as text, e.g. 5.5 gives the fixed
            // prefix, then 5.5, then the fixed suffix.
            String goodsRecord= "好友获得一笔" + item.getBackMoney() + "元优惠";
            cash_record_title.setText(goodsRecord);
            iv_red_envelopes.setVisibility(View.GONE);
            cash_title.setText("");
            title.setText("好友昵称：");
            goods_title.setText(item.getUserName());

        }
        // An empty dateline or brokerage clears the view's text.
        if (!TextUtils.isEmpty(item.getDateline()))
            cash_record_time.setText(item.getDateline());
        else
            cash_record_time.setText("");
        if (!TextUtils.isEmpty(item.getBrokerage())) {
            cash_record_money.setText(item.getBrokerage());
        } else {
            cash_record_money.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on rows of any other type do nothing.
        if (record.getType() == 3) {
            Logger.logError("123");
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goodsid", record.getGoodsId());
            context.startActivity(intent);
        }
    }
}
