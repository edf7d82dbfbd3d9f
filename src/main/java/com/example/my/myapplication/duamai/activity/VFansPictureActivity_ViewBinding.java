/*
 * Looks up the picture activity's list and title button in its view tree, assigns them to its
 * fields and nulls them again on unbind. The one-argument constructor uses the window's decor view
 * as that tree.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class VFansPictureActivity_ViewBinding implements Unbinder {
  private VFansPictureActivity target;

  @UiThread
  public VFansPictureActivity_ViewBinding(VFansPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VFansPictureActivity_ViewBinding(VFansPictureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout without
    // these ids fails at bind time.
    target.video_list = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'video_list'", RecyclerView.class);
    target.layout_title_right = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layout_title_right'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VFansPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_list = null;
    target.layout_title_right = null;
  }
}
