/*
 * Links GiveupOrderHolder2's eight view fields to the views with matching ids under a source view,
 * and sets them back to null on unbind. It matches GiveupOrderHolder1_ViewBinding except for the
 * extra giveup_order_number lookup, so this holder's layout needs that id too.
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

public class GiveupOrderHolder2_ViewBinding implements Unbinder {
  private GiveupOrderHolder2 target;

  @UiThread
  public GiveupOrderHolder2_ViewBinding(GiveupOrderHolder2 target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.giveup_order_imge, "field 'imgView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.giveup_order_title, "field 'titleView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.giveup_order_money, "field 'moneyView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.giveup_order_back_money, "field 'backView'", TextView.class);
    target.giveup_order_time = Utils.findRequiredViewAsType(source, R.id.giveup_order_time, "field 'giveup_order_time'", TextView.class);
    target.giveup_buy_time = Utils.findRequiredViewAsType(source, R.id.giveup_buy_time, "field 'giveup_buy_time'", TextView.class);
    target.giveup_order_reson = Utils.findRequiredViewAsType(source, R.id.giveup_order_reson, "field 'giveup_order_reson'", TextView.class);
    // Like the others, this lookup throws when the id is missing or the view is not a TextView,
    // which keeps bindInfo from ever meeting a null order-number view.
    target.giveup_order_number = Utils.findRequiredViewAsType(source, R.id.giveup_order_number, "field 'giveup_order_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveupOrderHolder2 target = this.target;
    // A binding can be cleared only once, because the target is nulled before the fields and a
    // repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.titleView = null;
    target.moneyView = null;
    target.backView = null;
    target.giveup_order_time = null;
    target.giveup_buy_time = null;
    target.giveup_order_reson = null;
    target.giveup_order_number = null;
  }
}
