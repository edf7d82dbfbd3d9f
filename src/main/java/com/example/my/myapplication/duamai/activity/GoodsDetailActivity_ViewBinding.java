package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.GoodsShowLayoutView;

/**
 * Binds the views annotated in GoodsDetailActivity; the other views of that screen are looked up
 * by the activity itself.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    target.courseUrl = Utils.findRequiredViewAsType(source, R.id.courseUrl, "field 'courseUrl'", TextView.class);
    target.detail_surplus_trail = Utils.findRequiredViewAsType(source, R.id.detail_surplus_trail, "field 'detail_surplus_trail'", TextView.class);
    target.text_check = Utils.findRequiredViewAsType(source, R.id.text_check, "field 'text_check'", TextView.class);
    target.text_check_shop_name = Utils.findRequiredViewAsType(source, R.id.text_check_shop_name, "field 'text_check_shop_name'", TextView.class);
    target.text_check_wangwang = Utils.findRequiredViewAsType(source, R.id.text_check_wangwang, "field 'text_check_wangwang'", TextView.class);
    target.iv_process = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'iv_process'", ImageView.class);
    target.layout_yipaishou_goods = Utils.findRequiredView(source, R.id.layout_yipaishou_goods, "field 'layout_yipaishou_goods'");
    target.layout_yipaishou_goods2 = Utils.findRequiredView(source, R.id.layout_yipaishou_goods2, "field 'layout_yipaishou_goods2'");
    target.ready_goods1 = Utils.findRequiredViewAsType(source, R.id.ready_goods1, "field 'ready_goods1'", GoodsShowLayoutView.class);
    target.ready_goods2 = Utils.findRequiredViewAsType(source, R.id.ready_goods2, "field 'ready_goods2'", GoodsShowLayoutView.class);
    target.ready_goods3 = Utils.findRequiredViewAsType(source, R.id.ready_goods3, "field 'ready_goods3'", GoodsShowLayoutView.class);
    target.ready_goods4 = Utils.findRequiredViewAsType(source, R.id.ready_goods4, "field 'ready_goods4'", GoodsShowLayoutView.class);
    target.ready_goods5 = Utils.findRequiredViewAsType(source, R.id.ready_goods5, "field 'ready_goods5'", GoodsShowLayoutView.class);
    target.ready_goods6 = Utils.findRequiredViewAsType(source, R.id.ready_goods6, "field 'ready_goods6'", GoodsShowLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseUrl = null;
    target.detail_surplus_trail = null;
    target.text_check = null;
    target.text_check_shop_name = null;
    target.text_check_wangwang = null;
    target.iv_process = null;
    target.layout_yipaishou_goods = null;
    target.layout_yipaishou_goods2 = null;
    target.ready_goods1 = null;
    target.ready_goods2 = null;
    target.ready_goods3 = null;
    target.ready_goods4 = null;
    target.ready_goods5 = null;
    target.ready_goods6 = null;
  }
}
