/*
 * Binds ShareGirdHolder's three views from the root: share_icon as an ImageView, share_name as a
 * TextView and item_view as a LinearLayout. Each lookup fails if the id is missing or the view has
 * another type. unbind nulls all three fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class ShareGirdHolder_ViewBinding implements Unbinder {
  private ShareGirdHolder target;

  @UiThread
  public ShareGirdHolder_ViewBinding(ShareGirdHolder target, View source) {
    this.target = target;

    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
    target.share_name = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'share_name'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGirdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_icon = null;
    target.share_name = null;
    target.item_view = null;
  }
}
