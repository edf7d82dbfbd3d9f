package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views annotated in FindPassWordActivity; the ids and field names here must match those
 * annotations.
 */
public class FindPassWordActivity_ViewBinding implements Unbinder {
  private FindPassWordActivity target;

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target, View source) {
    this.target = target;

    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.find_next_button, "field 'nextBtn'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.find_name_input, "field 'nameInput'", TextInputLayout.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.find_code_input, "field 'codeInput'", TextInputLayout.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.find_new_input, "field 'passwordInput'", TextInputLayout.class);
    target.confirmInput = Utils.findRequiredViewAsType(source, R.id.confirm_new_input, "field 'confirmInput'", TextInputLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.find_password_radio, "field 'radioGroup'", RadioGroup.class);
    target.getCodeView = Utils.findRequiredViewAsType(source, R.id.find_code_get, "field 'getCodeView'", CountDownView.class);
    target.successView = Utils.findRequiredViewAsType(source, R.id.find_success, "field 'successView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.nameInput = null;
    target.codeInput = null;
    target.passwordInput = null;
    target.confirmInput = null;
    target.radioGroup = null;
    target.getCodeView = null;
    target.successView = null;
  }
}
