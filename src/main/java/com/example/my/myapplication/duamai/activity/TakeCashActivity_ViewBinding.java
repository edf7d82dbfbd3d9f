/*
 * Connects TakeCashActivity's view fields to its layout. A constructor finds each view by resource
 * id under a root view and assigns it directly to the activity's field, which is why those fields
 * cannot be private. unbind() clears every one of them and drops the activity reference. Binding
 * must come before any use of the fields, and unbind() may be called only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.InputBoxView;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class TakeCashActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value marks the bindings as cleared.
   */
  private TakeCashActivity target;

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target) {
    // Uses the decor view so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the quoted field name in the
    // message, so the layout must keep every id below.
    target.accountMoneyView = Utils.findRequiredViewAsType(source, R.id.account_money, "field 'accountMoneyView'", TextView.class);
    // These two are fetched as plain views, without a class check.
    target.lineAlipay = Utils.findRequiredView(source, R.id.line_alipay, "field 'lineAlipay'");
    target.lineBank = Utils.findRequiredView(source, R.id.line_number, "field 'lineBank'");
    target.turnAlipayView = Utils.findRequiredViewAsType(source, R.id.alipay_type, "field 'turnAlipayView'", LinearLayout.class);
    target.turnBankView = Utils.findRequiredViewAsType(source, R.id.bank_type, "field 'turnBankView'", LinearLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.obtain_cash_name, "field 'nameView'", InputBoxView.class);
    target.identityCardView = Utils.findRequiredViewAsType(source, R.id.obtain_cash_identity_card, "field 'identityCardView'", InputBoxView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.obtain_cash_account, "field 'accountView'", InputBoxView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.obtain_cash_phone, "field 'phoneView'", InputBoxView.class);
    target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.obtain_obtain_money, "field 'moneyEdit'", InputBoxView.class);
    target.bankView = Utils.findRequiredViewAsType(source, R.id.bind_bank_name, "field 'bankView'", InputBoxView.class);
    target.couldView = Utils.findRequiredViewAsType(source, R.id.obtain_cash_could_hint, "field 'couldView'", TextView.class);
    target.unbind_bank = Utils.findRequiredViewAsType(source, R.id.unbind_bank, "field 'unbind_bank'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.obtain_cash_confirm, "field 'confirmBtn'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the exception above.
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.accountMoneyView = null;
    target.lineAlipay = null;
    target.lineBank = null;
    target.turnAlipayView = null;
    target.turnBankView = null;
    target.nameView = null;
    target.identityCardView = null;
    target.accountView = null;
    target.phoneView = null;
    target.moneyEdit = null;
    target.bankView = null;
    target.couldView = null;
    target.unbind_bank = null;
    target.confirmBtn = null;
  }
}
