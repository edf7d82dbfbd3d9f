/*
 * Looks up GiveUpDialog's spinner and edit field in the inflated view and stores them on the
 * dialog. Both buttons are routed to its onClick through debouncing listeners. unbind undoes all
 * of this once and throws if called again.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.NiceSpinner;

public class GiveUpDialog_ViewBinding implements Unbinder {
  private GiveUpDialog target;

  /**
   * Both button views are kept so unbind can remove their click listeners.
   */
  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public GiveUpDialog_ViewBinding(final GiveUpDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text is used in the exception message if the view is missing or has the wrong
    // type.
    target.sp_give_up = Utils.findRequiredViewAsType(source, R.id.sp_give_up, "field 'sp_give_up'", NiceSpinner.class);
    target.edit_give_up = Utils.findRequiredViewAsType(source, R.id.edit_give_up, "field 'edit_give_up'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the dialog's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveUpDialog target = this.target;
    // Clearing target first marks the binding as used, so a second unbind fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_give_up = null;
    target.edit_give_up = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // anonymous listener classes.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
