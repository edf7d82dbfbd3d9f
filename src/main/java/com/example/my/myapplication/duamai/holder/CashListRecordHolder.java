/*
 * Renders one cash record row and opens its detail screen on tap. The click listener is set once
 * in the constructor, while bindData replaces recordInfo on every bind. As a result, a tap always
 * sends the record bound most recently, as the "data" extra. The bonus line and envelope icon show
 * or hide together, depending on the cash amount.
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
import com.example.my.myapplication.duamai.activity.CashListDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.CashListRecordInfo;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class CashListRecordHolder extends BaseHolder implements View.OnClickListener {
    @BindView(R.id.cash_record_title)
    TextView cash_record_title;
    @BindView(R.id.cash_record_time)
    TextView cash_record_time;
    @BindView(R.id.cash_record_money)
    TextView cash_record_money;
    @BindView(R.id.iv_red_envelopes)
    ImageView iv_red_envelopes;
    @BindView(R.id.cash_hb)
    TextView cash_hb;
    @BindView(R.id.cash_hb_layout)
    LinearLayout cash_hb_layout;
    private Context context;


    private CashListRecordInfo recordInfo;

    @Override
    public void setData(Object data) {
        bindData((CashListRecordInfo) data);
    }

    public CashListRecordHolder(Context context, View view) {
        super(view);
        this.context = context;
        view.setOnClickListener(this);
    }

    public void bindData(CashListRecordInfo info) {
        recordInfo = info;
        // The cash amount is passed through formatDecimal2 and parsed back to a float; the bonus
        // line shows only when the result is at least 0.01, prefixed with "+".
        float profit = TextFormatUtils.parseFloat(TextFormatUtils.formatDecimal2((double) info.getCashMoney().floatValue()));
        if(profit >= 0.01f){
            iv_red_envelopes.setVisibility(View.VISIBLE);
            cash_hb_layout.setVisibility(View.VISIBLE);
            cash_hb.setText("+"+profit);
        }else{
            cash_hb_layout.setVisibility(View.GONE);
            iv_red_envelopes.setVisibility(View.GONE);
        }
        // An empty title, time or shown amount leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(info.getTitle())) {
            cash_record_title.setText(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getPostTime())) {
            cash_record_time.setText(info.getPostTime());
        }
        if (!TextUtils.isEmpty(info.getShowMoney())) {
            cash_record_money.setText(info.getShowMoney());
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, CashListDetailActivity.class);
        // The record object itself is put into the Intent, so its type must be storable as an
        // Intent extra.
        intent.putExtra("data", recordInfo);
        context.startActivity(intent);
    }
}
