/*
 * Binds CashRecodHolder's four TextViews from the row by id; each lookup throws if its view is
 * absent or of another type. unbind nulls the four fields again.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class CashRecodHolder_ViewBinding implements Unbinder {
  private CashRecodHolder holder;

  @UiThread
  public CashRecodHolder_ViewBinding(CashRecodHolder holder, View source) {
    this.holder = holder;

    holder.time = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'time'", TextView.class);
    holder.money = Utils.findRequiredViewAsType(source, R.id.record_money, "field 'money'", TextView.class);
    holder.status = Utils.findRequiredViewAsType(source, R.id.record_state, "field 'status'", TextView.class);
    holder.urgent = Utils.findRequiredViewAsType(source, R.id.record_urgent, "field 'urgent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashRecodHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so a second unbind throws "Bindings already cleared."
    this.holder = null;

    holder.time = null;
    holder.money = null;
    holder.status = null;
    holder.urgent = null;
  }
}
