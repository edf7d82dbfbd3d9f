/*
 * Binds one followed-goods entry into a list row: image, title, current and struck-through prices,
 * remaining stock, a platform icon chosen by the source code, an optional badge image, and a
 * status label that may count down. bindData fills every view, sets the click and check listeners,
 * and hands the status to showState, which drives the TimeTextView. When a countdown ends,
 * onTimeEnd rewrites the label according to the text it was showing. A tap opens the goods detail
 * screen unless the adapter is in select mode; in select mode it toggles the checkbox, and the
 * change is written to the item and passed to the adapter. The holder keeps the last bound item,
 * goods id and version so its listeners act on the current row.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.adapter.AttentionListAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class AttentionHolder extends BaseHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TimeTextView.OnTimeEndListener {
    @BindView(R.id.collect_imge)
    ImageView imgView;
    @BindView(R.id.collect_title)
    TextView titleView;
    @BindView(R.id.collect_promotion)
    TextView promotionView;
    @BindView(R.id.collect_old)
    TextView oldView;
    @BindView(R.id.collect_surplus)
    TextView surplusView;
    @BindView(R.id.goods_state)
    TimeTextView goods_state;
    @BindView(R.id.collect_derection)
    ImageButton directionButton;
    @BindView(R.id.cb_select)
    CheckBox cb_select;
    /**
     * goodsId and appVersion are copied from the item on each bind and read by onClick; appVersion
     * is null when the item has no sign.
     */
    private String goodsId;
    /**
     * Pixel size passed to Glide's override, so the image is loaded at this width and this height.
     */
    private int imageSize;
    private Context context;
    private String appVersion;
    /**
     * Adapter that owns select mode; it is consulted on every bind and every click.
     */
    private AttentionListAdapter selectionManager;
    /**
     * Created the first time an item with a sign is bound and reused on later binds of this
     * holder; it stays null until then.
     */
    private ImageView signView;
    private CollectListBean collectItem;

    @Override
    public void setData(Object data) {
        bindData((CollectListBean) data);
    }

    public AttentionHolder(Context context, AttentionListAdapter selectionManager, int size, View view) {
        super(view);
        this.context = context;
        imageSize = size;
        this.selectionManager = selectionManager;
    }

    public void bindData(final CollectListBean info) {
        // The first bind stamps the item with the local clock, and later binds subtract that
        // stamp, so countdowns keep shrinking in real time instead of restarting from the server
        // snapshot.
        if (info.getCurrentTime() == 0) {
            info.setCurrentTime(System.currentTimeMillis());
        }
        collectItem = info;
        // Outside select mode the checkbox is only hidden; its listener is not removed.
        if (selectionManager.isSelectMode()) {
            cb_select.setVisibility(View.VISIBLE);
            cb_select.setChecked(info.isSelected());
            cb_select.setOnCheckedChangeListener(this);
        } else {
            cb_select.setVisibility(View.GONE);
        }


        goodsId = info.getGoodsid();
        // The URL is the app's goods base URL joined with the square-resize path built from the
        // item image and 278; Glide shows glide_empty while loading and glide_err on failure.
        Glide.with(context).load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(info.getImg(), 278))
                .override(imageSize, imageSize).placeholder(R.drawable.glide_empty).error(R.drawable.glide_err).into(imgView);
        titleView.setText(info.getGoodstitle());
        promotionView.setText("￥" + info.getCostmoney());
        oldView.setText("￥" + info.getPrice());
        // setFlags replaces the whole flag set, so anti-aliasing is added back next to the
        // strike-through.
        oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Example: lastnum 3 and num 10 give "剩余3/10".
        surplusView.setText("剩余" + info.getLastnum() + "/" + info.getNum());
        String source = info.getSource();
        // Made visible first because a reused row may still be invisible from its previous item;
        // an empty or unknown source hides it again, and each known code picks one drawable.
        directionButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(source)) {
            directionButton.setVisibility(View.INVISIBLE);
        } else if (source.equals("1")) {
            directionButton.setImageResource(R.drawable.taobao_icon);
        } else if (source.equals("2") || source.equals("12") || source.equals("13")) {
            directionButton.setImageResource(R.drawable.tianmao_icon);
        } else if (source.equals("3") || source.equals("8")) {
            directionButton.setImageResource(R.drawable.jingdong_icon);
        } else if (source.equals("4")) {
            directionButton.setImageResource(R.drawable.alibaba_icon);
        } else if (source.equals("6")) {
            directionButton.setImageResource(R.drawable.pingduoduo_icon);
        } else if (source.equals("9")) {
            directionButton.setImageResource(R.drawable.vip_icon);
        } else if (source.equals("10")) {
            directionButton.setImageResource(R.drawable.pingou_icon);
        } else if (source.equals("7")) {
            directionButton.setImageResource(R.drawable.suning_icon);
        } else if (source.equals("11")) {
            directionButton.setImageResource(R.drawable.douyin_icon);
        } else {
            directionButton.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(info.getSign())) {
            // The badge is added to the row root, which must be a RelativeLayout or the cast
            // throws ClassCastException; adding happens once because the view is then kept.
            if (signView == null) {
                signView = createSignView(context);
                ((RelativeLayout) itemView).addView(signView);
            }
            signView.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.getSign()).into(signView);
            appVersion = info.getApp_version();
        } else {
            if (signView != null) {
                signView.setVisibility(View.GONE);
            }
            // Cleared so a row reused for an item without a sign sends no version from an earlier
            // item.
            appVersion = null;
        }
        itemView.setOnClickListener(this);
        // Milliseconds since this item was first bound.
        long timeDifference = System.currentTimeMillis() - info.getCurrentTime();
        // Without a server time, the status label is left untouched.
        if (!TextUtils.isEmpty(info.getSystemtime())) {
            if (info.getState() == 0) {
                // Start time minus server time minus local elapsed time. Example: server time
                // 10:00:00, start 10:05:00, first bound 60 s ago: 300000 − 60000 = 240000 ms, so
                // "即将开抢" counts down 240 s; at zero or below the label reads "进行中" with no
                // countdown.
                long upTime = DateUtils.secondsToDate(info.getUpTime()).getTime() - DateUtils.parseDateTimeMillis(info.getSystemtime()) - timeDifference;
                showState(upTime > 0 ? "即将开抢\t" : "进行中", upTime);

            } else if (info.getState() == 2) {
                // State 2 reads "已抢完" when no stock is left, otherwise "活动结束".
                if (info.getLastnum() == 0) {
                    showState("已抢完", 0);
                } else
                    showState("活动结束", 0);
            } else if (info.getState() == 1) {
                // The same arithmetic against the end date, so a positive result means time
                // remains.
                long endTime = DateUtils.parseDateTimeMillis(info.getEnddate()) - DateUtils.parseDateTimeMillis(info.getSystemtime()) - timeDifference;
                // Checked in order: stock and time left counts down to the end; no stock and no
                // next batch is sold out; stock left but no next batch shows in progress without a
                // countdown; a scheduled next batch counts down to its release. If none matches,
                // the label keeps its previous content.
                if (info.getLastnum() > 0 && endTime > 0) {
                    showState("进行中\t", endTime);
                } else if (info.getLastnum() == 0 && info.getNextsplituplinenum() == 0) {
                    showState("已抢完", 0);
                } else if (info.getLastnum() > 0 && info.getNextsplituplinenum() == 0) {
                    showState("进行中", 0);
                } else if (info.getNextsplituplinenum() > 0 && info.getNextsplituplinedate() > 0) {
                    // The next-batch time is in seconds, converted the same way as the start time.
                    long upTime = DateUtils.secondsToDate(info.getNextsplituplinedate()).getTime() - DateUtils.parseDateTimeMillis(info.getSystemtime()) - timeDifference;
                    showState("待追加\t", upTime);
                }
            } else {
                // Any state other than 0, 1 or 2.
                showState("活动下架", 0);
            }
        }
    }
    /**
     * A non-positive count stops the TimeTextView and shows static text, or hides the view when
     * the text is null. A positive count in milliseconds is passed as whole seconds, e.g. 240500 →
     * 240.
     */
    private void showState(String stateMsg, long countTime) {
        if (countTime <= 0) {
            goods_state.setCanRun(false);
            if (stateMsg == null) {
                goods_state.setVisibility(View.GONE);
            } else {
                goods_state.setVisibility(View.VISIBLE);
                goods_state.setText(stateMsg);
            }
        } else {
            goods_state.setVisibility(View.VISIBLE);
            goods_state.startCountdown(stateMsg, countTime / 1000);
            // Lets onTimeEnd update the label when this countdown finishes.
            goods_state.setOnTimeEndListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        // Toggling the checkbox fires onCheckedChanged, which records the choice; otherwise the
        // detail screen gets the goods id and, when present, the version.
        if (selectionManager.isSelectMode()) {
            // 在选择模式下 点击时跳转无意义
            cb_select.setChecked(!cb_select.isChecked());
        } else {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goodsid", goodsId);
            if (!TextUtils.isEmpty(appVersion)) {
                intent.putExtra("app_version", appVersion);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Builds a 25×25 dp badge placed 65 dp from the left, with its image centered and not scaled.
     */
    private ImageView createSignView(Context context) {

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp(25.0F), DensityUtils.dp(25.0F));
        layoutParams.leftMargin = DensityUtils.dp(65.0F);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        return imageView;
    }


    @Override
    public void onTimeEnd() {
        // Matched by substring because the countdown text starts with the label. A start countdown
        // becomes "进行中", a running one becomes "已结束", a pending restock becomes "进行中", and any
        // other text is kept.
        if (goods_state.getText().toString().contains("即将开抢")) {
            goods_state.setText("进行中");
        } else if (goods_state.getText().toString().contains("进行中")) {
            goods_state.setText("已结束");
        } else if (goods_state.getText().toString().contains("待追加")) {
            goods_state.setText("进行中");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the choice to the bound item, then passes the same value to the adapter's
        // selectAll.
        collectItem.setSelected(isChecked);
        selectionManager.selectAll(isChecked);
    }
}
