/*
 * Binds LogOffActivity's three view fields to the views with matching ids, looked up under a
 * source view, and unbind clears them again.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  @UiThread
  public LogOffActivity_ViewBinding(LogOffActivity target) {
    // With no source given, the lookup runs under the activity window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffActivity_ViewBinding(LogOffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.text_ok = Utils.findRequiredViewAsType(source, R.id.text_ok, "field 'text_ok'", TextView.class);
    target.text_cancellation = Utils.findRequiredViewAsType(source, R.id.text_cancellation, "field 'text_cancellation'", CheckBox.class);
    target.text_cancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'text_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOffActivity target = this.target;
    // unbind may run only once per binding, because the first call drops the target reference and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_ok = null;
    target.text_cancellation = null;
    target.text_cancel = null;
  }
}
