/*
 * Shows one source type as a label that the user toggles on and off. Each change is written back
 * into the bound ScreenSourceBean, so the selection survives in the data when the view is recycled
 * and rebound.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ScreenSourceBean;

public class ScreenTypeHolder extends BaseHolder implements View.OnClickListener {
    TextView typeName;

    private ScreenSourceBean sourceBean;

    @Override
    public void setData(Object data) {
        bind((ScreenSourceBean)data);
    }

    public ScreenTypeHolder(View view) {
        super(view);
        typeName = (TextView)view.findViewById(R.id.type_name);
        typeName.setOnClickListener(this);
    }

    public void bind(ScreenSourceBean bean){
        sourceBean = bean;
        typeName.setText(bean.getSourecName());
        typeName.setSelected(bean.isSelect());
    }

    /**
     * The bean takes the negated view state before the view flips, so both end up holding the
     * opposite of the old flag. bind must have run first, because sourceBean is null until then.
     */
    @Override
    public void onClick(View v) {
        this.sourceBean.setSelect(!v.isSelected());
        v.setSelected(!v.isSelected());
    }
}
