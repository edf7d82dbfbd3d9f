/*
 * Connects the view fields of a VfansShowListHolder to its card layout and later clears them,
 * following ButterKnife's Unbinder contract. The constructor resolves all eight required views by
 * id into the target's fields. unbind nulls them again and forgets the target, so it can run only
 * once.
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

public class VfansShowListHolder_ViewBinding implements Unbinder {
  private VfansShowListHolder target;

  /**
   * Every lookup throws with the quoted field name if the id is missing or has the wrong view
   * type. VfansShowListHolder's constructor uses click_btn and to_like, so both must be set before
   * that code runs.
   */
  @UiThread
  public VfansShowListHolder_ViewBinding(VfansShowListHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'cover'", ImageView.class);
    target.click_btn = Utils.findRequiredViewAsType(source, R.id.click_btn, "field 'click_btn'", LinearLayout.class);
    target.to_like = Utils.findRequiredViewAsType(source, R.id.to_like, "field 'to_like'", LinearLayout.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.likes_icon = Utils.findRequiredViewAsType(source, R.id.likes_icon, "field 'likes_icon'", ImageView.class);
    target.list_user_icon = Utils.findRequiredViewAsType(source, R.id.list_user_icon, "field 'list_user_icon'", ImageView.class);
    target.buyer_name = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'buyer_name'", TextView.class);
  }

  /**
   * Clearing this.target first makes a second call throw IllegalStateException instead of
   * repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    VfansShowListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cover = null;
    target.click_btn = null;
    target.to_like = null;
    target.likes = null;
    target.likes_icon = null;
    target.list_user_icon = null;
    target.buyer_name = null;
  }
}
