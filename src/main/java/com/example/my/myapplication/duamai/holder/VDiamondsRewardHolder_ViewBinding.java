/*
 * Connects the view fields of a VDiamondsRewardHolder to the views of its layout and later clears
 * them, following ButterKnife's Unbinder contract. The constructor looks up each required view by
 * id and assigns it to the matching field of the target. unbind drops the target and nulls those
 * same fields, so the holder stops referencing the views. The constructor runs first, and unbind
 * may then be called once.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class VDiamondsRewardHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; it is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private VDiamondsRewardHolder target;

  /**
   * Each lookup throws when its id is missing or the view has another type, and the quoted text
   * names the field in that error. A layout mismatch therefore fails here rather than later as a
   * NullPointerException.
   */
  @UiThread
  public VDiamondsRewardHolder_ViewBinding(VDiamondsRewardHolder target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.time_tv_reward = Utils.findRequiredViewAsType(source, R.id.time_tv_reward, "field 'time_tv_reward'", TextView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.desc_tv_reward = Utils.findRequiredViewAsType(source, R.id.desc_tv_reward, "field 'desc_tv_reward'", TextView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
    target.address_content = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'address_content'", RelativeLayout.class);
    target.express_name = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'express_name'", TextView.class);
    target.express_id = Utils.findRequiredViewAsType(source, R.id.express_id, "field 'express_id'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TimeTextView.class);
  }

  /**
   * The target is read into a local and this.target is cleared before the fields are nulled. A
   * second call therefore finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VDiamondsRewardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.order_id = null;
    target.time_tv_reward = null;
    target.goods_title = null;
    target.desc_tv_reward = null;
    target.countdown = null;
    target.address_content = null;
    target.express_name = null;
    target.express_id = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.timeView = null;
  }
}
