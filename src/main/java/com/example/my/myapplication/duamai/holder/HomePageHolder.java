/*
 * Binds one product row of the home-page list from a GoodsListBean and opens the product detail
 * screen when the row is tapped. setData casts the generic item and passes it to bindGoods.
 * bindGoods fills image, title, prices, stock count, badges and platform icon, and also records
 * the goods id and optional app version that onClick later puts into the Intent. A corner-badge
 * ImageView is created the first time a bean carries a sign image and is then kept for the life of
 * the holder. Later binds only show or hide it.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

/**
 * The holder handles its own item clicks. Because a holder is rebound for different beans, every
 * visibility and field is reset on each bind.
 */
public class HomePageHolder extends BaseHolder implements View.OnClickListener {
  @BindView(R.id.goods_list_img)
  ImageView imgView;
  //商品标题
  @BindView(R.id.goods_list_title)
  TextView titleView;
  //促销金额
  @BindView(R.id.goods_promotion_money)
  TextView promotionView;
  //原价格
  @BindView(R.id.goods_old_money)
  TextView oldView;
  //剩余量
  @BindView(R.id.goods_surplus)
  TextView surplusView;
  //购买方向
  @BindView(R.id.goods_direction)
  ImageView directionButton;
  //是否是热销爆款
  @BindView(R.id.goods_list_hot)
  ImageView goods_list_hot;
  //是否有红包图标
  @BindView(R.id.goods_list_hb)
  ImageView hbImg;
  @BindView(R.id.goods_list_hbshow)
  ImageView hbImgShow;
  @BindView(R.id.recommend_iv)
  ImageView recommend_iv;

  @BindView(R.id.buy_btn)
  TextView buy_btn;
  //商品ID
  private String goodsId;
  //APP版本控制字段
  private String appVersion;
  //商品角标的图片
  private ImageView signView;
  //上下文
  private Context context;
  //图片尺寸
  private int imageSize;
  //是否是热销商品
  private boolean isHot;

  /**
   * context is used both for Glide loads and to start the detail activity. imageSize gives the
   * square pixel size the image is decoded to, and isHot fixes the hot badge for every bean this
   * holder shows.
   */
  public HomePageHolder(Context context, int imageSize, View view, boolean isHot) {
    super(view);
    this.context = context;
    this.imageSize = imageSize;
    this.isHot = isHot;
  }

  @Override
  public void setData(Object item) {
    // Any item that is not a GoodsListBean fails here with a ClassCastException.
    GoodsListBean bean = (GoodsListBean) item;
    bindGoods(bean);
  }

  public void bindGoods(GoodsListBean bean) {
    // The URL is the application's goods base URL joined with a square resize path of size 278
    // built from the bean's image. The decoded bitmap is then scaled to imageSize on both sides.
    Glide.with(context)
        .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(bean.getImg(), 278))
        .override(imageSize, imageSize)
        .placeholder(R.drawable.glide_empty)
        .error(R.drawable.glide_err)
        .into(imgView);
    titleView.setText(bean.getGoodstitle());
    // Both prices go through TextFormatUtils.formatMoney with a ￥ prefix. The promotion price
    // comes from costmoney, and the original price comes from price.
    promotionView.setText("￥" + TextFormatUtils.formatMoney(bean.getCostmoney()));
    oldView.setText("￥" + TextFormatUtils.formatMoney(bean.getPrice()));
    goods_list_hot.setVisibility(isHot ? View.VISIBLE : View.GONE);
    // setFlags replaces all paint flags, so anti-aliasing is passed again alongside the
    // strike-through.
    oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    if (!TextUtils.isEmpty(bean.getSign())) {
      // The badge is created once and added to imgView's parent, which must be a FrameLayout or
      // the cast throws. Reusing it keeps repeated binds from stacking duplicate badges.
      if (signView == null) {
        signView = createSignView(context);
        ((FrameLayout) imgView.getParent()).addView(signView);
      }
      signView.setVisibility(View.VISIBLE);
      Glide.with(context).load(bean.getSign()).into(signView);
      // appVersion is kept only for beans with a sign and is cleared otherwise, so a recycled
      // holder never passes a stale version to the detail screen.
      appVersion = bean.getApp_version();
    } else {
      if (signView != null) {
        signView.setVisibility(View.GONE);
      }
      appVersion = null;
    }

