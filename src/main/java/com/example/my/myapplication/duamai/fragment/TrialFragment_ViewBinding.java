/*
 * Attaches TrialFragment's five layout views in addition to the views attached by
 * BaseListFragment_ViewBinding. The constructor lets the base class bind first, then looks up each
 * required id in the source view and fails if one is missing. unbind sets this class's fields to
 * null, then lets the base class clear its own fields, and fails on a second call.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.flyco.tablayout.CommonTabLayout;

public class TrialFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private TrialFragment target;

  @UiThread
  public TrialFragment_ViewBinding(TrialFragment target, View source) {
    // The base class binds the inherited list views before this class binds its own fields.
    super(target, source);
    this.target = target;

    target.classifyTablayout = Utils.findRequiredViewAsType(source, R.id.goods_classify_tab, "field 'classifyTablayout'", CustomTabLayout.class);
    target.sortTablayout = Utils.findRequiredViewAsType(source, R.id.goods_sort_tab, "field 'sortTablayout'", CommonTabLayout.class);
    target.classifyLayout = Utils.findRequiredViewAsType(source, R.id.classify_layout, "field 'classifyLayout'", LinearLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", FrameLayout.class);
    target.trial_view = Utils.findRequiredViewAsType(source, R.id.trial_view, "field 'trial_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyTablayout = null;
    target.sortTablayout = null;
    target.classifyLayout = null;
    target.listLayout = null;
    target.trial_view = null;

    // Clearing runs subclass first and base class second, the reverse of the binding order in the
    // constructor.
    super.unbind();
  }
}
