/*
 * Butter Knife binder for StateHolder. It assigns title, time, source and status from the root
 * view as TextViews, and any missing id or wrong type fails at construction. unbind nulls all four
 * fields and clears the target. Because of that, a second unbind throws IllegalStateException.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class StateHolder_ViewBinding implements Unbinder {
  private StateHolder target;

  @UiThread
  public StateHolder_ViewBinding(StateHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_state_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_state_time, "field 'time'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.item_state_content, "field 'source'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_state_status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.source = null;
    target.status = null;
  }
}
