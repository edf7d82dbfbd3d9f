/*
 * Shows one cash-out record in a list row. setData casts the item to ToVpayRecord and passes it to
 * showRecord, which copies the order number, date text and money into three bound text views. The
 * constructor makes this holder the row view's click listener, but clicks do nothing.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ToVpayRecord;

public class EarnListRecordHolder extends BaseHolder implements View.OnClickListener {
    private Context context;
    private ToVpayRecord record;

    @BindView(R.id.cash_order_no)
    TextView cash_order_no;
    @BindView(R.id.cash_record_time)
    TextView cash_record_time;
    @BindView(R.id.cash_record_money)
    TextView cash_record_money;

    @Override
    public void setData(Object data) {
        showRecord((ToVpayRecord) data);
    }

    public EarnListRecordHolder(Context context, View view) {
        super(view);
        this.context = context;

        view.setOnClickListener(this);
    }

    /**
     * Keeps the record in a field and overwrites all three views on each call, so a recycled row
     * never keeps text from an earlier record.
     */
    public void showRecord(ToVpayRecord record) {
        this.record = record;
        cash_order_no.setText(record.getOrderNumber());
        cash_record_time.setText(record.getDateText());
        cash_record_money.setText(record.getMoney());
    }

    @Override
    public void onClick(View v) {
    }
}
