/*
 * Finds each view that VFansShowDetail declares with @BindView by its id, casts it, and stores it
 * in the activity's field. unbind clears all those fields and this binding's target, and it can
 * run only once. The constructor that takes only the target searches from the window's decor view,
 * so the content view must already be set.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class VFansShowDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is set to null there; the null value marks the binding as
   * cleared.
   */
  private VFansShowDetail target;

  /**
   * Uses the decor view as the search root, so every bound view inside the activity's window can
   * be found.
   */
  @UiThread
  public VFansShowDetail_ViewBinding(VFansShowDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view has another type; the
   * description string names the field in that error.
   */
  @UiThread
  public VFansShowDetail_ViewBinding(VFansShowDetail target, View source) {
    this.target = target;

    target.layout_title_right = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layout_title_right'", ImageButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.pic_viewpager, "field 'viewpager'", ViewPager.class);
    target.show_pic = Utils.findRequiredViewAsType(source, R.id.show_pic, "field 'show_pic'", RelativeLayout.class);
    target.index_of_count = Utils.findRequiredViewAsType(source, R.id.index_of_count, "field 'index_of_count'", TextView.class);
    target.share_btn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'share_btn'", TextView.class);
    target.hide_text_btn = Utils.findRequiredViewAsType(source, R.id.hide_text_btn, "field 'hide_text_btn'", ImageButton.class);
    target.desc_text_show = Utils.findRequiredViewAsType(source, R.id.desc_text_show, "field 'desc_text_show'", TextView.class);
    target.desc_text_hide = Utils.findRequiredViewAsType(source, R.id.desc_text_hide, "field 'desc_text_hide'", TextView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.likes_btn = Utils.findRequiredViewAsType(source, R.id.likes_btn, "field 'likes_btn'", CheckBox.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
    // The userName field is bound to the title_public_text id, not to an id named after the field.
    target.userName = Utils.findRequiredViewAsType(source, R.id.title_public_text, "field 'userName'", TextView.class);
    target.buy_btn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buy_btn'", TextView.class);
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
    target.delete_btn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delete_btn'", RippleTextView.class);
    target.view_bottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", RelativeLayout.class);
    target.vshow_state = Utils.findRequiredViewAsType(source, R.id.vshow_state, "field 'vshow_state'", TextView.class);
    target.share_like_view = Utils.findRequiredViewAsType(source, R.id.share_like_view, "field 'share_like_view'", LinearLayout.class);
    target.err_img = Utils.findRequiredViewAsType(source, R.id.err_img, "field 'err_img'", ImageView.class);
    target.pic_view = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'pic_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VFansShowDetail target = this.target;
    // A second call finds target already null and throws, so each binding unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding its views after unbinding; any later
    // access to these fields sees null.
    target.layout_title_right = null;
    target.viewpager = null;
    target.show_pic = null;
    target.index_of_count = null;
    target.share_btn = null;
    target.hide_text_btn = null;
    target.desc_text_show = null;
    target.desc_text_hide = null;
    target.goods_title = null;
    target.likes_btn = null;
    target.goods_price = null;
    target.user_icon = null;
    target.userName = null;
    target.buy_btn = null;
    target.goods_img = null;
    target.delete_btn = null;
    target.view_bottom = null;
    target.vshow_state = null;
    target.share_like_view = null;
    target.err_img = null;
    target.pic_view = null;
  }
}
