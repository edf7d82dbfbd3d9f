/*
 * Connects ChangePhoneActivity's annotated fields to views found in a layout and routes clicks on
 * btn_ok, btn_next, send_code1 and send_code2 to the activity's onClick. Each lookup is required,
 * so a missing id or wrong type throws with the named field in the message. The four clickable
 * views are also kept here so unbind can detach their listeners after clearing the activity's
 * fields, and unbind may run only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CountDownView;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View btnOkView;

  private View btnNextView;

  private View sendCode1View;

  private View sendCode2View;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // With no source view given, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.step1 = Utils.findRequiredView(source, R.id.step1, "field 'step1'");
    target.step2 = Utils.findRequiredView(source, R.id.step2, "field 'step2'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = view;
    btnOkView = view;
    // The debouncing listener passes each accepted click to the single onClick, which dispatches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = view;
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code1, "field 'send_code1' and method 'onClick'");
    // send_code1 must be a CountDownView, so the found view is cast; the plain View is kept for
    // unbinding.
    target.send_code1 = Utils.castView(view, R.id.send_code1, "field 'send_code1'", CountDownView.class);
    sendCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code2, "field 'send_code2' and method 'onClick'");
    target.send_code2 = Utils.castView(view, R.id.send_code2, "field 'send_code2'", CountDownView.class);
    sendCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edit_code1 = Utils.findRequiredViewAsType(source, R.id.edit_code1, "field 'edit_code1'", EditText.class);
    target.edit_code2 = Utils.findRequiredViewAsType(source, R.id.edit_code2, "field 'edit_code2'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step1 = null;
    target.step2 = null;
    target.btn_ok = null;
    target.btn_next = null;
    target.send_code1 = null;
    target.send_code2 = null;
    target.edit_code1 = null;
    target.edit_code2 = null;
    target.edit_mobile = null;
    target.mobile = null;

    // Listeners are removed through the saved views, since the activity fields were nulled above.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    sendCode1View.setOnClickListener(null);
    sendCode1View = null;
    sendCode2View.setOnClickListener(null);
    sendCode2View = null;
  }
}
