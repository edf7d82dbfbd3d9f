/*
 * Fills a goods search-result row with image, title, prices, stock, source icon, an optional sign
 * badge, buy state and a recommend tag, and opens the goods detail screen on tap. bind copies the
 * goods id and app version into fields that onClick reads, so the intent always reflects the last
 * bound item. The sign badge is a single ImageView added to the row the first time it is needed
 * and afterwards only shown or hidden, which requires the row root to be a RelativeLayout.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class SearchHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.collect_imge)
    ImageView imgView;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.collect_title)
    TextView titleView;
    @BindView(R.id.collect_promotion)
    TextView promotionView;
    @BindView(R.id.collect_old)
    TextView oldView;
    @BindView(R.id.collect_surplus)
    TextView surplusView;
    @BindView(R.id.buy_btn)
    TextView buy_btn;
    @BindView(R.id.collect_derection)
    ImageButton directionButton;

    private Context context;
    /**
     * Edge in pixels passed to Glide for the square product image.
     */
    private int imageSize;
    private String goodsId;
    /**
     * Set only when the item has a sign and cleared otherwise, so a recycled row does not forward
     * a value from an earlier item.
     */
    private String appVersion;

    // Created lazily when an item carries a sign image
    private ImageView signView;

    @Override
    public void setData(Object data) {
        bind((GoodsListBean) data);
    }

    public SearchHolder(Context context, int imageSize, View itemView) {
        super(itemView);
        this.context = context;
        this.imageSize = imageSize;
    }

    public void bind(GoodsListBean item) {
        goodsId = item.getGoodsid();
        // The image URL joins the app-wide goods image base with a square-resize path for the item
        // image.
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(item.getImg(), 278))
                .override(imageSize, imageSize)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(imgView);
        titleView.setText(item.getGoodstitle());
        // Both prices go through stripTrailingZeros before the currency sign is prefixed.
        promotionView.setText("￥" + TextFormatUtils.stripTrailingZeros(item.getCostmoney()));
        oldView.setText("￥" + TextFormatUtils.stripTrailingZeros(item.getPrice()));
        // setFlags replaces all paint flags with these two, so any other flag the text view had is
        // dropped; setting it on every bind keeps recycled rows consistent.
        oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Shows remaining over total, e.g. lastnum 3 and num 20 give the text ending in 3/20.
        surplusView.setText("剩余" + item.getLastnum() + "/" + item.getNum());
        // Visibility is restored first because the default branch may have hidden the button for
        // an earlier item in this recycled row.
        directionButton.setVisibility(View.VISIBLE);
        // Codes 2, 12 and 13 share one icon, as do 3 and 8. Code 5 and any other unlisted value
        // fall to default, which makes the button INVISIBLE, so it still takes up its space.
        switch (item.getSource()) {
            case 1:
                directionButton.setImageResource(R.drawable.taobao_icon);
                break;
            case 2:
            case 12:
            case 13:
                directionButton.setImageResource(R.drawable.tianmao_icon);
                break;
            case 3:
            case 8: {
                directionButton.setImageResource(R.drawable.jingdong_icon);
                break;
            }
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

        // The sign value is used directly as the Glide image source.
        if (!TextUtils.isEmpty(item.getSign())) {
            if (signView == null) {
                // The first item with a sign creates the badge and appends it to the row root cast
                // to RelativeLayout; the cast throws if the root is any other class.
                signView = createSignView(context);
                ((RelativeLayout) itemView).addView(signView);
            }
            signView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getSign())
                    .into(signView);
            appVersion = item.getApp_version();
        } else {
            // signView stays null until an item with a sign is bound, so hiding is skipped while
            // no badge exists.
            if (signView != null) {
                signView.setVisibility(View.GONE);
            }
            appVersion = null;
        }
        itemView.setOnClickListener(this);
        // Buy-button text and style are left to TextFormatUtils, which receives the whole item.
        TextFormatUtils.applyBuyStateStyle(item, buy_btn);
        // Only rank 2 shows the recommend tag.
        tv_recommend.setVisibility(item.getRank()==2?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsid", goodsId);
        // The app_version extra is added only when the bound item had a sign and a non-empty
        // version.
        if (!TextUtils.isEmpty(appVersion)) {
            intent.putExtra("app_version", appVersion);
        }
        context.startActivity(intent);
    }

    private ImageView createSignView(Context context) {
        ImageView signView = new ImageView(context);
        // A 25dp square badge placed 65dp from the row's left edge, converted to pixels by
        // DensityUtils; CENTER scaling draws the image unscaled in the middle.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(25f), DensityUtils.dpToPx(25f));
        lps.leftMargin = DensityUtils.dpToPx(65f);
        signView.setLayoutParams(lps);
        signView.setScaleType(ImageView.ScaleType.CENTER);
        return signView;
    }

}
