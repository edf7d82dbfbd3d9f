/*
 * Fills a goods detail screen from a GoodsDetailInfo. showGoodsDetail writes the title, two
 * prices, a deadline status line and the image into views found by id on the activity.
 * showPaymentInfo fills the payment step with remarks, chosen spec, price and one warning row per
 * reminder item. setStatusText picks at most one message from buystate, action, flag, tradeNo,
 * jstate, source and several timestamps, and hides its view when none applies. Apart from the
 * status view, the views are used without a null check, so the layout must contain those ids.
 */
package com.example.my.myapplication.duamai.util;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.view.VerticalStepperItemView;

public class GoodsDetailBinder {
    public static void showGoodsDetail(BaseActivity activity, GoodsDetailInfo goodsDetailInfo) {
        int source = goodsDetailInfo.getSource();
        Resources resources = activity.getResources();
        TextView goodsTitle = activity.findViewById(R.id.goods_title);
        goodsTitle.setText(goodsDetailInfo.getGoodstitle());
        TextView goodsPromotionMoney = activity.findViewById(R.id.goods_promotion_money);
        goodsPromotionMoney.setText("抢购价：￥" + goodsDetailInfo.getCostMoney());
        TextView goodsPrice = activity.findViewById(R.id.goods_price);
        SpannableStringBuilder ssb = new SpannableStringBuilder("下单价：￥" + goodsDetailInfo.getPrice());
        // Start index 4 skips the four-character label "下单价：", so the colour covers "￥" and the
        // amount. For example, "下单价：￥25" has length 7 and chars 4 to 7 are coloured.
        // EXCLUSIVE_INCLUSIVE lets text appended at the end take the colour too.
        ssb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)),
                4, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        goodsPrice.setText(ssb);
        TextView statusInfo = activity.findViewById(R.id.timeCountDown);
        setStatusText(goodsDetailInfo, statusInfo);
        if (!TextUtils.isEmpty(goodsDetailInfo.getMimg())) {
            ImageView imageView = activity.findViewById(R.id.goods_img);
            // The image name is relative and is prefixed with the base URL from the application
            // object. With no image name the view keeps whatever it showed before.
            Glide.with(activity).load(SampleApplicationLike.mInstance.getShowGoodsUrl() + goodsDetailInfo.getMimg())
                    .into(imageView);
        }
    }

    private static void setStatusText(GoodsDetailInfo goodsDetailInfo, TextView statusInfo) {
        // A layout without the countdown view is allowed; nothing is done then.
        if (statusInfo == null) return;
        statusInfo.setVisibility(View.VISIBLE);
        // Timestamps arrive in seconds and are scaled to milliseconds for DateUtils, e.g.
        // 1700000000 becomes 1700000000000. The long literal makes the product long even if the
        // getter returns int.
        String dateTime = DateUtils.formatDateTime(goodsDetailInfo.getClosePostTime() * 1000L);
        int flag = goodsDetailInfo.getFlag();
        int state = goodsDetailInfo.getState();
        int action = goodsDetailInfo.getAction();
        String tradeNo = goodsDetailInfo.getTradeNo();
        String jstate = goodsDetailInfo.getJstate();
        int order_source = goodsDetailInfo.getSource();
        int buystate = goodsDetailInfo.getBuystate();
        String statusText = null;
        // Checks run in order: buystate -21 wins over everything. Then action 0 branches on flag
        // and on source with jstate. Any other action splits on whether a trade number exists yet.
        if (buystate == -21) {
            statusText = "请在" + dateTime + "前补全店铺名，逾期不提交，将取消资格";
        } else if (action == 0) {
            if (flag == 0) {
                statusText = "请在" + dateTime + "前按要求提交已付款订单号，逾期不提交，将取消抢购资格";
            } else if (flag == 6) {
                statusText = "单号审核不通过，请在" + DateUtils.formatDateTime(goodsDetailInfo.getErrorordertime() * 1000L) + "前重新按要求提交，逾期不提交，将取消抢购资格";
            } else if ((8 == order_source || 13 == order_source || 12 == order_source) && "1".equals(jstate)) {
                statusText = "付款截图凭证审核不通过，请在" + DateUtils.formatDateTime(goodsDetailInfo.getTouchTimeStamp1() * 1000L) + "前重新按要求提交相应截图凭证，逾期不提交，将取消抢购资格";
            }
        } else {
            // With no trade number, actions 1 and 2 ask for screenshots when getIsUpVoucher is 0
            // and for the order number otherwise. Action 16 steps through the deposit stages by
            // pnum, then pstate 1 or 3. Other actions produce no text.
            if (TextUtils.isEmpty(tradeNo)) {
                if (action == 1 || action == 2) {
                    if (goodsDetailInfo.getIsUpVoucher() == 0) {
                        statusText = "请在" + dateTime + "前按要求提交相应截图凭证，逾期不提交，将取消抢购资格";
                    } else {
                        statusText = "请在" + dateTime + "前按要求提交已付款订单号，逾期不提交，将取消抢购资格";
                    }
                } else if (action == 16) {
                    if (goodsDetailInfo.getPnum() == 0) {
                        statusText = "请在" + dateTime + "前按要求提交定金付款截图凭证，逾期不提交，将取消抢购资格";
                    } else if (goodsDetailInfo.getPstate() == 1) {
                        statusText = "凭证审核不通过，请在" + dateTime + "前重新按要求提交定金付款截图凭证，逾期不提交，将取消抢购资格";
                    } else if (goodsDetailInfo.getPstate() == 3) {
                        statusText = "请在" + dateTime + "前按要求提交已付款订单号，逾期不提交，将取消抢购资格";
                    }
                }
            } else {
                // With a trade number, text appears only for actions 1 or 2 whose audit state is 1
                // or whose jstate is "1". Flag 1 means voucher rejected and flag 6 means order
                // number rejected.
                if ((action == 1 || action == 2) && (goodsDetailInfo.getAuditState() == 1 || "1".equals(goodsDetailInfo.getJstate()))) {
                    if (flag == 1) {
                        // The deadline defaults to getTouchTimeStamp, and sources 8, 12 and 13
                        // with jstate "1" switch to getTouchTimeStamp1. A zero or negative result
                        // gives the message without a date.
                        long touchTime = goodsDetailInfo.getTouchTimeStamp() * 1000L;
                        if (8 == order_source || 13 == order_source || 12 == order_source) {
                            if ("1".equals(jstate)) {
                                touchTime = goodsDetailInfo.getTouchTimeStamp1() * 1000L;
                            }
                        }
                            if (touchTime > 0) {
                            statusText = "凭证审核不通过，请在" + DateUtils.formatDateTime(touchTime) + "前重新按要求提交相应截图凭证，逾期不提交，将取消抢购资格";
                        } else {
                            statusText = "凭证审核不通过，请重新按要求提交相应截图凭证，逾期不提交，将取消抢购资格";
                        }
                    } else if (flag == 6) {
                        statusText = "单号审核不通过，请在" + DateUtils.formatDateTime(goodsDetailInfo.getErrorordertime() * 1000L) + "前重新按要求提交，逾期不提交，将取消抢购资格";
                    }
                }
            }
        }
        // Combinations not matched above leave statusText null and hide the view, e.g. action 16
        // with empty tradeNo, pnum 2 and pstate 2.
        if (statusText == null) {
            statusInfo.setVisibility(View.GONE);
        } else {
            statusInfo.setVisibility(View.VISIBLE);
            statusInfo.setText(statusText);
        }
    }

    public static void showPaymentInfo(BaseActivity activity, GoodsDetailInfo goodsDetailInfo) {
        Resources resources = activity.getResources();
        TextView orderPaymentRemarks = activity.findViewById(R.id.orderPaymentRemarks);

        // An empty caveat leaves the remarks view as it was.
        if (!TextUtils.isEmpty(goodsDetailInfo.getCaveat())) {
            String remarks = goodsDetailInfo.getCaveat();
            //去除连续空出两行的问题
            while (remarks.contains("\n\n")) {
                remarks = remarks.replace("\n\n", "\n");
            }
            if (remarks.startsWith("\n")) remarks = remarks.substring(1);
            orderPaymentRemarks.setText(remarks);
        }

        TextView orderPaymentSpecs = activity.findViewById(R.id.orderPaymentSpecs);
        TextView orderPaymentPrice = activity.findViewById(R.id.orderPaymentPrice);
        TextView stepperPaidSubtitle = activity.findViewById(R.id.stepperPaidSubtitle);

        // The HTML font tags split the subtitle into a dark part and a red highlighted part.
        stepperPaidSubtitle.setText(Html.fromHtml("<font color= '#323232'>按流程下单付款后，返回示例商城填写</font><font color= '#F02640'>正确的已付款订单号</font>"));

        if (goodsDetailInfo.getSkuNames() != null && !TextUtils.isEmpty(goodsDetailInfo.getSkuNames())) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("拍下规格：" + goodsDetailInfo.getSkuNames());
            // Index 5 skips the five-character label "拍下规格：". With no spec names the whole line is
            // hidden instead.
            stringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)),
                    5, stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            orderPaymentSpecs.setText(stringBuilder);
        } else {
            orderPaymentSpecs.setVisibility(View.GONE);
        }
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder("下单价格：￥" + goodsDetailInfo.getPrice());
        // "下单价格：" is five characters, so colouring from index 5 starts at "￥" and covers the
        // amount.
        priceBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)),
                5, priceBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        orderPaymentPrice.setText(priceBuilder);

        VerticalStepperItemView stepperPayment = activity.findViewById(R.id.stepperPayment);
        VerticalStepperItemView stepperPaid = activity.findViewById(R.id.stepperPaid);
        // With reminder text, the warning rows are rebuilt. Without it, the payment step is hidden
        // and the paid step is set up again with its index reduced by one.
        if (goodsDetailInfo.getReminder() != null && !TextUtils.isEmpty(goodsDetailInfo.getReminder())) {
            LinearLayout remind_layout = activity.findViewById(R.id.remind_layout);
            String reminder = goodsDetailInfo.getReminder();
            //这里特意把字眼去掉了，后面得用
            reminder = reminder.replace("温馨提示：请不要使用", "");
            String[] reminders = reminder.split("、");

            //这里再特意把字眼补齐了 上面得到，正式显示时候得用
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            mLayoutParams.setMargins(0, 0, 0, 20);
            // Clearing first keeps rows from piling up when this method runs again.
            remind_layout.removeAllViews();

            for (String s : reminders) {
                TextView textView = new TextView(activity);
                textView.setBackgroundColor(resources.getColor(R.color.red2));
                textView.setTextColor(resources.getColor(R.color.colorPrimaryDark));
                // setTextSize(13) is in sp, while the padding values are raw pixels.
                textView.setTextSize(13);
                textView.setPadding(40, 10, 20, 10);
                textView.setLayoutParams(mLayoutParams);
                textView.setText("请不要使用" + s);
                remind_layout.addView(textView);
            }
        } else {
            stepperPayment.setVisibility(View.GONE);
            stepperPaid.setupStepByIndex(0, false, true, stepperPaid.getIndex() - 1);
        }
    }
}
