package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.LabelGridView;
import com.example.my.myapplication.duamai.view.LuckyView;
import com.example.my.myapplication.duamai.view.MyScrollview;

/**
 * Binds the seven view fields of WelfareCenterFragment from its inflated layout by id, and clears
 * them again when unbind is called. The constructor must receive the fragment's inflated root
 * view. unbind may be called only once per binding.
 */
public class WelfareCenterFragment_ViewBinding implements Unbinder {
  private WelfareCenterFragment target;

  @UiThread
  public WelfareCenterFragment_ViewBinding(WelfareCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted field name identifies the field in that error.
    target.scroll_content = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scroll_content'", MyScrollview.class);
    target.lucky_view = Utils.findRequiredViewAsType(source, R.id.lucky_view, "field 'lucky_view'", LuckyView.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", LabelGridView.class);
    target.reward_btn = Utils.findRequiredViewAsType(source, R.id.reward_btn, "field 'reward_btn'", TextView.class);
    target.delivery_msg = Utils.findRequiredViewAsType(source, R.id.delivery_msg, "field 'delivery_msg'", TextView.class);
    target.my_vdiamonds = Utils.findRequiredViewAsType(source, R.id.my_vdiamonds, "field 'my_vdiamonds'", TextView.class);
    target.rule_btn = Utils.findRequiredViewAsType(source, R.id.rule_btn, "field 'rule_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCenterFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so that any later call fails at the
    // check above.
    this.target = null;

    // Clearing the fields releases the views, so the fragment must not touch them after unbinding.
    target.scroll_content = null;
    target.lucky_view = null;
    target.grid_view = null;
    target.reward_btn = null;
    target.delivery_msg = null;
    target.my_vdiamonds = null;
    target.rule_btn = null;
  }
}
