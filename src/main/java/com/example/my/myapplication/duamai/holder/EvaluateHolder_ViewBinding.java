/*
 * Links EvaluateHolder's five view fields, two ImageViews and three TextViews, to the views with
 * matching ids under a source view, and clears them again on unbind. The fields are
 * package-private in the holder, which lets this class in the same package assign them directly.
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

public class EvaluateHolder_ViewBinding implements Unbinder {
  private EvaluateHolder target;

  @UiThread
  public EvaluateHolder_ViewBinding(EvaluateHolder target, View source) {
    this.target = target;

    target.evaluate_user_head = Utils.findRequiredViewAsType(source, R.id.evaluate_user_head, "field 'evaluate_user_head'", ImageView.class);
    target.evaluate_user_name = Utils.findRequiredViewAsType(source, R.id.evaluate_user_name, "field 'evaluate_user_name'", TextView.class);
    target.evaluate_time = Utils.findRequiredViewAsType(source, R.id.evaluate_time, "field 'evaluate_time'", TextView.class);
    target.evaluate_content = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluate_content'", TextView.class);
    target.evaluate_img = Utils.findRequiredViewAsType(source, R.id.evaluate_img, "field 'evaluate_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateHolder target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the fields again. After unbind this binding holds no target and cannot be
    // reused, so binding the holder again needs a new instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluate_user_head = null;
    target.evaluate_user_name = null;
    target.evaluate_time = null;
    target.evaluate_content = null;
    target.evaluate_img = null;
  }
}
