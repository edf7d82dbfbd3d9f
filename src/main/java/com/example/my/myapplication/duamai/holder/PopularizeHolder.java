/*
 * Shows one OweMoneyListInfo row in three text views that PopularizeHolder_ViewBinding assigns by
 * id; setData casts the item and hands it to bindInfo.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.OweMoneyListInfo;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class PopularizeHolder extends BaseHolder {
    @BindView(R.id.itg_item_time)
    TextView time;
    @BindView(R.id.itg_item_source)
    TextView source;
    @BindView(R.id.itg_item_itg)
    TextView number;

    public PopularizeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data) {
        bindInfo((OweMoneyListInfo) data);
    }

    /**
     * Username goes to the view named time, dateline to source, and brokerage through
     * TextFormatUtils.formatFloatSafe to number.
     */
    public void bindInfo(OweMoneyListInfo info) {
        time.setText(info.getUsername());
        source.setText(info.getDateline());
        number.setText(TextFormatUtils.formatFloatSafe(info.getBrokerage()));
    }
}
