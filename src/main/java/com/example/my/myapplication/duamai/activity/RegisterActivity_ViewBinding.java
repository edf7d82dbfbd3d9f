/*
 * Binds RegisterActivity's views by id into its annotated fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches a
 * given root and fills every field. ButterKnife's findRequiredViewAsType throws if an id is
 * missing or has the wrong view type. unbind may run only once: it drops the target and nulls each
 * view field, and a second call throws IllegalStateException.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root of the whole window, so the content layout must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each field is assigned from its matching id; the string names the field in the exception
    // message when a lookup fails.
    target.userInput = Utils.findRequiredViewAsType(source, R.id.register_user_edit, "field 'userInput'", TextInputLayout.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.register_pass_edit, "field 'passwordInput'", TextInputLayout.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.register_phone_edit, "field 'phoneInput'", TextInputLayout.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.register_code_edit, "field 'codeEdit'", EditText.class);
    target.getCodeView = Utils.findRequiredViewAsType(source, R.id.register_code_get, "field 'getCodeView'", CountDownView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.proto_check = Utils.findRequiredViewAsType(source, R.id.proto_check, "field 'proto_check'", CheckBox.class);
    target.proto_text = Utils.findRequiredViewAsType(source, R.id.proto_text, "field 'proto_text'", TextView.class);
    target.proto_text_vpay = Utils.findRequiredViewAsType(source, R.id.proto_text_vpay, "field 'proto_text_vpay'", TextView.class);
    target.proto_text2 = Utils.findRequiredViewAsType(source, R.id.proto_text2, "field 'proto_text2'", TextView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind hit the check
    // above.
    this.target = null;

    target.userInput = null;
    target.passwordInput = null;
    target.phoneInput = null;
    target.codeEdit = null;
    target.getCodeView = null;
    target.registerButton = null;
    target.proto_check = null;
    target.proto_text = null;
    target.proto_text_vpay = null;
    target.proto_text2 = null;
    target.app_version = null;
  }
}
