/*
 * A ButterKnife binding for OrderManagerActivity. It lets the base binding bind inherited views,
 * then assigns view_notice from the source view, which defaults to the window's decor view.
 * Finding the view is required, so a layout without it fails at bind time. unbind clears
 * view_notice before the base unbind runs.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseTabListActivity_ViewBinding;

public class OrderManagerActivity_ViewBinding extends BaseTabListActivity_ViewBinding {
  private OrderManagerActivity target;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.view_notice = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'view_notice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderManagerActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_notice = null;

    super.unbind();
  }
}
