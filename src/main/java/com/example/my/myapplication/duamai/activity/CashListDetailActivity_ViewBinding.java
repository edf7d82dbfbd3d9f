/*
 * Binds the ten views of the cash-back detail screen into CashListDetailActivity's fields and
 * releases them on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one resolves each id with ButterKnife's Utils, which throws if a view is missing
 * or, for the typed lookups, is not a TextView. The two row containers are bound as plain Views,
 * and the activity hides them when the price is zero.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class CashListDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the binding as cleared.
     */
    private CashListDetailActivity target;

    @UiThread
    public CashListDetailActivity_ViewBinding(CashListDetailActivity target) {
        // The activity's content view must already be set, since every id is looked up in the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashListDetailActivity_ViewBinding(CashListDetailActivity target, View source) {
        this.target = target;

        target.numberView = Utils.findRequiredViewAsType(source, R.id.cash_back_number, "field 'numberView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.cash_back_title, "field 'titleView'", TextView.class);
        target.goodsidView = Utils.findRequiredViewAsType(source, R.id.cash_back_goodsid, "field 'goodsidView'", TextView.class);
        target.moneyView = Utils.findRequiredViewAsType(source, R.id.cash_back_money, "field 'moneyView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.cash_back_time, "field 'timeView'", TextView.class);
        target.hongbaoView = Utils.findRequiredViewAsType(source, R.id.cash_back_hongbao, "field 'hongbaoView'", TextView.class);
        target.cash_back_price = Utils.findRequiredViewAsType(source, R.id.cash_back_price, "field 'cash_back_price'", TextView.class);
        target.cash_back_costmoney = Utils.findRequiredViewAsType(source, R.id.cash_back_costmoney, "field 'cash_back_costmoney'", TextView.class);
        target.layout_cash_back_price = Utils.findRequiredView(source, R.id.layout_cash_back_price, "field 'layout_cash_back_price'");
        target.layout_cash_back_costmoney = Utils.findRequiredView(source, R.id.layout_cash_back_costmoney, "field 'layout_cash_back_costmoney'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CashListDetailActivity target = this.target;
        // Calling unbind twice throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding stops referring to the activity before its fields are cleared.
        this.target = null;

        target.numberView = null;
        target.titleView = null;
        target.goodsidView = null;
        target.moneyView = null;
        target.timeView = null;
        target.hongbaoView = null;
        target.cash_back_price = null;
        target.cash_back_costmoney = null;
        target.layout_cash_back_price = null;
        target.layout_cash_back_costmoney = null;
    }
}
