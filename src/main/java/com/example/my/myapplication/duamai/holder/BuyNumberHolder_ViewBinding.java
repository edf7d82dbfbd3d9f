/*
 * Assigns the three TextViews of a buyer order row to BuyNumberHolder's fields by id; each lookup
 * fails if the view is missing or of another type. unbind nulls the fields again.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class BuyNumberHolder_ViewBinding implements Unbinder {
  private BuyNumberHolder holder;

  @UiThread
  public BuyNumberHolder_ViewBinding(BuyNumberHolder holder, View source) {
    this.holder = holder;

    holder.name = Utils.findRequiredViewAsType(source, R.id.itg_item_time, "field 'name'", TextView.class);
    holder.tradNo = Utils.findRequiredViewAsType(source, R.id.itg_item_source, "field 'tradNo'", TextView.class);
    holder.flag = Utils.findRequiredViewAsType(source, R.id.itg_item_itg, "field 'flag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyNumberHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped first, so a second unbind throws instead of running twice.
    this.holder = null;

    holder.name = null;
    holder.tradNo = null;
    holder.flag = null;
  }
}
