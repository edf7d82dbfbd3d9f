/*
 * Detail screen for one quality-check entry, received as a QualityListBean in the intent extra
 * "data". initView calls loadData, which reads that bean into qualityBean, sizes and loads the
 * images, fills the texts and picks either the comment section (rank 2) or the bad-reason section
 * (any other rank). Listeners are registered only after the data is shown. Scrolling fades the
 * headline and swaps the back icon, and the detail button opens GoodsDetailActivity using the
 * goods id from the same bean.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PictureRecyclerAdapter;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.QualityListBean;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.view.CustomScrollView;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class QualityDetailActivity extends BaseActivity implements View.OnClickListener, CustomScrollView.OnScrollListener {

    @BindView(R.id.quality_detail_img)
    ImageView goodsImg;//商品图片
    @BindView(R.id.qulity_detail_head)
    ImageView headImg;//头像
    @BindView(R.id.quality_detail_resonimg)
    ImageView qualityImg;//图片
    @BindView(R.id.quality_detail_goodstitle)
    TextView titleTv;//商品名称
    @BindView(R.id.quality_detail_num)
    TextView numTv;//金额等信息
    @BindView(R.id.quality_detail_num2)
    TextView num2Tv;//发布份数
    @BindView(R.id.quality_detail_num3)
    TextView num3Tv;//发布次数
    @BindView(R.id.quality_detail_reson)
    TextView resonTv;//评语
    @BindView(R.id.quality_detail_reson2)
    TextView reason2Tv;//劣质原因
    @BindView(R.id.quality_detail_reson3)
    TextView reson3Tv;//处理办法
    @BindView(R.id.qulity_detail_name)
    TextView nameT;//名字
    @BindView(R.id.go_detail)
    RippleTextView detailBtn;//查看详情
    @BindView(R.id.quality_good_linear)
    LinearLayout resonLinear;
    @BindView(R.id.quality_bad_linear)
    LinearLayout reson2Linear;
    @BindView(R.id.quality_detail_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.quality_detail_title)
    TextView headlineView;
    @BindView(R.id.quality_detail_back)
    ImageButton backView;
    @BindView(R.id.quality_detail_scroll)
    CustomScrollView scrollView;
    private QualityListBean qualityBean;
    /**
     * Captured from the layout before any swap so onScrollChanged can put the original icon back.
     */
    private Drawable defaultBackDrawable;
    /**
     * Created on the first scroll past half opacity and reused after that.
     */
    private Drawable backArrowDrawable;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_quality_detail;
    }

    @Override
    protected void initView() {
        // Must be read before the scroll listener is set, since onScrollChanged restores this
        // exact drawable.
        defaultBackDrawable = backView.getDrawable();
        loadData();
        scrollView.setOnScrollListener(this);
        backView.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
    }

    public void loadData() {
        //传过来的bean
        qualityBean = getIntent().getParcelableExtra("data");
        //获取屏幕宽度并设置商品图imageview的高度为宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goodsImg.getLayoutParams();
        int width = DensityUtils.getScreenWidth(this);
        // Height set to the screen width, making the goods image square across the full width.
        lp.height = width;
        goodsImg.setLayoutParams(lp);
        // The show-goods base URL followed by a 384-pixel square resize path of the bean's goods
        // image.
        String url = SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(qualityBean.getGoodsImg(), 384);
        //加载商品图片
        Glide.with(this)
                .load(url)
                .override(width, width)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(goodsImg);
        // Avatar decoded at a 55dp square to match its view.
        int size = DensityUtils.dp2px(55);
        //加载头像
        Glide.with(this)
                .load("http://uc.qrshop.example/avatar.php?&size=big&uid=" + qualityBean.getUserid())
                .override(size, size)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(headImg);
        //rank为1的时候是劣质晒单
        qualityImg.setImageResource(qualityBean.getRank() == 1 ? R.drawable.quality_detail_bad : R.drawable.quality_detail_good);
        // Title, then the coloured price line, then the two count fields suffixed with 份 and 次.
        titleTv.setText(qualityBean.getGoodstitle());
        //设置金额等参数的显示
        setInfoText(qualityBean);
        num2Tv.setText(qualityBean.getActivitynum() + "份");
        num3Tv.setText(qualityBean.getGoodsnum() + "次");
        //rank为2时显示评语，否则显示劣质原因和处理办法
        if (qualityBean.getRank() == 2) {
            // Rank 2 keeps the comment section the layout shows; every other rank, 1 included,
            // shows the bad-reason section and hides the comment section.
            headlineView.setText(R.string.good_detail);
            resonTv.setText(qualityBean.getReason());
        } else {
            headlineView.setText(R.string.bad_detail);
            reson2Linear.setVisibility(View.VISIBLE);
            resonLinear.setVisibility(View.GONE);
            reason2Tv.setText(qualityBean.getCheckResult());
            reson3Tv.setText(qualityBean.getHandleResult());
        }
        nameT.setText(qualityBean.getUserName());
        Log.e("TAG","data.getImg())="+qualityBean.getImg());
        // Images arrive as one comma-separated string; when it is empty no adapter is set and the
        // horizontal list stays blank.
        if (!TextUtils.isEmpty(qualityBean.getImg())) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Each picture is shown as a 90dp thumbnail.
            recyclerView.setAdapter(new PictureRecyclerAdapter(this, DensityUtils.dp2px(90), TextFormatUtils.splitString(qualityBean.getImg(), ",")));
        }
    }

    /**
     * 设置金额等信息的显示
     *
     */
    private void setInfoText(QualityListBean data) {
        // Builds a two-line summary and colours the five values red by stepping the offset i past
        // each fixed piece of text between them. The step sizes must match the literal exactly, so
        // changing the wording means recounting them.
        String priceText = data.getPrice();
        String costText = data.getCostmoney();
        String numText = data.getNum();
        String lastText = data.getLastNum();
        String showText = data.getShowNum();
        String goodStr = "下单价" + priceText + "元\t|\t抢购价" + costText + "元\n活动份数" + numText + "份\t|\t剩余份数" + lastText + "份\t|\t"
                 + showText + "人晒单";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(goodStr);
        // 3 skips "下单价". Example: price "10" is coloured over 3..5, and i then ends at 5.
        int i = 3;
        int color = Color.RED;
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), i, i += data.getPrice().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 7 skips "元\t|\t抢购价" (1+1+1+1+3); with price "10", the cost value starts at index 12.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), i += 7, i += data.getCostmoney().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 6 skips "元\n活动份数" (1+1+4).
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), i += 6, i += data.getNum().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 8 skips "份\t|\t剩余份数" (1+1+1+1+4).
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), i += 8, i += data.getLastNum().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 4 skips "份\t|\t"; the end is not stored back into i because no span follows.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), i += 4, i + data.getShowNum().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        numTv.setText(spannableStringBuilder);

    }

    @Override
    public void onClick(View v) {
        // Besides the back button, detailBtn is the only view that gets this listener here, so
        // every other click opens the goods detail page.
        if (v.getId() == R.id.quality_detail_back) {
            finish();
        } else {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", qualityBean.getGoodsId());
            startActivity(intent);
        }
    }

    @Override
    public void onScrollChanged(float alpha) {
        // Past half opacity the default icon is replaced by the vector arrow, and the headline's
        // alpha follows the scroll value directly.
        if (alpha > 0.5) {
            if (backArrowDrawable == null) {
                backArrowDrawable = AppUtils.getCompatDrawable(this, R.drawable.back_vector);
            }
            backView.setImageDrawable(backArrowDrawable);
        } else {
            backView.setImageDrawable(defaultBackDrawable);
        }
        headlineView.setAlpha(alpha);
    }


}
