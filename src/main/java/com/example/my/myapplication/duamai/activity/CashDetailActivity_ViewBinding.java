/*
 * Wires the widgets of a cash withdrawal detail screen into the fields of CashDetailActivity and
 * clears them again. The one-argument constructor passes the window's decor view as the search
 * root to the two-argument one. That constructor looks up each view by resource id with
 * ButterKnife's Utils, so a missing id or a view of the wrong type fails at bind time rather than
 * later. unbind releases every bound field and may run only once per binding.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class CashDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private CashDetailActivity target;

    @UiThread
    public CashDetailActivity_ViewBinding(CashDetailActivity target) {
        // Every id below is searched in the whole window, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashDetailActivity_ViewBinding(CashDetailActivity target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.detail_account_name, "field 'nameTv'", TextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.take_cash_result, "field 'stateTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.apply_money, "field 'moneyTv'", TextView.class);
        target.idTv = Utils.findRequiredViewAsType(source, R.id.detail_serial_number, "field 'idTv'", TextView.class);

        target.payTv = Utils.findRequiredViewAsType(source, R.id.detail_procedure, "field 'payTv'", TextView.class);

        target.integerTv = Utils.findRequiredViewAsType(source, R.id.detail_integral, "field 'integerTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'timeTv'", TextView.class);
        target.acountTv = Utils.findRequiredViewAsType(source, R.id.detail_account_num, "field 'acountTv'", TextView.class);
        target.bankTypeTv = Utils.findRequiredViewAsType(source, R.id.detail_account_type, "field 'bankTypeTv'", TextView.class);
        target.failPromptTv = Utils.findRequiredViewAsType(source, R.id.detail_fail_reason, "field 'failPromptTv'", TextView.class);
        target.urgent = Utils.findRequiredViewAsType(source, R.id.text_urgent, "field 'urgent'", TextView.class);
        target.resultImg = Utils.findRequiredViewAsType(source, R.id.take_cash_result_img, "field 'resultImg'", ImageView.class);
        // line is bound as a plain View, so unlike the text and image fields above no type check
        // applies to it.
        target.line = Utils.findRequiredView(source, R.id.detail_progress_line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CashDetailActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer points
        // at the activity.
        this.target = null;

        target.nameTv = null;
        target.stateTv = null;
        target.moneyTv = null;
        target.idTv = null;
        target.payTv = null;
        target.integerTv = null;
        target.timeTv = null;
        target.acountTv = null;
        target.bankTypeTv = null;
        target.failPromptTv = null;
        target.urgent = null;
        target.resultImg = null;
        target.line = null;
    }
}
