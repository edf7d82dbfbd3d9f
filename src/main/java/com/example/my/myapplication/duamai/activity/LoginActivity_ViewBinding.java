/*
 * Binds LoginActivity's ten view fields to the views with the same ids, looked up under a source
 * view, and clears all of them in unbind. Each lookup also checks the view's class, so the layout
 * must contain every id with a matching view type or construction fails.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so it must run after the activity has set its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or its view is not the stated class;
    // the quoted field name ends up in that error.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.ivClearUser = Utils.findRequiredViewAsType(source, R.id.iv_clear_user, "field 'ivClearUser'", ImageView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", RippleTextView.class);
    target.tvQQLogin = Utils.findRequiredViewAsType(source, R.id.tv_qq_login, "field 'tvQQLogin'", LinearLayout.class);
    target.tvWechatLogin = Utils.findRequiredViewAsType(source, R.id.tv_wechat_login, "field 'tvWechatLogin'", LinearLayout.class);
    target.tvTextFastRegister = Utils.findRequiredViewAsType(source, R.id.tv_text_fast_register, "field 'tvTextFastRegister'", TextView.class);
    target.tvTextForgetPSW = Utils.findRequiredViewAsType(source, R.id.tv_text_forget_password, "field 'tvTextForgetPSW'", TextView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A binding can be cleared only once, since the target reference is dropped before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.ivClearUser = null;
    target.et_password = null;
    target.ivShowPassword = null;
    target.btnLogin = null;
    target.tvQQLogin = null;
    target.tvWechatLogin = null;
    target.tvTextFastRegister = null;
    target.tvTextForgetPSW = null;
    target.app_version = null;
  }
}
