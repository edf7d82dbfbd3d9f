/*
 * Shows one goods item as a square picture over three texts: each constructor runs init, which
 * inflates the children into this vertical layout and keeps the four views that bindData later
 * fills.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;

/**
 * One goods tile of a recommendation row: a square picture, the title, the price and the coupon.
 */
public class GoodsShowLayoutView extends LinearLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private TextView couponView;

    public GoodsShowLayoutView(Context context) {
        super(context);
        init(context);
    }

    public GoodsShowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsShowLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Attaching to this view puts the layout's children directly inside the tile, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_goods_show, this, true);
        imageView = findViewById(R.id.goods_show_img);
        titleView = findViewById(R.id.goods_show_title);
        priceView = findViewById(R.id.goods_show_price);
        couponView = findViewById(R.id.goods_show_coupon);
    }

    /**
     * Fills the tile; the picture is width pixels square. An empty url leaves the picture blank.
     */
    public void bindData(Context context, String imgUrl, String title, String price, String coupon, int width) {
        // Reuses the image's params from the inflated layout and sets them back so the square size
        // applies on the next layout pass, e.g. 300 by 300 for width 300.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = width;
        imageView.setLayoutParams(params);
        if (TextUtils.isEmpty(imgUrl)) {
            // Clearing the drawable keeps a tile bound again with no url from showing its earlier
            // picture.
            imageView.setImageDrawable(null);
        } else {
            // Glide decodes the picture at width by width pixels and crops it from the centre to
            // fill the square.
            Glide.with(context).load(imgUrl).override(width, width).centerCrop().into(imageView);
        }
        titleView.setText(title);
        priceView.setText(price);
        couponView.setText(coupon);
    }
}
