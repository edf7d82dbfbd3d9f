/*
 * Connects the exchange screen's annotated view fields to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor searches any given root. unbind may run only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.tencent.smtt.sdk.WebView;

public class VDiamondsExchangeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null on unbind, which marks the bindings as cleared.
   */
  private VDiamondsExchangeActivity target;

  @UiThread
  public VDiamondsExchangeActivity_ViewBinding(VDiamondsExchangeActivity target) {
    // The window's decor view is the root, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDiamondsExchangeActivity_ViewBinding(VDiamondsExchangeActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has another
    // type. The quoted field name appears in that error.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", TextView.class);
    target.exchange_btn = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'exchange_btn'", RippleTextView.class);
    target.content_view = Utils.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.v_price = Utils.findRequiredViewAsType(source, R.id.v_price, "field 'v_price'", TextView.class);
    target.old_price = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'old_price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.gz_tv = Utils.findRequiredViewAsType(source, R.id.gz_tv, "field 'gz_tv'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.buy_btn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buy_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDiamondsExchangeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.view_pager = null;
    target.indicator_view = null;
    target.exchange_btn = null;
    target.content_view = null;
    target.title_tv = null;
    target.v_price = null;
    target.old_price = null;
    target.count = null;
    target.gz_tv = null;
    target.mWebview = null;
    target.buy_btn = null;
  }
}
