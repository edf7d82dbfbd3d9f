/*
 * Fills the time, source and number fields of an IntegralExperienceHolder from the row view, then
 * clears them again on unbind. bindInfo in the holder relies on all three fields being set here
 * before it runs.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class IntegralExperienceHolder_ViewBinding implements Unbinder {
  private IntegralExperienceHolder target;

  @UiThread
  public IntegralExperienceHolder_ViewBinding(IntegralExperienceHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.itg_item_time, "field 'time'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.itg_item_source, "field 'source'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.itg_item_itg, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExperienceHolder target = this.target;
    // Reading the field into a local and nulling it first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.source = null;
    target.number = null;
  }
}
