/*
 * Fills the view fields of a HomePageHolder from an inflated product row, following the
 * ButterKnife generated-binding pattern. The constructor looks up eleven required views by id and
 * casts each one to the field's type. unbind nulls those same fields and can run only once. No
 * click listeners are attached here, because HomePageHolder sets its own item listener in
 * bindGoods.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class HomePageHolder_ViewBinding implements Unbinder {
  private HomePageHolder target;

  @UiThread
  public HomePageHolder_ViewBinding(HomePageHolder target, View source) {
    // The target is kept so unbind can later clear the fields it filled.
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another class, and
    // the quoted field name goes into the message.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.goods_list_img, "field 'imgView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.goods_list_title, "field 'titleView'", TextView.class);
    target.promotionView = Utils.findRequiredViewAsType(source, R.id.goods_promotion_money, "field 'promotionView'", TextView.class);
    target.oldView = Utils.findRequiredViewAsType(source, R.id.goods_old_money, "field 'oldView'", TextView.class);
    target.surplusView = Utils.findRequiredViewAsType(source, R.id.goods_surplus, "field 'surplusView'", TextView.class);
    target.directionButton = Utils.findRequiredViewAsType(source, R.id.goods_direction, "field 'directionButton'", ImageView.class);
    target.hbImg = Utils.findRequiredViewAsType(source, R.id.goods_list_hb, "field 'hbImg'", ImageView.class);
    target.hbImgShow = Utils.findRequiredViewAsType(source, R.id.goods_list_hbshow, "field 'hbImgShow'", ImageView.class);
    target.goods_list_hot = Utils.findRequiredViewAsType(source, R.id.goods_list_hot, "field 'goods_list_hot'", ImageView.class);
    target.recommend_iv = Utils.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommend_iv'", ImageView.class);
    target.buy_btn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buy_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the row's views.
    target.imgView = null;
    target.titleView = null;
    target.promotionView = null;
    target.oldView = null;
    target.surplusView = null;
    target.directionButton = null;
    target.hbImg = null;
    target.hbImgShow = null;
    target.goods_list_hot = null;
    target.recommend_iv = null;
    target.buy_btn = null;
  }
}
