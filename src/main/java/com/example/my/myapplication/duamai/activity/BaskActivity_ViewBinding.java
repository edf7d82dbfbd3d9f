/*
 * Connects BaskActivity's twenty view fields to the views with matching ids, and later releases
 * them. Binding happens once, against either a given source view or the window's decor view.
 * unbind then nulls every field so the activity no longer holds the views, and the binding cannot
 * be used again after that.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class BaskActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards, which marks the binding as cleared.
   */
  private BaskActivity target;

  @UiThread
  public BaskActivity_ViewBinding(BaskActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaskActivity_ViewBinding(BaskActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted field name goes into that error message, so every id must exist in the
    // bound hierarchy.
    target.textTips1 = Utils.findRequiredViewAsType(source, R.id.textTips1, "field 'textTips1'", TextView.class);
    target.textTips2 = Utils.findRequiredViewAsType(source, R.id.textTips2, "field 'textTips2'", TextView.class);
    target.textTips3 = Utils.findRequiredViewAsType(source, R.id.textTips3, "field 'textTips3'", TextView.class);
    target.textTips4 = Utils.findRequiredViewAsType(source, R.id.textTips4, "field 'textTips4'", TextView.class);
    target.textTips5 = Utils.findRequiredViewAsType(source, R.id.textTips5, "field 'textTips5'", TextView.class);
    // showErrTime must be a TimeTextView, because initContentView calls its countdown and time-end
    // methods.
    target.showErrTime = Utils.findRequiredViewAsType(source, R.id.showErrTime, "field 'showErrTime'", TimeTextView.class);
    target.textShowTitle = Utils.findRequiredViewAsType(source, R.id.textShowTitle, "field 'textShowTitle'", TextView.class);
    target.textShowClick = Utils.findRequiredViewAsType(source, R.id.textShowClick, "field 'textShowClick'", TextView.class);
    target.textGoodsTitle = Utils.findRequiredViewAsType(source, R.id.textGoodsTitle, "field 'textGoodsTitle'", TextView.class);
    target.textGoodsClick = Utils.findRequiredViewAsType(source, R.id.textGoodsClick, "field 'textGoodsClick'", TextView.class);
    target.textEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.textEvaluateTitle, "field 'textEvaluateTitle'", TextView.class);
    target.textEvaluateClick = Utils.findRequiredViewAsType(source, R.id.textEvaluateClick, "field 'textEvaluateClick'", TextView.class);
    target.textEvaluate = Utils.findRequiredViewAsType(source, R.id.textEvaluate, "field 'textEvaluate'", TextView.class);
    target.textGoods = Utils.findRequiredViewAsType(source, R.id.textGoods, "field 'textGoods'", TextView.class);
    target.textShow = Utils.findRequiredViewAsType(source, R.id.textShow, "field 'textShow'", TextView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.ivGoods, "field 'ivGoods'", ImageView.class);
    target.ivEvaluate = Utils.findRequiredViewAsType(source, R.id.ivEvaluate, "field 'ivEvaluate'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    // title_right_text must be a RippleTextView even though BaskActivity hides it.
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaskActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields only drops the references; the views themselves are left unchanged. The
    // activity must not touch these fields after unbind.
    target.textTips1 = null;
    target.textTips2 = null;
    target.textTips3 = null;
    target.textTips4 = null;
    target.textTips5 = null;
    target.showErrTime = null;
    target.textShowTitle = null;
    target.textShowClick = null;
    target.textGoodsTitle = null;
    target.textGoodsClick = null;
    target.textEvaluateTitle = null;
    target.textEvaluateClick = null;
    target.textEvaluate = null;
    target.textGoods = null;
    target.textShow = null;
    target.ivShow = null;
    target.ivGoods = null;
    target.ivEvaluate = null;
    target.banner = null;
    target.title_right_text = null;
  }
}
