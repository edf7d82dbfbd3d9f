/*
 * Generated ButterKnife binding for PersuisiteDialog: the constructor looks up the four annotated
 * views by id under source and assigns them to the dialog's fields, and unbind() clears them
 * again.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class PersuisiteDialog_ViewBinding implements Unbinder {
  private PersuisiteDialog target;

  @UiThread
  public PersuisiteDialog_ViewBinding(PersuisiteDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is missing or is not of the
    // stated type.
    target.edit_take_cash = Utils.findRequiredViewAsType(source, R.id.edit_take_cash, "field 'edit_take_cash'", EditText.class);
    target.can_take_cash = Utils.findRequiredViewAsType(source, R.id.can_take_cash, "field 'can_take_cash'", TextView.class);
    target.btn_take = Utils.findRequiredViewAsType(source, R.id.btn_take, "field 'btn_take'", RippleTextView.class);
    target.btn_take_all = Utils.findRequiredViewAsType(source, R.id.btn_take_all, "field 'btn_take_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersuisiteDialog target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_take_cash = null;
    target.can_take_cash = null;
    target.btn_take = null;
    target.btn_take_all = null;
  }
}
