/*
 * Binds the activity's listView field to the ListDataLayout with id base_list_view and clears it
 * again on unbind. The one-argument constructor searches the window's decor view. Because unbind
 * nulls target first, a second unbind throws IllegalStateException instead of touching the
 * activity.
 */
package com.example.my.myapplication.duamai.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.ListDataLayout;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    // Required lookup: the layout must contain base_list_view as a ListDataLayout or binding fails
    // here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.base_list_view, "field 'listView'", ListDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
