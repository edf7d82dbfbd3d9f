/*
 * Connects the seven annotated view fields of QQBindLoginActivity to their layout views and clears
 * them on unbind. Every lookup is required and type-checked, so a missing id or a view of another
 * class fails when the binding is created, not later in initContentView. The one-argument form
 * searches the activity's decor view. unbind can run only once: a repeat call throws
 * IllegalStateException because target has already been cleared.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.google.android.material.textfield.TextInputLayout;

public class QQBindLoginActivity_ViewBinding implements Unbinder {
  private QQBindLoginActivity target;

  @UiThread
  public QQBindLoginActivity_ViewBinding(QQBindLoginActivity target) {
    // Searches the whole window, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQBindLoginActivity_ViewBinding(QQBindLoginActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids, for example qq_heard binds headImg and
    // qq_password_input binds passwordInupt.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.qq_heard, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.qq_name, "field 'nameTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextBtn'", TextView.class);
    target.go_shop = Utils.findRequiredViewAsType(source, R.id.go_shop, "field 'go_shop'", TextView.class);
    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.qq_hint1, "field 'topHintTv'", TextView.class);
    target.numberInput = Utils.findRequiredViewAsType(source, R.id.number_input, "field 'numberInput'", TextInputLayout.class);
    target.passwordInupt = Utils.findRequiredViewAsType(source, R.id.qq_password_input, "field 'passwordInupt'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQBindLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.nextBtn = null;
    target.go_shop = null;
    target.topHintTv = null;
    target.numberInput = null;
    target.passwordInupt = null;
  }
}
