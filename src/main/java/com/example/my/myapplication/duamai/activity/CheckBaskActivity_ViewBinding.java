/*
 * Fills CheckBaskActivity's five annotated view fields from a layout, casting each to its declared
 * type and throwing if an id is missing or has the wrong type. No click listeners are bound here.
 * unbind nulls the fields and throws if it is called a second time.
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
import com.example.my.myapplication.duamai.view.StartLevelView;

public class CheckBaskActivity_ViewBinding implements Unbinder {
  private CheckBaskActivity target;

  @UiThread
  public CheckBaskActivity_ViewBinding(CheckBaskActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBaskActivity_ViewBinding(CheckBaskActivity target, View source) {
    this.target = target;

    target.imgview = Utils.findRequiredViewAsType(source, R.id.check_bask_upload, "field 'imgview'", ImageView.class);
    target.evalTv = Utils.findRequiredViewAsType(source, R.id.check_bask_evaledit, "field 'evalTv'", TextView.class);
    target.delectTv = Utils.findRequiredViewAsType(source, R.id.check_bask_commit, "field 'delectTv'", TextView.class);
    target.starLinear = Utils.findRequiredViewAsType(source, R.id.bask_star_linear, "field 'starLinear'", LinearLayout.class);
    target.startLevelView = Utils.findRequiredViewAsType(source, R.id.bask_star, "field 'startLevelView'", StartLevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgview = null;
    target.evalTv = null;
    target.delectTv = null;
    target.starLinear = null;
    target.startLevelView = null;
  }
}
