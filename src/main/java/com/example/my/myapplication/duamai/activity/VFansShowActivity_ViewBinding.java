/*
 * Binds the fan-show activity's tab bar, pager, back button and right title button from its view
 * tree into its fields, and releases them on unbind. The one-argument form looks them up in the
 * window's decor view, so it needs the content view to be set already.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class VFansShowActivity_ViewBinding implements Unbinder {
  private VFansShowActivity target;

  @UiThread
  public VFansShowActivity_ViewBinding(VFansShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VFansShowActivity_ViewBinding(VFansShowActivity target, View source) {
    this.target = target;

    // Each required lookup throws an error naming the field if the id is absent or the view is of
    // another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.base_list_tab, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vfans_tab_viewpager, "field 'viewPager'", ViewPager.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.title_vfans_back, "field 'back_btn'", ImageButton.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.title_right_btn, "field 'right_btn'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VFansShowActivity target = this.target;
    // A second unbind fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.back_btn = null;
    target.right_btn = null;
  }
}
