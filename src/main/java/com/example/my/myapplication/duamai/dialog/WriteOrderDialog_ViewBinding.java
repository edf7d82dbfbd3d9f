/*
 * Binds WriteOrderDialog's fields to views found under a given root view and clears them again on
 * unbind, following ButterKnife's Unbinder contract. The constructor looks up every id as a
 * required view, and unbind sets each field back to null.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.android.material.textfield.TextInputLayout;

public class WriteOrderDialog_ViewBinding implements Unbinder {
  private WriteOrderDialog target;

  @UiThread
  public WriteOrderDialog_ViewBinding(WriteOrderDialog target, View source) {
    this.target = target;

    // A required lookup fails with an error that names the field when the id is missing or has the
    // wrong type. The string argument is used only for that message.
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.order_edit, "field 'editLayout'", TextInputLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.order_flat, "field 'sureBtn'", RippleTextView.class);
    target.shopBtn = Utils.findRequiredViewAsType(source, R.id.order_shoping, "field 'shopBtn'", RippleTextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.order_dialog_title, "field 'titleView'", TextView.class);
    target.text_upload = Utils.findRequiredViewAsType(source, R.id.text_upload, "field 'text_upload'", TextView.class);
    target.text_example = Utils.findRequiredViewAsType(source, R.id.text_example, "field 'text_example'", TextView.class);
    // layout_upload is bound as a plain View, so no type check is made.
    target.layout_upload = Utils.findRequiredView(source, R.id.layout_upload, "field 'layout_upload'");
    target.paymentrule = Utils.findRequiredViewAsType(source, R.id.paymentrule, "field 'paymentrule'", ImageView.class);
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteOrderDialog target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the dialog even
    // if a later line fails.
    this.target = null;

    target.editLayout = null;
    target.sureBtn = null;
    target.shopBtn = null;
    target.titleView = null;
    target.text_upload = null;
    target.text_example = null;
    target.layout_upload = null;
    target.paymentrule = null;
    target.layout_image = null;
  }
}
