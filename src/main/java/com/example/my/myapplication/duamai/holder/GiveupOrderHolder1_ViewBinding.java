/*
 * Links GiveupOrderHolder1's seven view fields to views found by id under a source view, and sets
 * them back to null on unbind. Four of the fields have names that differ from their ids, such as
 * imgView for giveup_order_imge. The quoted description passed with each lookup names the field,
 * so a failed lookup reports which holder field had no view.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class GiveupOrderHolder1_ViewBinding implements Unbinder {
  private GiveupOrderHolder1 target;

  @UiThread
  public GiveupOrderHolder1_ViewBinding(GiveupOrderHolder1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view has another type, so every id
    // here must exist in the row layout passed as source.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.giveup_order_imge, "field 'imgView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.giveup_order_title, "field 'titleView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.giveup_order_money, "field 'moneyView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.giveup_order_back_money, "field 'backView'", TextView.class);
    target.giveup_order_time = Utils.findRequiredViewAsType(source, R.id.giveup_order_time, "field 'giveup_order_time'", TextView.class);
    target.giveup_buy_time = Utils.findRequiredViewAsType(source, R.id.giveup_buy_time, "field 'giveup_buy_time'", TextView.class);
    target.giveup_order_reson = Utils.findRequiredViewAsType(source, R.id.giveup_order_reson, "field 'giveup_order_reson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveupOrderHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.titleView = null;
    target.moneyView = null;
    target.backView = null;
    target.giveup_order_time = null;
    target.giveup_buy_time = null;
    target.giveup_order_reson = null;
  }
}
