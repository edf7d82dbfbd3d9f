/*
 * Binds the three contact row views of ContactUsActivity by id from a source view, defaulting to
 * the window's decor view, and unbind sets those fields back to null. A second unbind throws
 * because the activity reference is cleared on the first.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity activity;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity activity, View source) {
    this.activity = activity;

    activity.contact_us = Utils.findRequiredView(source, R.id.contact_us, "field 'contact_us'");
    activity.contact_server = Utils.findRequiredView(source, R.id.contact_server, "field 'contact_server'");
    activity.contact_email = Utils.findRequiredView(source, R.id.contact_email, "field 'contact_email'");
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    ContactUsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.contact_us = null;
    activity.contact_server = null;
    activity.contact_email = null;
  }
}
