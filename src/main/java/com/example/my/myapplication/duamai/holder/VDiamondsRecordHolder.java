/*
 * Shows one V-diamond balance change: its formatted time, its description and its signed amount.
 * The whole item is registered as a click target for this holder.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.VDiamondsRecordBean;
import com.example.my.myapplication.duamai.util.DateUtils;

public class VDiamondsRecordHolder extends BaseHolder implements View.OnClickListener{

    @BindView(R.id.time_tv_record)
    TextView time_tv_record;
    @BindView(R.id.desc_tv_record)
    TextView desc_tv_record;
    @BindView(R.id.v_count_record)
    TextView v_count_record;

    private Context context;
    private VDiamondsRecordBean record;
    @Override
    public void setData(Object data) {
        bindRecord((VDiamondsRecordBean) data);
    }

    public VDiamondsRecordHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
    }

    public void bindRecord(VDiamondsRecordBean record){
        this.record = record;
        // dateline is in seconds. Appending "000" as text multiplies it by 1000 to get
        // milliseconds, so "1500000000" becomes 1500000000000. A non-numeric dateline throws
        // NumberFormatException.
        String time = DateUtils.formatDateTime(Long.parseLong(record.getDateline()+"000"));
        time_tv_record.setText(time);
        desc_tv_record.setText(record.getDescribe());
        // Negative values already carry a minus sign, and all others get "+". So -5 shows "-5", 0
        // shows "+0" and 12 shows "+12".
        v_count_record.setText(record.getValue()<0?""+record.getValue():"+"+record.getValue());
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}
