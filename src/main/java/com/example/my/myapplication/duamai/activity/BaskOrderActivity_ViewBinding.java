/*
 * Looks up each view field of BaskOrderActivity in the given root view by its layout id and
 * assigns it. unbind then clears all of those fields. Each lookup goes through
 * findRequiredViewAsType, which fails when the view is missing or has the wrong type, and the
 * field name is passed along for the error text.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.example.my.myapplication.duamai.view.StartLevelView;

public class BaskOrderActivity_ViewBinding implements Unbinder {
  private BaskOrderActivity target;

  @UiThread
  public BaskOrderActivity_ViewBinding(BaskOrderActivity target) {
    // Without an explicit root, the activity window's decor view is used, so every layout id above
    // must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaskOrderActivity_ViewBinding(BaskOrderActivity target, View source) {
    // The target is kept so unbind can later clear the same fields.
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.bask_title_text, "field 'titleTv'", TextView.class);
    target.contentHint = Utils.findRequiredViewAsType(source, R.id.bask_evaluate_hint, "field 'contentHint'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.bask_prompt, "field 'promptTv'", TextView.class);
    target.promptTv2 = Utils.findRequiredViewAsType(source, R.id.bask_prompt2, "field 'promptTv2'", TextView.class);
    target.promptTv3 = Utils.findRequiredViewAsType(source, R.id.bask_prompt3, "field 'promptTv3'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.operation_1, "field 'btn_delete'", TextView.class);
    target.btn_big = Utils.findRequiredViewAsType(source, R.id.operation_2, "field 'btn_big'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", CountDownView.class);
    target.startLevelView = Utils.findRequiredViewAsType(source, R.id.bask_star, "field 'startLevelView'", StartLevelView.class);
    target.bask_one = Utils.findRequiredViewAsType(source, R.id.bask_one, "field 'bask_one'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaskOrderActivity target = this.target;
    // this.target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentHint = null;
    target.promptTv = null;
    target.promptTv2 = null;
    target.promptTv3 = null;
    target.btn_delete = null;
    target.btn_big = null;
    target.timer = null;
    target.startLevelView = null;
    target.bask_one = null;
  }
}
