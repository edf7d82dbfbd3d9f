/*
 * Assigns shopView from the root view by the bind_go_shopping id, and clears it in unbind. The
 * single-argument constructor uses the activity window's decor view as the root. A missing view or
 * a view of the wrong type makes findRequiredViewAsType fail.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class BindSucessActivity_ViewBinding implements Unbinder {
  private BindSucessActivity target;

  @UiThread
  public BindSucessActivity_ViewBinding(BindSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSucessActivity_ViewBinding(BindSucessActivity target, View source) {
    this.target = target;

    target.shopView = Utils.findRequiredViewAsType(source, R.id.bind_go_shopping, "field 'shopView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindSucessActivity target = this.target;
    // target is cleared first, so calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopView = null;
  }
}
