/*
 * Shows one quality-evaluation entry as a list row and opens the detail screen for that entry on
 * tap. The row holds a product image, verdict drawables, four numeric scores each mirrored by a
 * progress bar, and a recommendation rating. setData casts and forwards to bind, which keeps the
 * bean so onClick can pass it along in the intent. The square image edge is supplied once through
 * the constructor and reused for every bind.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.QualityDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.QualityListBean;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;

public class QualityDetectionHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.item_quality_img)
    ImageView goodsImg;
    @BindView(R.id.item_quality_evaluate)
    ImageView evaluateImg;
    @BindView(R.id.item_quality_evaluate2)
    ImageView evaluateImg2;
    @BindView(R.id.item_quality_title)
    TextView titleTv;
    @BindView(R.id.item_quality_score1)
    TextView scoreTv1;
    @BindView(R.id.item_quality_score2)
    TextView scoreTv2;
    @BindView(R.id.item_quality_score3)
    TextView scoreTv3;
    @BindView(R.id.item_quality_score4)
    TextView scoreTv4;
    @BindView(R.id.star_linear)
    LinearLayout starLinear;
    @BindView(R.id.personal_progress)
    ProgressBar bar1;
    @BindView(R.id.personal_progress2)
    ProgressBar bar2;
    @BindView(R.id.personal_progress3)
    ProgressBar bar3;
    @BindView(R.id.personal_progress4)
    ProgressBar bar4;
    @BindView(R.id.item_quality_ratingBar)
    AppCompatRatingBar ratingBar;

    private Context context;
    private QualityListBean data;
    /**
     * Target edge in pixels for the loaded image; Glide resizes to size by size.
     */
    private int size;

    @Override
    public void setData(Object data) {
        bind((QualityListBean) data);
    }

    public QualityDetectionHolder(Context context, int constSize, View itemView) {
        super(itemView);
        this.context = context;
        this.size = constSize;
    }

    public void bind(QualityListBean bean) {
        this.data = bean;
        // The URL joins the app-wide goods image base with a square-resize path built with the
        // fixed argument 278. The placeholder shows while loading, and the error drawable replaces
        // it if loading fails.
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(bean.getGoodsImg(), 278))
                .override(size, size)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(goodsImg);
        // Rank 1 selects the bad drawables and any other rank selects the good ones; the star row
        // is hidden further down for that same rank 1.
        evaluateImg.setImageResource(bean.getRank() == 1 ? R.drawable.quality_bad : R.drawable.quality_good);
        evaluateImg2.setImageResource(bean.getRank() == 1 ? R.drawable.quality_bad_text : R.drawable.quality_good_text);
        titleTv.setText(bean.getGoodstitle());
        // Each score is shown as text with a fixed suffix and fed to its bar, e.g. a price rank of
        // 4 shows 4 plus the suffix and sets bar1 to 4. A bar clamps values outside 0 to its max.
        scoreTv1.setText(bean.getPriceRank() + "分");
        scoreTv2.setText(bean.getUtilityRank() + "分");
        scoreTv3.setText(bean.getGoodsRank() + "分");
        scoreTv4.setText(bean.getPackingRank() + "分");
        bar1.setProgress(bean.getPriceRank());
        bar2.setProgress(bean.getUtilityRank());
        bar3.setProgress(bean.getGoodsRank());
        bar4.setProgress(bean.getPackingRank());
        // setProgress sets progress units, not setRating's star value, so how many stars fill
        // depends on the bar's max and star count from its layout.
        ratingBar.setProgress(bean.getRecommendRank());
        starLinear.setVisibility(bean.getRank() == 1 ? View.GONE : View.VISIBLE);
        // The listener is reattached on every bind; onClick reads the data field, so it always
        // sends the most recently bound bean.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, QualityDetailActivity.class);
        // Passing the whole bean through putExtra compiles only because QualityListBean is
        // Serializable or Parcelable.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
