/*
 * Binds CollectJoinActivity's annotated fields: after the base class binds its own views, the
 * constructor looks up each required view by id in the source view and assigns it to the activity
 * field. unbind clears these fields, then lets the base class clear its own, and throws if called
 * a second time. The single-argument constructor uses the window's decor view as the source.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListActivity_ViewBinding;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.flyco.tablayout.CommonTabLayout;

public class CollectJoinActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CollectJoinActivity activity;

  @UiThread
  public CollectJoinActivity_ViewBinding(CollectJoinActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CollectJoinActivity_ViewBinding(CollectJoinActivity activity, View source) {
    // The base class binds its fields first, so list fields from BaseListActivity are set before
    // these.
    super(activity, source);

    this.activity = activity;

    activity.sortTablayout = Utils.findRequiredViewAsType(source, R.id.goods_sort_tab, "field 'sortTablayout'", CommonTabLayout.class);
    activity.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", FrameLayout.class);
    activity.stateTab = Utils.findRequiredViewAsType(source, R.id.state_tab, "field 'stateTab'", CommonTabLayout.class);
    activity.classifyTablayout = Utils.findRequiredViewAsType(source, R.id.goods_classify_tab, "field 'classifyTablayout'", CustomTabLayout.class);
    activity.collect_join_view = Utils.findRequiredViewAsType(source, R.id.collect_join_view, "field 'collect_join_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectJoinActivity activity = this.activity;
    if (activity == null) {
      // A second unbind throws, because the activity reference is dropped on the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.sortTablayout = null;
    activity.listLayout = null;
    activity.stateTab = null;
    activity.classifyTablayout = null;
    activity.collect_join_view = null;

    // The base class unbinds after this class's fields are cleared.
    super.unbind();
  }
}
