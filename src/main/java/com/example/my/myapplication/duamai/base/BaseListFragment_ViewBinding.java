/*
 * Binds the fragment's listView field to the base_list_view view of a given layout and clears it
 * again on unbind. The constructor must run first, and unbind may run only once per binding
 * object.
 */
package com.example.my.myapplication.duamai.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.ListDataLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when base_list_view is missing or is not a
    // ListDataLayout, so the layout has to contain it.
    target.listView = Utils.findRequiredViewAsType(source, R.id.base_list_view, "field 'listView'", ListDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
