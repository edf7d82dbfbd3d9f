/*
 * Connects ActiviAddTimeDialog's radioGroup and sureBtn fields to the views with ids radioGroup
 * and activity_flat inside the source view, and clears them on unbind. findRequiredViewAsType
 * throws when a view is missing or has the wrong type, naming the field in its message.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class ActiviAddTimeDialog_ViewBinding implements Unbinder {
  private ActiviAddTimeDialog target;

  @UiThread
  public ActiviAddTimeDialog_ViewBinding(ActiviAddTimeDialog target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.activity_flat, "field 'sureBtn'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiviAddTimeDialog target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.sureBtn = null;
  }
}
