/*
 * Connects TakeCashConfirmActivity's @BindView fields to its layout. The constructor looks up each
 * view by the same ids those annotations name and assigns it into the package-visible field.
 * unbind() nulls the fields and forgets the activity. An id changed in the activity's annotations
 * therefore needs the same change here.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.InputBoxView;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class TakeCashConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private TakeCashConfirmActivity target;

  @UiThread
  public TakeCashConfirmActivity_ViewBinding(TakeCashConfirmActivity target) {
    // Binds against the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashConfirmActivity_ViewBinding(TakeCashConfirmActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws at once, naming the field. passWordEdit and
    // confirmTv must keep their custom types for the casts to succeed.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.pay_integral_checkBox, "field 'checkBox'", CheckBox.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.cash_take_type, "field 'payTypeTv'", TextView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.cash_take_bankname, "field 'bankNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.cash_take_name, "field 'nameTv'", TextView.class);
    target.text_hint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'text_hint'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.cash_take_account, "field 'accountTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.cash_take_money, "field 'moneyTv'", TextView.class);
    target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.cash_take_password, "field 'passWordEdit'", InputBoxView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.cash_take_confirm, "field 'confirmTv'", RippleTextView.class);
    target.checkHint = Utils.findRequiredViewAsType(source, R.id.cash_pay_integral, "field 'checkHint'", TextView.class);
    target.findPayPsw = Utils.findRequiredViewAsType(source, R.id.pay_password_hint, "field 'findPayPsw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashConfirmActivity target = this.target;
    // A second unbind() fails here because the reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity gives a NullPointerException.
    target.checkBox = null;
    target.payTypeTv = null;
    target.bankNameTv = null;
    target.nameTv = null;
    target.text_hint = null;
    target.accountTv = null;
    target.moneyTv = null;
    target.passWordEdit = null;
    target.confirmTv = null;
    target.checkHint = null;
    target.findPayPsw = null;
  }
}
