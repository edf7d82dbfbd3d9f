/*
 * Butter Knife binder for VDiamondsRecordHolder. It assigns time_tv_record, desc_tv_record and
 * v_count_record from the root view as TextViews, and fails on a missing id or a wrong type.
 * unbind nulls those three fields and clears the target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class VDiamondsRecordHolder_ViewBinding implements Unbinder {
  private VDiamondsRecordHolder target;

  @UiThread
  public VDiamondsRecordHolder_ViewBinding(VDiamondsRecordHolder target, View source) {
    this.target = target;

    target.time_tv_record = Utils.findRequiredViewAsType(source, R.id.time_tv_record, "field 'time_tv_record'", TextView.class);
    target.desc_tv_record = Utils.findRequiredViewAsType(source, R.id.desc_tv_record, "field 'desc_tv_record'", TextView.class);
    target.v_count_record = Utils.findRequiredViewAsType(source, R.id.v_count_record, "field 'v_count_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDiamondsRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_tv_record = null;
    target.desc_tv_record = null;
    target.v_count_record = null;
  }
}
