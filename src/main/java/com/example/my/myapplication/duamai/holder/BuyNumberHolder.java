/*
 * Shows one buyer order row: buyer name, trade number and a status text chosen from the numeric
 * flag.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.BuyNumberInfo;

public class BuyNumberHolder extends BaseHolder {
    @BindView(R.id.itg_item_time)
    TextView name;
    @BindView(R.id.itg_item_source)
    TextView tradNo;
    @BindView(R.id.itg_item_itg)
    TextView flag;


    @Override
    public void setData(Object data) {
        bindData((BuyNumberInfo) data);
    }

    public BuyNumberHolder(View view) {
        super(view);
    }

    public void bindData(BuyNumberInfo info) {
        name.setText(info.getBuyername());
        tradNo.setText(info.getTradeNo());
        // parseInt throws NumberFormatException when the flag is null or not an integer. Values
        // outside 0 to 6 match no branch and leave the view's existing text; for example, flag "3"
        // shows "待返款".
        int flagNum = Integer.parseInt(info.getFlag());
        if (flagNum == 0){
            flag.setText("待填写下单号");
        }else if (flagNum == 1){
            flag.setText("待审核下单号");
        }else if (flagNum == 2){
            flag.setText("单号正确");
        }else if (flagNum == 3){
            flag.setText("待返款");
        }else if (flagNum == 4){
            flag.setText("返款中");
        }else if (flagNum == 5){
            flag.setText("已完成");
        }else if (flagNum == 6){
            flag.setText("下单号有误");
        }

    }

}
