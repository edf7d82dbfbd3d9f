/*
 * Connects ActivityHolder's view fields to the row layout. The constructor looks up each id in the
 * source view, checks its type and assigns the matching field, and unbind clears those fields
 * again. The source view must already hold every listed id, and unbind may run only once for each
 * binding.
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

public class ActivityHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as finished.
   */
  private ActivityHolder target;

  @UiThread
  public ActivityHolder_ViewBinding(ActivityHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type, so no field is left null.
    target.networkImageView = Utils.findRequiredViewAsType(source, R.id.activity_imge, "field 'networkImageView'", ImageView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.activity_status, "field 'statusView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.activity_number, "field 'numberView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.activity_money, "field 'moneyView'", TextView.class);
    target.discountView = Utils.findRequiredViewAsType(source, R.id.activity_discount, "field 'discountView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'titleView'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.activity_check, "field 'checkBtn'", TextView.class);
    target.peopleBtn = Utils.findRequiredViewAsType(source, R.id.activity_people, "field 'peopleBtn'", TextView.class);
    target.timeBtn = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'timeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    this.target = null;

    // Dropping the view references lets the views be released even while the holder object stays
    // reachable.
    target.networkImageView = null;
    target.statusView = null;
    target.numberView = null;
    target.moneyView = null;
    target.discountView = null;
    target.titleView = null;
    target.checkBtn = null;
    target.peopleBtn = null;
    target.timeBtn = null;
  }
}
