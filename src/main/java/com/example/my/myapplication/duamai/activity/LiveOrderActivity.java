/*
 * Shows the ordering steps for a goods item bought through a live stream, using a GoodsDetailInfo
 * parcel and an optional trade number from the launching intent. initContentView fills the views
 * and picks texts, icons and step labels by the item's source and order type. In clickView, the
 * copy buttons put the stored command on the clipboard, and the order button routes to login,
 * evidence upload, a name-check dialog or the order-number dialog. Results reach the caller
 * through finishWithResult, and the item survives recreation through the saved instance state.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.dialog.CheckNameDialog;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.GoodsDetailBinder;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.VerticalStepperItemView;

public class LiveOrderActivity extends TitlePublicActivity {
    @BindView(R.id.btnSearch)
    TextView goBtn;
    @BindView(R.id.btnOrder)
    TextView orderBtn;
    @BindView(R.id.stepperOrderPayment)
    VerticalStepperItemView stepperOrderPayment;
    @BindView(R.id.stepperPayment)
    VerticalStepperItemView stepperPayment;
    @BindView(R.id.stepperPaid)
    VerticalStepperItemView stepperPaid;
    @BindView(R.id.stepperCheckGoods)
    VerticalStepperItemView stepperCheckGoods;
    @BindView(R.id.good_id_view)
    TextView good_id_view;
    @BindView(R.id.textOpenApp)
    TextView textOpenApp;
    @BindView(R.id.goods_img)
    ImageView goods_img;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.goods_promotion_money)
    TextView goods_promotion_money;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.live_img)
    ImageView live_img;
    @BindView(R.id.textOpenAppTips)
    TextView textOpenAppTips;
    @BindView(R.id.copy_live_key)
    TextView copy_live_key;
    @BindView(R.id.live_goods_img)
    ImageView live_goods_img;
    @BindView(R.id.remind_layout)
    LinearLayout remind_layout;
    @BindView(R.id.live_tutorials)
    TextView live_tutorials;


    /**
     * Filled from the intent or from saved state; clickView and finishWithResult both read it.
     */
    private GoodsDetailInfo goodsDetailInfo;
    /**
     * May be empty; it only chooses the order button label and pre-fills the order-number dialog.
     */
    private String tradeNo;

    @Override
    protected int setTitleText() {
        return R.string.taobao_live;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_live_order;
    }

    @Override
    protected void initContentView() {
        goBtn.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        copy_live_key.setOnClickListener(this);
        live_tutorials.setOnClickListener(this);
        goodsDetailInfo = getIntent().getParcelableExtra("goodsDetailInfo");
        tradeNo = getIntent().getStringExtra("tradeNo");
        // Without the item there is nothing to show, so the screen closes before any view is
        // filled.
        if (goodsDetailInfo == null) {
            Logger.logError("LiveOrderActivity goodsDetailInfo == null");
            finish();
            return;
        }
        GoodsDetailBinder.showGoodsDetail(activity, goodsDetailInfo);

        //已填写订单号时按钮显示修改
        if (!TextUtils.isEmpty(tradeNo) && goodsDetailInfo.getAction() != 1
                && goodsDetailInfo.getAction() != 2) {
            orderBtn.setText(R.string.order_fix);
        }
        // Source 11 gets its own hint text and icon and shows the tutorials link; every other
        // source hides the link.
        if (goodsDetailInfo.getSource() == 11) {
            textOpenAppTips.setText("点击复制直播口令,然后手动打开抖音,\n会自动弹出直播信息");
            Glide.with(this).load(R.drawable.douyin_live_icon).into(live_img);
            live_tutorials.setVisibility(View.VISIBLE);
        } else {
            textOpenAppTips.setText("点击复制直播口令,自动打开淘宝,\n进入直播页面");
            Glide.with(this).load(R.drawable.taobao_live_icon).into(live_img);
            live_tutorials.setVisibility(View.GONE);
        }
        // The image URL is the app-wide base from getShowGoodsUrl followed directly by the item's
        // search photo path, with no separator added here.
        Glide.with(this).load(SampleApplicationLike.mInstance.getShowGoodsUrl() + goodsDetailInfo.getSearchPhoto()).into(live_goods_img);
        if (goodsDetailInfo.getBuystate() == -21) {
            setTtile("手机直播流程");
        }

        textOpenApp.setText(Html.fromHtml("<font color= '#323232'>点击下方</font><font color= '#F02640'>去下单</font>;"));
        String formatNum = TextFormatUtils.nullToEmpty(goodsDetailInfo.getLiveNum());
        good_id_view.setText(Html.fromHtml(
                "<font color= '#323232'>点击进入第</font>"
                        + "<font color= '#F02640'> " + formatNum + " </font>"
                        + "<font color= '#323232'>号商品</font>"
        ));
        // The default labels number the three steps third to fifth. The case below, source 11 with
        // order type 9, hides the check-goods step and renumbers them second to fourth, so it must
        // stay after these calls.
        stepperOrderPayment.setStepInfo(0, false, false, "第三步");
        stepperPayment.setStepInfo(0, false, false, "第四步");
        stepperPaid.setStepInfo(0, false, true, "第五步");
        if (goodsDetailInfo.getSource() == 11
                && goodsDetailInfo.getOrderType() == 9) {
            textOpenApp.setText(Html.fromHtml("<font color= '#323232'>点击下方</font>"
                    + "<font color= '#F02640'>复制抖音口令</font>;"));
            textOpenAppTips.setText("点击复制抖音口令,然后手动打开抖音,\n会自动弹出商品信息");
            copy_live_key.setText("复制抖音口令");
            goBtn.setText("复制抖音口令");
            stepperCheckGoods.setVisibility(View.GONE);
            stepperOrderPayment.setStepInfo(0, false, false, "第二步");
            stepperPayment.setStepInfo(0, false, false, "第三步");
            stepperPaid.setStepInfo(0, false, true, "第四步");
        }
        GoodsDetailBinder.showPaymentInfo(this, goodsDetailInfo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the item from saved state only when it is still null after super.onCreate, using
        // the key that onSaveInstanceState writes.
        if (goodsDetailInfo == null && savedInstanceState != null) {
            goodsDetailInfo = savedInstanceState.getParcelable("goodsDetailInfo");
        }
    }

    @Override
    protected void clickView(int resId) {
        switch (resId) {
            case R.id.btnSearch:
            case R.id.copy_live_key:
                if (goodsDetailInfo == null) {
                    return;
                }
                // Both the search button and the copy-command view run this branch.
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(goodsDetailInfo.getTaokouling());

                if (goodsDetailInfo.getSource() == 11) {
                    // For source 11 the first and last characters of the stored command are
                    // dropped before copying, so "[abc]" becomes "abc"; this replaces the text set
                    // just above.
                    myClipboard.setText(goodsDetailInfo.getTaokouling().substring(1, goodsDetailInfo.getTaokouling().length() - 1));
                    ToastUtil.show(activity, "抖音口令已复制,请打开抖音下单!");
                } else {
                    myClipboard.setText(goodsDetailInfo.getTaokouling());
                    // A false return from openTaobaoApp shows an install prompt, and the command
                    // stays on the clipboard either way.
                    if (!UrlRouter.openTaobaoApp(activity)) {
                        ToastUtil.show(activity, "该订单下单方式为直播下单，请安装淘宝app");
                    }
                }
                break;
            case R.id.btnOrder:
                // Login is checked before any item-specific routing, so a logged-out user always
                // goes to LoginActivity.
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // 预售订单--支付尾款
                if (goodsDetailInfo.getAction() == 16 && (goodsDetailInfo.getPstate() == 0 || goodsDetailInfo.getPstate() == 1)) {
                    Intent intent = new Intent(this, UploadEvidenceActivity.class);
                    intent.putExtra("joinid", goodsDetailInfo.getJoinid());
                    intent.putExtra("isJD", false);
                    intent.putExtra("isPreSale", true);
                    // Both upload launches use request code 1; onActivityResult reacts only to the
                    // result code.
                    startActivityForResult(intent, 1);
                    return;
                }
                //手机直播流程
                else if (goodsDetailInfo.getBuystate() == -21) {
                    CheckNameDialog dialog = new CheckNameDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("goodsDetailInfo", goodsDetailInfo);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "CheckNameDialog");
                    dialog.setListener(new NameValueListener() {
                        @Override
                        public void onValueChanged(String value, float f1) {
                            // Sets result code 2 and closes the screen once the dialog reports a
                            // value.
                            finishWithResult(2);
                            LiveOrderActivity.this.finish();
                        }
                    });
                    return;
                }
                // Reached only when neither the action 16 case nor the buystate -21 case returned.
                // Action 1 or 2 opens evidence upload, and any other action opens the order-number
                // dialog pre-filled with tradeNo.
                if (goodsDetailInfo.getAction() == 1 || goodsDetailInfo.getAction() == 2) {
                    Intent intent = new Intent(LiveOrderActivity.this, UploadEvidenceActivity.class);
                    intent.putExtra("joinid", goodsDetailInfo.getJoinid());
                    startActivityForResult(intent, 1);
                } else {
                    WriteOrderDialog.show(this, null, tradeNo, goodsDetailInfo.getJoinid(), goodsDetailInfo, false,
                            getSupportFragmentManager(), new NameValueListener() {
                                @Override
                                public void onValueChanged(String value, float f1) {
                                    // Unlike the name-check path, the screen stays open here; the
                                    // button is greyed and made unclickable so the order number
                                    // cannot be entered again from this screen.
                                    finishWithResult(2);
                                    orderBtn.setText(R.string.write_already);
                                    orderBtn.setBackgroundColor(Color.GRAY);
                                    orderBtn.setClickable(false);
                                }
                            });
                }
                break;
            case R.id.live_tutorials:
                UrlRouter.openWeb(LiveOrderActivity.this, "http://www.shop.example/course/index.htm?type=16", null);
                break;
        }
    }

    /**
     * Sets the result code and goods id for the caller without finishing, so each caller decides
     * whether to call finish. It reads goodsDetailInfo, so the item must be present.
     */
    public void finishWithResult(int actionType) {
        Intent intent = new Intent();
        intent.putExtra("goodsId", goodsDetailInfo.getGoodsId());
        setResult(actionType, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from the upload screen is passed on unchanged to this screen's caller, and
        // the screen then closes; other codes leave it open.
        if (resultCode == 3) {
            finishWithResult(3);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back.
        outState.putParcelable("goodsDetailInfo", goodsDetailInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
