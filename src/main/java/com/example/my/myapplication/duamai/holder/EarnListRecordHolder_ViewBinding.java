/*
 * Links EarnListRecordHolder's three text fields to the views with matching ids under a source
 * view, and lets unbind drop those links again. The constructor fills the fields, and unbind sets
 * them back to null; unbind works only once per binding.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class EarnListRecordHolder_ViewBinding implements Unbinder {
  private EarnListRecordHolder target;

  @UiThread
  public EarnListRecordHolder_ViewBinding(EarnListRecordHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view with this id is missing or is not a TextView, so a
    // layout that lacks one fails at bind time rather than at a later setText.
    target.cash_order_no = Utils.findRequiredViewAsType(source, R.id.cash_order_no, "field 'cash_order_no'", TextView.class);
    target.cash_record_time = Utils.findRequiredViewAsType(source, R.id.cash_record_time, "field 'cash_record_time'", TextView.class);
    target.cash_record_money = Utils.findRequiredViewAsType(source, R.id.cash_record_money, "field 'cash_record_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnListRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cash_order_no = null;
    target.cash_record_time = null;
    target.cash_record_money = null;
  }
}
