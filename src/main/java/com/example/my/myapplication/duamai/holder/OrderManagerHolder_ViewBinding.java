/*
 * Binds the fifteen view fields of an OrderManagerHolder to the views of its order row and clears
 * the same fifteen on unbind. Each lookup uses a fixed layout id, and all but one also check the
 * view's class, so a changed layout fails here at construction and not later when the holder uses
 * the field. Unbinding is allowed only once and nulls every field that the constructor set.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class OrderManagerHolder_ViewBinding implements Unbinder {
  private OrderManagerHolder target;

  @UiThread
  public OrderManagerHolder_ViewBinding(OrderManagerHolder target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.order_imge, "field 'imgView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'titleView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'moneyView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.order_back_money, "field 'backView'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderText'", TextView.class);
    target.order_copy_number = Utils.findRequiredViewAsType(source, R.id.order_copy_number, "field 'order_copy_number'", TextView.class);
    // Four separate action slots, operation_1 to operation_4, are all required TextViews in the
    // layout, even if a row uses fewer of them.
    target.operation1 = Utils.findRequiredViewAsType(source, R.id.operation_1, "field 'operation1'", TextView.class);
    target.operation2 = Utils.findRequiredViewAsType(source, R.id.operation_2, "field 'operation2'", TextView.class);
    target.operation3 = Utils.findRequiredViewAsType(source, R.id.operation_3, "field 'operation3'", TextView.class);
    target.operation4 = Utils.findRequiredViewAsType(source, R.id.operation_4, "field 'operation4'", TextView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    // share_btn is looked up without a type, so it is stored as a plain View and any widget with
    // that id fits.
    target.share_btn = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn'");
    // The container of the action slots must be a LinearLayout, or this cast check fails.
    target.operLayout = Utils.findRequiredViewAsType(source, R.id.order_operation, "field 'operLayout'", LinearLayout.class);
    // timeView must be the custom TimeTextView and not a plain TextView, or the typed lookup
    // fails.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'timeView'", TimeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerHolder target = this.target;
    // The null check guards against a second unbind once the fields have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor also
    // needs a line here, or it keeps a reference to its view after unbind.
    target.imgView = null;
    target.titleView = null;
    target.moneyView = null;
    target.backView = null;
    target.orderText = null;
    target.order_copy_number = null;
    target.operation1 = null;
    target.operation2 = null;
    target.operation3 = null;
    target.operation4 = null;
    target.order_state = null;
    target.tv_detail = null;
    target.share_btn = null;
    target.operLayout = null;
    target.timeView = null;
  }
}