    StringBuilder builder = new StringBuilder();
    builder.append("剩余");
    // A last count of 0 switches to the next-split figures. For example, lastnum 0,
    // nextsplituplinenum 5 and num "20" give 剩余5/25, while lastnum 3 and num "20" give 剩余3/20.
    // Only the first branch parses num, and a non-numeric num throws NumberFormatException there.
    if (bean.getLastnum() == 0) {
      builder.append(bean.getNextsplituplinenum());
      builder.append("/");
      builder.append(Integer.parseInt(bean.getNum()) + bean.getNextsplituplinenum());
    } else {
      builder.append(bean.getLastnum());
      builder.append("/");
      builder.append(bean.getNum());
    }

    surplusView.setText(builder.toString());
    builder.setLength(0);

    // The two red-packet icons depend on separate amounts, singlecash and singleShowCash. Either
    // one shows only when its amount is above zero.
    hbImg.setVisibility(bean.getSinglecash() > 0 ? View.VISIBLE : View.GONE);

    hbImgShow.setVisibility(bean.getSingleShowCash() > 0 ? View.VISIBLE : View.GONE);

    // Visibility is restored before the switch because the default branch hides the icon, and a
    // recycled holder would otherwise keep it hidden.
    directionButton.setVisibility(View.VISIBLE);

    // Several source codes share one icon: 2, 12 and 13, and also 3 and 8. Any unlisted code makes
    // the icon INVISIBLE, so it keeps its layout space.
    switch (bean.getSource()) {
      case 1:
        directionButton.setImageResource(R.drawable.taobao_icon);
        break;
      case 2:
      case 13:
      case 12:
        directionButton.setImageResource(R.drawable.tianmao_icon);
        break;
      case 3:
      case 8:
        directionButton.setImageResource(R.drawable.jingdong_icon);
        break;
      case 4:
        directionButton.setImageResource(R.drawable.alibaba_icon);
        break;
      case 6:
        directionButton.setImageResource(R.drawable.pingduoduo_icon);
        break;
      case 9:
        directionButton.setImageResource(R.drawable.vip_icon);
        break;
      case 10:
        directionButton.setImageResource(R.drawable.pingou_icon);
        break;
      case 7:
        directionButton.setImageResource(R.drawable.suning_icon);
        break;
      case 11:
        directionButton.setImageResource(R.drawable.douyin_icon);
        break;
      default:
        directionButton.setVisibility(View.INVISIBLE);
        break;
    }

    // The goods id is stored for onClick. The listener is set again on each bind, with the holder
    // itself as the listener.
    goodsId = bean.getGoodsid();

    itemView.setOnClickListener(this);

    TextFormatUtils.applyBuyStateStyle(bean,buy_btn);

    // The recommend marker shows only for rank 2.
    recommend_iv.setVisibility(bean.getRank() == 2 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view) {
    // The detail screen always receives goodsid. app_version is added only when the last bound
    // bean had a sign with a non-empty version.
    Intent intent = new Intent(context, GoodsDetailActivity.class);
    intent.putExtra("goodsid", goodsId);
    if (!TextUtils.isEmpty(appVersion)) {
      intent.putExtra("app_version", appVersion);
    }
    context.startActivity(intent);
  }

  //创建角标的view
  private ImageView createSignView(Context context) {
    // The badge is a fixed 25dp square with CENTER scaling, so the badge image is drawn unscaled
    // in the middle of that square.
    ImageView img = new ImageView(context);
    img.setLayoutParams(
        new FrameLayout.LayoutParams(DensityUtils.dp2px(25.0F), DensityUtils.dp2px(25.0F)));
    img.setScaleType(ImageView.ScaleType.CENTER);
    return img;
  }
}
