/*
 * Binds the two count TextViews of BuyNumberActivity, after the parent binding has set up the list
 * fields from BaseListActivity. The constructor calls super first, so the base fields exist before
 * these are assigned. unbind clears the two fields here before calling super.unbind. A second call
 * throws because target is nulled first.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListActivity_ViewBinding;

public class BuyNumberActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private BuyNumberActivity target;

  @UiThread
  public BuyNumberActivity_ViewBinding(BuyNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyNumberActivity_ViewBinding(BuyNumberActivity target, View source) {
    super(target, source);

    this.target = target;

    target.numberTv = Utils.findRequiredViewAsType(source, R.id.shop_people_number, "field 'numberTv'", TextView.class);
    target.plusTv = Utils.findRequiredViewAsType(source, R.id.shop_people_plus, "field 'plusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.plusTv = null;

    super.unbind();
  }
}
