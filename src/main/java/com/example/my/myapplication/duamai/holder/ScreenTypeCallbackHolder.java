/*
 * Shows one source type as a text label and reports taps on it by position through a
 * PositionCallback. The adapter calls bind to store the bean and its position and to copy the name
 * and selected state onto the label. A later tap hands that stored position to the callback's
 * onPageChanged.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ScreenSourceBean;
import com.example.my.myapplication.duamai.listener.PositionCallback;

public class ScreenTypeCallbackHolder extends BaseHolder implements View.OnClickListener {
    TextView typeName;

    private ScreenSourceBean sourceBean;

    @Override
    public void setData(Object data) {
        bindSourceOnly((ScreenSourceBean) data);
    }

    /**
     * The label is its own click target, and onClick uses the callback stored here, so it must not
     * be null.
     */
    public ScreenTypeCallbackHolder(View view, PositionCallback callback) {
        super(view);
        typeName = (TextView) view.findViewById(R.id.type_name);
        typeName.setOnClickListener(this);
        this.callback = callback;
    }

    /**
     * onClick sends whatever position was stored last, so bind must run before taps are expected;
     * until then the position is 0.
     */
    public void bind(ScreenSourceBean bean, int position, PositionCallback callback) {
        this.sourceBean = bean;
        this.position = position;
        typeName.setText(bean.getSourecName());
        typeName.setSelected(bean.isSelect());
    }

    private PositionCallback callback;
    private int position;

    @Override
    public void onClick(View v) {
        callback.onPageChanged(position);
    }

    public void bindSourceOnly(ScreenSourceBean bean) {
    }
}
