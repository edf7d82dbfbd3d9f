/*
 * Binds the five tab-activity views (tab layout, pager and the title's right text, container and
 * icon) by id. Each one is required, so binding fails if any id is absent from the layout. The
 * one-argument constructor searches the window's decor view. unbind clears the target first and
 * then every field, so calling it twice throws IllegalStateException.
 */
package com.example.my.myapplication.duamai.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class BaseTabListActivity_ViewBinding implements Unbinder {
  private BaseTabListActivity target;

  @UiThread
  public BaseTabListActivity_ViewBinding(BaseTabListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabListActivity_ViewBinding(BaseTabListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.base_list_tab, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.base_tab_viewpager, "field 'viewPager'", ViewPager.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
    // layout_title_right is kept as a plain View, so no type check is done for it.
    target.layout_title_right = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layout_title_right'");
    target.title_right_icon = Utils.findRequiredViewAsType(source, R.id.title_right_icon, "field 'title_right_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeat unbind fail fast.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.title_right_text = null;
    target.layout_title_right = null;
    target.title_right_icon = null;
  }
}
