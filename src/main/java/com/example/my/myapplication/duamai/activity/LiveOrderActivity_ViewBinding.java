/*
 * Connects LiveOrderActivity's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor searches from the window's decor view, so the content view
 * must already be set for the ids to be found; the two-argument form accepts any root that holds
 * every listed id. unbind nulls the same fields so the activity keeps no view references
 * afterwards, and it may run only once per binding.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.VerticalStepperItemView;

public class LiveOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private LiveOrderActivity target;

  @UiThread
  public LiveOrderActivity_ViewBinding(LiveOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveOrderActivity_ViewBinding(LiveOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes it throw with the
    // field named in the message, so all eighteen ids must exist under the given root.
    target.goBtn = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'goBtn'", TextView.class);
    target.orderBtn = Utils.findRequiredViewAsType(source, R.id.btnOrder, "field 'orderBtn'", TextView.class);
    target.stepperOrderPayment = Utils.findRequiredViewAsType(source, R.id.stepperOrderPayment, "field 'stepperOrderPayment'", VerticalStepperItemView.class);
    target.stepperPayment = Utils.findRequiredViewAsType(source, R.id.stepperPayment, "field 'stepperPayment'", VerticalStepperItemView.class);
    target.stepperPaid = Utils.findRequiredViewAsType(source, R.id.stepperPaid, "field 'stepperPaid'", VerticalStepperItemView.class);
    target.stepperCheckGoods = Utils.findRequiredViewAsType(source, R.id.stepperCheckGoods, "field 'stepperCheckGoods'", VerticalStepperItemView.class);
    target.good_id_view = Utils.findRequiredViewAsType(source, R.id.good_id_view, "field 'good_id_view'", TextView.class);
    target.textOpenApp = Utils.findRequiredViewAsType(source, R.id.textOpenApp, "field 'textOpenApp'", TextView.class);
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.goods_promotion_money = Utils.findRequiredViewAsType(source, R.id.goods_promotion_money, "field 'goods_promotion_money'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.live_img = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'live_img'", ImageView.class);
    target.textOpenAppTips = Utils.findRequiredViewAsType(source, R.id.textOpenAppTips, "field 'textOpenAppTips'", TextView.class);
    target.copy_live_key = Utils.findRequiredViewAsType(source, R.id.copy_live_key, "field 'copy_live_key'", TextView.class);
    target.live_goods_img = Utils.findRequiredViewAsType(source, R.id.live_goods_img, "field 'live_goods_img'", ImageView.class);
    target.remind_layout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remind_layout'", LinearLayout.class);
    target.live_tutorials = Utils.findRequiredViewAsType(source, R.id.live_tutorials, "field 'live_tutorials'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveOrderActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor one for one, so a field added there must also be cleared
    // here.
    target.goBtn = null;
    target.orderBtn = null;
    target.stepperOrderPayment = null;
    target.stepperPayment = null;
    target.stepperPaid = null;
    target.stepperCheckGoods = null;
    target.good_id_view = null;
    target.textOpenApp = null;
    target.goods_img = null;
    target.goods_title = null;
    target.goods_promotion_money = null;
    target.goods_price = null;
    target.live_img = null;
    target.textOpenAppTips = null;
    target.copy_live_key = null;
    target.live_goods_img = null;
    target.remind_layout = null;
    target.live_tutorials = null;
  }
}
