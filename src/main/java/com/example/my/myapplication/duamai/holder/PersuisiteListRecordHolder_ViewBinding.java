/*
 * Fills the title, cashback amount, award and date fields of a PersuisiteListRecordHolder from the
 * row view, and nulls them on unbind. The layout ids match the field names one to one, and each
 * lookup also checks that the view is a TextView.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class PersuisiteListRecordHolder_ViewBinding implements Unbinder {
  private PersuisiteListRecordHolder target;

  @UiThread
  public PersuisiteListRecordHolder_ViewBinding(PersuisiteListRecordHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if its id is missing from the row layout or is not a
    // TextView, so bindInfo never finds a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cashbackAmount = Utils.findRequiredViewAsType(source, R.id.cashbackAmount, "field 'cashbackAmount'", TextView.class);
    target.award = Utils.findRequiredViewAsType(source, R.id.award, "field 'award'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersuisiteListRecordHolder target = this.target;
    // The target is cleared before the fields, so calling unbind again throws instead of clearing
    // them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields set in the constructor are released here, so the holder keeps no references
    // to its views.
    target.title = null;
    target.cashbackAmount = null;
    target.award = null;
    target.date = null;
  }
}
