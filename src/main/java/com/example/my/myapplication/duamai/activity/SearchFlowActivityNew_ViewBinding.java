/*
 * Wires the views of a SearchFlowActivityNew screen into that activity's fields, and later clears
 * them. The constructor looks up each view by resource id under a source view, checks its class,
 * and stores it in the matching field on the target. unbind reverses this by nulling every field
 * the constructor set. The binding holds the target between these two calls, so the fields are
 * usable only from construction until unbind, and unbind can succeed only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.VerticalStepperItemView;

/**
 * Implements Butter Knife's Unbinder, so an owner holding this object can release all bound views
 * through a single unbind call.
 */
public class SearchFlowActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value is how unbind detects that
   * the bindings were already cleared.
   */
  private SearchFlowActivityNew target;

  /**
   * Searches the activity's window decor view, which contains the whole content hierarchy, so
   * every id below must exist somewhere in the activity's layout and the content view must already
   * be set when this runs.
   */
  @UiThread
  public SearchFlowActivityNew_ViewBinding(SearchFlowActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException naming the field if the id is
   * missing under source or the view is not of the requested class, so a layout that drops or
   * retypes any of these views fails here instead of leaving a null field to crash later.
   */
  @UiThread
  public SearchFlowActivityNew_ViewBinding(SearchFlowActivityNew target, View source) {
    this.target = target;

    target.textCheckShopName = Utils.findRequiredViewAsType(source, R.id.textCheckShopName, "field 'textCheckShopName'", TextView.class);
    target.textCheckShopLink = Utils.findRequiredViewAsType(source, R.id.textCheckShopLink, "field 'textCheckShopLink'", TextView.class);
    target.textPriceTitle = Utils.findRequiredViewAsType(source, R.id.textPriceTitle, "field 'textPriceTitle'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.textLocTitle = Utils.findRequiredViewAsType(source, R.id.textLocTitle, "field 'textLocTitle'", TextView.class);
    target.textLoc = Utils.findRequiredViewAsType(source, R.id.textLoc, "field 'textLoc'", TextView.class);
    target.textPromptTitle = Utils.findRequiredViewAsType(source, R.id.textPromptTitle, "field 'textPromptTitle'", TextView.class);
    target.textPrompt = Utils.findRequiredViewAsType(source, R.id.textPrompt, "field 'textPrompt'", TextView.class);
    target.textSearchShopName = Utils.findRequiredViewAsType(source, R.id.textSearchShopName, "field 'textSearchShopName'", TextView.class);
    target.shop_name_start = Utils.findRequiredViewAsType(source, R.id.shop_name_start, "field 'shop_name_start'", TextView.class);
    target.shop_name_end = Utils.findRequiredViewAsType(source, R.id.shop_name_end, "field 'shop_name_end'", TextView.class);
    target.shop_name_tips = Utils.findRequiredViewAsType(source, R.id.shop_name_tips, "field 'shop_name_tips'", TextView.class);
    target.shop_name_ok = Utils.findRequiredViewAsType(source, R.id.shop_name_ok, "field 'shop_name_ok'", TextView.class);
    target.textCopy = Utils.findRequiredViewAsType(source, R.id.textCopy, "field 'textCopy'", TextView.class);
    // The stepper fields use the app's own VerticalStepperItemView type, so the layout must
    // declare these ids with that class or a subclass of it.
    target.stepperOpenApp = Utils.findRequiredViewAsType(source, R.id.stepperOpenApp, "field 'stepperOpenApp'", VerticalStepperItemView.class);
    target.stepperCheckGoods = Utils.findRequiredViewAsType(source, R.id.stepperCheckGoods, "field 'stepperCheckGoods'", VerticalStepperItemView.class);
    target.stepperOrderPayment = Utils.findRequiredViewAsType(source, R.id.stepperOrderPayment, "field 'stepperOrderPayment'", VerticalStepperItemView.class);
    target.stepperFollowGoods = Utils.findRequiredViewAsType(source, R.id.stepperFollowGoods, "field 'stepperFollowGoods'", VerticalStepperItemView.class);
    target.stepperFollowShop = Utils.findRequiredViewAsType(source, R.id.stepperFollowShop, "field 'stepperFollowShop'", VerticalStepperItemView.class);
    target.stepperPayment = Utils.findRequiredViewAsType(source, R.id.stepperPayment, "field 'stepperPayment'", VerticalStepperItemView.class);
    target.stepperPaid = Utils.findRequiredViewAsType(source, R.id.stepperPaid, "field 'stepperPaid'", VerticalStepperItemView.class);
    target.stepperCart = Utils.findRequiredViewAsType(source, R.id.stepperCart, "field 'stepperCart'", VerticalStepperItemView.class);
    target.stepperOrderShot = Utils.findRequiredViewAsType(source, R.id.stepperOrderShot, "field 'stepperOrderShot'", VerticalStepperItemView.class);
    target.stepperToExamine = Utils.findRequiredViewAsType(source, R.id.stepperToExamine, "field 'stepperToExamine'", VerticalStepperItemView.class);
    target.stepperPerSale = Utils.findRequiredViewAsType(source, R.id.stepperPerSale, "field 'stepperPerSale'", VerticalStepperItemView.class);
    target.textOpenApp = Utils.findRequiredViewAsType(source, R.id.textOpenApp, "field 'textOpenApp'", TextView.class);
    target.textOpenAppTips = Utils.findRequiredViewAsType(source, R.id.textOpenAppTips, "field 'textOpenAppTips'", TextView.class);
    target.cartTips = Utils.findRequiredViewAsType(source, R.id.cartTips, "field 'cartTips'", TextView.class);
    target.cartCourse = Utils.findRequiredViewAsType(source, R.id.cartCourse, "field 'cartCourse'", TextView.class);
    target.cartUpload = Utils.findRequiredViewAsType(source, R.id.cartUpload, "field 'cartUpload'", TextView.class);
    target.perSaleTips = Utils.findRequiredViewAsType(source, R.id.perSaleTips, "field 'perSaleTips'", TextView.class);
    target.perSaleCourse = Utils.findRequiredViewAsType(source, R.id.perSaleCourse, "field 'perSaleCourse'", TextView.class);
    target.perSaleUpload = Utils.findRequiredViewAsType(source, R.id.perSaleUpload, "field 'perSaleUpload'", TextView.class);
    target.perSaleTitle = Utils.findRequiredViewAsType(source, R.id.perSaleTitle, "field 'perSaleTitle'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", TextView.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btnOrder, "field 'btnOrder'", TextView.class);
    target.followGoodsCourse = Utils.findRequiredViewAsType(source, R.id.followGoodsCourse, "field 'followGoodsCourse'", TextView.class);
    target.followGoodsUpload = Utils.findRequiredViewAsType(source, R.id.followGoodsUpload, "field 'followGoodsUpload'", TextView.class);
    target.followShopSubtitle = Utils.findRequiredViewAsType(source, R.id.followShopSubtitle, "field 'followShopSubtitle'", TextView.class);
    target.orderPaymentTitle = Utils.findRequiredViewAsType(source, R.id.orderPaymentTitle, "field 'orderPaymentTitle'", TextView.class);
    target.orderShotUpload = Utils.findRequiredViewAsType(source, R.id.orderShotUpload, "field 'orderShotUpload'", TextView.class);
    target.orderShotView = Utils.findRequiredViewAsType(source, R.id.orderShotView, "field 'orderShotView'", TextView.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.imageSearch, "field 'imageSearch'", ImageView.class);
    target.imageSearchMask = Utils.findRequiredViewAsType(source, R.id.imageSearchMask, "field 'imageSearchMask'", ImageView.class);
    target.orderShotImage = Utils.findRequiredViewAsType(source, R.id.orderShotImage, "field 'orderShotImage'", ImageView.class);
    // Field name and id differ here: edit_shop_name is filled from R.id.shop_name and must be an
    // EditText, so renaming either side requires keeping the other in step.
    target.edit_shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'edit_shop_name'", EditText.class);
    // layoutCheck2 and layoutCheck1 are fetched with findRequiredView and no class, so they are
    // stored as plain View and any view type with these ids is accepted; only presence is checked.
    target.layoutCheck2 = Utils.findRequiredView(source, R.id.layoutCheck2, "field 'layoutCheck2'");
    target.layoutCheck1 = Utils.findRequiredView(source, R.id.layoutCheck1, "field 'layoutCheck1'");
    target.shop_url_ok = Utils.findRequiredViewAsType(source, R.id.shop_url_ok, "field 'shop_url_ok'", TextView.class);
    // editCheckUrl is requested as a TextView, so the layout may use a TextView or any subclass of
    // it, such as EditText, for this id.
    target.editCheckUrl = Utils.findRequiredViewAsType(source, R.id.editCheckUrl, "field 'editCheckUrl'", TextView.class);
    target.followGoodsTitle = Utils.findRequiredViewAsType(source, R.id.followGoodsTitle, "field 'followGoodsTitle'", TextView.class);
    target.followGoodsSubtitle = Utils.findRequiredViewAsType(source, R.id.followGoodsSubtitle, "field 'followGoodsSubtitle'", TextView.class);
    target.orderPaymentSubtitle = Utils.findRequiredViewAsType(source, R.id.orderPaymentSubtitle, "field 'orderPaymentSubtitle'", TextView.class);
    target.perSaleCourse2 = Utils.findRequiredViewAsType(source, R.id.perSaleCourse2, "field 'perSaleCourse2'", TextView.class);
    target.checkUrlCourse = Utils.findRequiredViewAsType(source, R.id.checkUrlCourse, "field 'checkUrlCourse'", TextView.class);
    target.checkShopNameCourse = Utils.findRequiredViewAsType(source, R.id.checkShopNameCourse, "field 'checkShopNameCourse'", TextView.class);
    target.wangwangName = Utils.findRequiredViewAsType(source, R.id.wangwangName, "field 'wangwangName'", TextView.class);
    // layout_tab is the one field bound as a LinearLayout; changing that container in the layout
    // to another ViewGroup type would make this lookup throw.
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the nulling below still
    // reaches the activity after this.target is gone.
    SearchFlowActivityNew target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the guard above reject any later call, and
    // the binding stops holding the activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so afterwards the activity holds no views
    // and any activity code touching these fields gets null. A field added to the constructor
    // needs a matching line in this list.
    target.textCheckShopName = null;
    target.textCheckShopLink = null;
    target.textPriceTitle = null;
    target.textPrice = null;
    target.textLocTitle = null;
    target.textLoc = null;
    target.textPromptTitle = null;
    target.textPrompt = null;
    target.textSearchShopName = null;
    target.shop_name_start = null;
    target.shop_name_end = null;
    target.shop_name_tips = null;
    target.shop_name_ok = null;
    target.textCopy = null;
    target.stepperOpenApp = null;
    target.stepperCheckGoods = null;
    target.stepperOrderPayment = null;
    target.stepperFollowGoods = null;
    target.stepperFollowShop = null;
    target.stepperPayment = null;
    target.stepperPaid = null;
    target.stepperCart = null;
    target.stepperOrderShot = null;
    target.stepperToExamine = null;
    target.stepperPerSale = null;
    target.textOpenApp = null;
    target.textOpenAppTips = null;
    target.cartTips = null;
    target.cartCourse = null;
    target.cartUpload = null;
    target.perSaleTips = null;
    target.perSaleCourse = null;
    target.perSaleUpload = null;
    target.perSaleTitle = null;
    target.btnSearch = null;
    target.btnOrder = null;
    target.followGoodsCourse = null;
    target.followGoodsUpload = null;
    target.followShopSubtitle = null;
    target.orderPaymentTitle = null;
    target.orderShotUpload = null;
    target.orderShotView = null;
    target.imageSearch = null;
    target.imageSearchMask = null;
    target.orderShotImage = null;
    target.edit_shop_name = null;
    target.layoutCheck2 = null;
    target.layoutCheck1 = null;
    target.shop_url_ok = null;
    target.editCheckUrl = null;
    target.followGoodsTitle = null;
    target.followGoodsSubtitle = null;
    target.orderPaymentSubtitle = null;
    target.perSaleCourse2 = null;
    target.checkUrlCourse = null;
    target.checkShopNameCourse = null;
    target.wangwangName = null;
    target.layout_tab = null;
  }
}
