/*
 * Connects PopularizeEarnActivity's annotated view fields to the views in its layout. The
 * constructors look up each id under a root view and assign the matching field, and unbind clears
 * the fields again. The parent binding handles the fields inherited from BaseListActivity, so
 * super runs first when binding and last when unbinding. A binding can be cleared only once; a
 * second unbind throws.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListActivity_ViewBinding;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class PopularizeEarnActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PopularizeEarnActivity target;

  @UiThread
  public PopularizeEarnActivity_ViewBinding(PopularizeEarnActivity target) {
    // With no root given, the search runs in the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularizeEarnActivity_ViewBinding(PopularizeEarnActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequired call throws an exception naming the field when the id is missing. The
    // typed calls also throw when the view found is of another class.
    target.earnView = Utils.findRequiredViewAsType(source, R.id.earn_money, "field 'earnView'", TextView.class);
    target.takeTotal = Utils.findRequiredViewAsType(source, R.id.take_total, "field 'takeTotal'", TextView.class);
    target.totalCash = Utils.findRequiredViewAsType(source, R.id.total_cash, "field 'totalCash'", TextView.class);
    target.takedView = Utils.findRequiredViewAsType(source, R.id.taked_money, "field 'takedView'", TextView.class);
    target.couldView = Utils.findRequiredViewAsType(source, R.id.could_money, "field 'couldView'", TextView.class);
    target.earn_icon = Utils.findRequiredViewAsType(source, R.id.earn_icon, "field 'earn_icon'", TextView.class);
    target.takeCashView = Utils.findRequiredViewAsType(source, R.id.takeCashView, "field 'takeCashView'", TextView.class);
    target.textGrader = Utils.findRequiredViewAsType(source, R.id.textGrader, "field 'textGrader'", TextView.class);
    target.qrBtn = Utils.findRequiredViewAsType(source, R.id.earn_qr, "field 'qrBtn'", ImageView.class);
    // iv_experience_value is declared as a plain View, so no class check applies to it.
    target.iv_experience_value = Utils.findRequiredView(source, R.id.iv_experience_value, "field 'iv_experience_value'");
    target.backCash = Utils.findRequiredViewAsType(source, R.id.back_cash, "field 'backCash'", LinearLayout.class);
    target.backEarn = Utils.findRequiredViewAsType(source, R.id.back_earn, "field 'backEarn'", LinearLayout.class);
    target.backOut = Utils.findRequiredViewAsType(source, R.id.back_out, "field 'backOut'", LinearLayout.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
  }

  @Override
  public void unbind() {
    PopularizeEarnActivity target = this.target;
    // A null target means the binding was already cleared. Setting it to null first makes a second
    // call fail here instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views that were bound.
    target.earnView = null;
    target.takeTotal = null;
    target.totalCash = null;
    target.takedView = null;
    target.couldView = null;
    target.earn_icon = null;
    target.takeCashView = null;
    target.textGrader = null;
    target.qrBtn = null;
    target.iv_experience_value = null;
    target.backCash = null;
    target.backEarn = null;
    target.backOut = null;
    target.title_right_text = null;

    super.unbind();
  }
}
