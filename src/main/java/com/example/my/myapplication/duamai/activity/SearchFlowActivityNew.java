/*
 * Drives a step-by-step purchase checklist for one item whose GoodsDetailInfo arrives as the
 * intent extra "goodsDetailInfo". initContentView reads the item and calls updateView. updateView
 * renders the details, copies the item's source code into the source field, rebuilds the stepper
 * items in updateSteps according to order type, action and source, and then sets the order button.
 * Three flags, verified, evidenceReady and screenshotReady, are lowered while the steps are built.
 * They are raised by shop-name or link checks, upload results and EventBus image events, and
 * onOrderClick checks them before opening WriteOrderDialog. Outcomes go back to the caller through
 * finishWithResult, which sets a result code but leaves the activity open.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.keyword.BaseKeywordCopier;
import com.example.my.myapplication.duamai.keyword.KeywordCopier;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.EventBean;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.dialog.CheckNameDialog;
import com.example.my.myapplication.duamai.dialog.ChoiceTaoBaoDialog;
import com.example.my.myapplication.duamai.dialog.JDUploadImageDialog;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.GoodsDetailBinder;
import com.example.my.myapplication.duamai.util.HtmlImageGetter;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.VerticalStepperItemView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Views are bound by id through ButterKnife annotations. Controls registered with
 * setOnClickListener(this) are handled by view id in clickView. The two confirm buttons,
 * shop_name_ok and shop_url_ok, use their own anonymous listeners created in bindShopViews
 * instead.
 */
public class SearchFlowActivityNew extends TitlePublicActivity {

    @BindView(R.id.cartCourse)
    TextView cartCourse;
    @BindView(R.id.cartUpload)
    TextView cartUpload;
    @BindView(R.id.imageSearch)
    ImageView imageSearch;
    @BindView(R.id.imageSearchMask)
    ImageView imageSearchMask;
    @BindView(R.id.shop_name_tips)
    TextView shop_name_tips;
    @BindView(R.id.shop_name)
    EditText edit_shop_name;
    @BindView(R.id.shop_name_start)
    TextView shop_name_start;
    @BindView(R.id.shop_name_end)
    TextView shop_name_end;
    @BindView(R.id.shop_name_ok)
    TextView shop_name_ok;
    @BindView(R.id.textPrompt)
    TextView textPrompt;
    @BindView(R.id.textSearchShopName)
    TextView textSearchShopName;
    @BindView(R.id.shop_url_ok)
    TextView shop_url_ok;
    @BindView(R.id.textOpenAppTips)
    TextView textOpenAppTips;
    @BindView(R.id.editCheckUrl)
    TextView editCheckUrl;
    @BindView(R.id.btnSearch)
    TextView btnSearch;
    @BindView(R.id.btnOrder)
    TextView btnOrder;
    @BindView(R.id.textPriceTitle)
    TextView textPriceTitle;
    @BindView(R.id.textLocTitle)
    TextView textLocTitle;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.textLoc)
    TextView textLoc;
    @BindView(R.id.textCheckShopLink)
    TextView textCheckShopLink;
    @BindView(R.id.textCheckShopName)
    TextView textCheckShopName;
    @BindView(R.id.textCopy)
    TextView textCopy;
    @BindView(R.id.layout_tab)
    LinearLayout layout_tab;
    @BindView(R.id.layoutCheck1)
    View layoutCheck1;
    @BindView(R.id.layoutCheck2)
    View layoutCheck2;
    @BindView(R.id.stepperOpenApp)
    VerticalStepperItemView stepperOpenApp;
    @BindView(R.id.textOpenApp)
    TextView textOpenApp;
    @BindView(R.id.stepperCheckGoods)
    VerticalStepperItemView stepperCheckGoods;
    @BindView(R.id.stepperOrderPayment)
    VerticalStepperItemView stepperOrderPayment;
    @BindView(R.id.orderPaymentTitle)
    TextView orderPaymentTitle;
    @BindView(R.id.orderPaymentSubtitle)
    TextView orderPaymentSubtitle;
    @BindView(R.id.stepperPayment)
    VerticalStepperItemView stepperPayment;
    @BindView(R.id.stepperPaid)
    VerticalStepperItemView stepperPaid;
    @BindView(R.id.stepperFollowGoods)
    VerticalStepperItemView stepperFollowGoods;
    @BindView(R.id.followGoodsTitle)
    TextView followGoodsTitle;
    @BindView(R.id.followGoodsSubtitle)
    TextView followGoodsSubtitle;
    @BindView(R.id.followGoodsUpload)
    TextView followGoodsUpload;
    @BindView(R.id.followGoodsCourse)
    TextView followGoodsCourse;
    @BindView(R.id.cartTips)
    TextView cartTips;
    @BindView(R.id.checkUrlCourse)
    TextView checkUrlCourse;
    @BindView(R.id.checkShopNameCourse)
    TextView checkShopNameCourse;
    @BindView(R.id.followShopSubtitle)
    TextView followShopSubtitle;
    @BindView(R.id.stepperFollowShop)
    VerticalStepperItemView stepperFollowShop;
    @BindView(R.id.stepperCart)
    VerticalStepperItemView stepperCart;
    @BindView(R.id.orderShotUpload)
    TextView orderShotUpload;
    @BindView(R.id.orderShotView)
    TextView orderShotView;
    @BindView(R.id.orderShotImage)
    ImageView orderShotImage;
    @BindView(R.id.stepperOrderShot)
    VerticalStepperItemView stepperOrderShot;
    @BindView(R.id.stepperToExamine)
    VerticalStepperItemView stepperToExamine;
    @BindView(R.id.wangwangName)
    TextView wangwangName;
    @BindView(R.id.stepperPerSale)
    VerticalStepperItemView stepperPerSale;
    @BindView(R.id.perSaleCourse)
    TextView perSaleCourse;
    @BindView(R.id.textPromptTitle)
    TextView textPromptTitle;
    @BindView(R.id.perSaleUpload)
    TextView perSaleUpload;
    @BindView(R.id.perSaleTitle)
    TextView perSaleTitle;
    @BindView(R.id.perSaleTips)
    TextView perSaleTips;
    @BindView(R.id.perSaleCourse2)
    TextView perSaleCourse2;
    /**
     * Copied from goodsDetailInfo.getSource() in updateView before any step is built. Nearly every
     * branch below reads it: step layout, wording, crop ratios, tutorial type and which app or
     * search page to open.
     */
    private int source;
    private GoodsDetailInfo goodsDetailInfo;
    private String tradeNo;
    /**
     * Gate for uploads and ordering. It starts true on first setup and is lowered only for
     * keyword-search orders (orderType 6). It is raised again by a successful shop-name or link
     * check, or by the pre-sale paths in updatePreSale and onOrderClick.
     */
    private boolean verified;
    /**
     * Reset to true on every updateSteps call. It is lowered by updateUploadButton when no voucher
     * has been uploaded, and raised by a result code of 3 for request 1 in onActivityResult.
     * onOrderClick refuses to continue while it is false.
     */
    private boolean evidenceReady;
    /**
     * Reset to true on every updateSteps call. It is lowered only in the payment-screenshot
     * branch, when no screenshot exists (jnum 0) or jstate is "1". It is raised when
     * JDUploadImageDialog reports a successful upload.
     */
    private boolean screenshotReady;
    /**
     * Cleared on first setup and created fresh each time the payment-screenshot step is shown.
     * onEventBean appends every picked path to it, so picks accumulate across repeated selections
     * until updateSteps runs again.
     */
    private ArrayList<String> uploadImagePaths;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used by AppCompat views on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_search_order_new;
    }

    @Override
    protected int setTitleText() {
        return R.string.search_flow;
    }

    @Override
    protected void initContentView() {
        // These views route to clickView through this activity's listener. Registering them before
        // the null check means the listeners exist even if the activity finishes right away.
        textCheckShopName.setOnClickListener(this);
        textCheckShopLink.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        textCopy.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // The item is required: without it nothing can be rendered, so the activity logs, finishes
        // and returns before EventBus registration.
        goodsDetailInfo = getIntent().getParcelableExtra("goodsDetailInfo");
        if (goodsDetailInfo == null) {
            Logger.logError("goodsDetailInfo == null");
            finish();
            return;
        }

        // tradeNo is kept separately because onOrderClick passes it to WriteOrderDialog as the
        // existing order number.
        tradeNo = goodsDetailInfo.getTradeNo();
        // true marks the first configuration, so updateSteps resets verification and the picked
        // image paths. switchCheckTab(0) then opens the shop-name tab by default.
        updateView(true);
        switchCheckTab(0);
        // Registration is paired with the unregister call in onDestroy. onEventBean receives the
        // picked payment images through it.
        EventBus.getDefault().register(this);
    }

    private void updateView(boolean isFirst) {
        if (goodsDetailInfo == null) {
            Logger.logError("updateView goodsDetailInfo == null");
            return;
        }
        // source must be assigned before updateSteps, because every step branch and the helper
        // predicates read the field. updateOrderButton runs last and may overwrite the button text
        // that updateSteps set.
        GoodsDetailBinder.showGoodsDetail(activity, goodsDetailInfo);
        source = goodsDetailInfo.getSource();
        updateSteps(isFirst);
        updateOrderButton();
    }

    /**
     * Sets the text and enabled state of the bottom order button. Pending shop-name completion
     * (buystate -21) takes priority. A pre-sale order not yet in pstate 3 returns early, so the
     * deposit labels written by updatePreSale stay in place.
     */
    private void updateOrderButton() {
        if (goodsDetailInfo.getBuystate()
                == -21) {
            btnOrder.setText("补全店铺名");
            btnOrder.setEnabled(true);
        } else {
            if (goodsDetailInfo.getAction() == 16 && goodsDetailInfo.getPstate() != 3) {
                return;
            }
            btnOrder.setEnabled(true);
            String mTradeNo = goodsDetailInfo.getTradeNo();
            int flag = goodsDetailInfo.getFlag();
            // Without an order number the user is asked to fill one in. Otherwise flag decides: 2
            // means confirmed and locked; 1 allows editing unless isUpdateOrderNo is "0"; any
            // other flag locks the button as already filled. For example, tradeNo "123", flag 1
            // and isUpdateOrderNo "1" leave the button enabled with the edit label.
            if (TextUtils.isEmpty(mTradeNo)) {
                btnOrder.setText("填写订单号");
            } else {
                if (flag == 2) {
                    btnOrder.setText("订单号正确");
                    btnOrder.setEnabled(false);
                } else if (flag == 1) {
                    if ("0".equals(goodsDetailInfo.getIsUpdateOrderNo())) {
                        btnOrder.setText("已填写单号");
                        btnOrder.setEnabled(false);
                    } else {
                        btnOrder.setText("修改订单号");
                    }
                } else {
                    btnOrder.setText("已填写单号");
                    btnOrder.setEnabled(false);
                }
            }
        }
    }

    /**
     * Fills the search-and-verify panel: sort label, shop name, optional second name, price range,
     * location and cropped search image. It also prepares the hide-one-character shop-name check
     * with its confirm button.
     */
    private void bindShopViews() {
        Resources resources = activity.getResources();
        textPrompt.setText(getSortLabel());
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("店铺名：");
        sb.append(TextFormatUtils.nullToEmpty(getShopSearchName()));
        // Start offset 4 is the length of the four-character prefix "店铺名：", so only the name
        // itself is coloured. The same offset applies to the four-character "旺旺名：" prefix below.
        sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)), 4, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textSearchShopName.setText(sb);
        // For isTaobaoSource sources, getShopSearchName returns getSearchShopName2. The value from
        // getSearchShopName is therefore shown here as an extra labelled line; other sources hide
        // this view.
        if (isTaobaoSource()) {
            sb.clear();
            sb.append("旺旺名：");
            sb.append(TextFormatUtils.nullToEmpty(goodsDetailInfo.getSearchShopName()));
            sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)), 4, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            wangwangName.setVisibility(View.VISIBLE);
            wangwangName.setText(sb);
        } else {
            wangwangName.setVisibility(View.GONE);
        }

        // The price row appears only when the high price is non-empty and parses to a non-zero
        // number. For example, "0" or "0.00" hides both the title and the value.
        if (!TextUtils.isEmpty(goodsDetailInfo.getHighPrice())
                && Float.parseFloat(goodsDetailInfo.getHighPrice()) != 0) {
            textPriceTitle.setVisibility(View.VISIBLE);
            textPrice.setVisibility(View.VISIBLE);
            textPrice.setText("￥" + goodsDetailInfo.getLowPrice() + "~" + "￥" + goodsDetailInfo.getHighPrice());
        } else {
            textPriceTitle.setVisibility(View.GONE);
            textPrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsDetailInfo.getLoc())) {
            textLocTitle.setVisibility(View.VISIBLE);
            textLoc.setVisibility(View.VISIBLE);
            textLoc.setText(goodsDetailInfo.getLoc());
        } else {
            textLocTitle.setVisibility(View.GONE);
            textLoc.setVisibility(View.GONE);
        }

        // 加载搜索图片
        loadSearchImage();

        // 查看标准连接
        checkUrlCourse.setOnClickListener(this);
        checkShopNameCourse.setOnClickListener(this);

        // The link check sends whatever text is in editCheckUrl to verifyShopUrl. The server
        // decides validity, and the result comes back asynchronously.
        shop_url_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String s = editCheckUrl.getText().toString();
                verifyShopUrl(s);
            }
        });
        String shopSearchName = getShopSearchName();
        // One '*' in the shop name is picked at random, and the user must supply the character it
        // hides. Without a name or without any '*', the character-input controls are left
        // unconfigured.
        final int index = randomStarIndex(shopSearchName);
        if (!TextUtils.isEmpty(shopSearchName)
                && index != -1) {
            // The text before and after the chosen star is shown around the input box, and
            // substring(index + 1) drops the star itself. For example, "ab*d*" with index 2 shows
            // "ab" and "d*", and the tip asks for character 3.
            shop_name_start.setText(index == 0 ? "" : shopSearchName.substring(0, index));
            shop_name_end.setText(index == shopSearchName.length() ? "" : shopSearchName.substring(index + 1));
            sb.clear();
            sb.append("请输入店铺名称中的第");
            sb.append(String.valueOf(index + 1));
            sb.append("个字符");
            // Offset 10 is the length of the prefix "请输入店铺名称中的第", and the end excludes the
            // three-character suffix "个字符", so only the position number is coloured.
            sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)), 10, sb.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            shop_name_tips.setText(sb);
            edit_shop_name.requestFocus();
            // index is final and captured here, so the position sent to verifyShopName is the same
            // one used to split the name on screen.
            shop_name_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String s = edit_shop_name.getText().toString();
                    verifyShopName(index, s);
                }
            });
        }
    }

    /**
     * Chooses between the two wordings for the follow-goods step and the order-payment subtitle.
     * isTaobaoSource or sources 6 and 4 get the first set; every other source gets the second.
     */
    private void updateFollowTexts() {
        followGoodsCourse.setOnClickListener(this);
        if (isTaobaoSource()
                || source == 6
                || source == 4) {
            followGoodsTitle.setText("收藏商品");
            followGoodsSubtitle.setText("收藏商品后上传对应的凭证截图");
            followGoodsCourse.setText("点击查看收藏凭证截图标准");
            orderPaymentSubtitle.setText("从收藏夹中进入宝贝详情\n核对规格和价格");
        } else {
            followGoodsTitle.setText("关注商品");
            followGoodsSubtitle.setText("关注商品后上传对应的凭证截图");
            followGoodsCourse.setText("点击查看关注凭证截图标准");
            orderPaymentSubtitle.setText("从关注列表中进入宝贝详情\n核对规格和价格");
        }
    }

    /**
     * 更新操作步骤
     *
     * @param isFirst 是否首次配置，首次时重置核对状态
     */
    private void updateSteps(boolean isFirst) {
        // 重置操作步骤

        stepperOpenApp.setVisibility(View.GONE);
        // Every step view is hidden first, so steps from an earlier configuration do not linger
        // when the branches below set up only the steps for the current flow.
        stepperCheckGoods.setVisibility(View.GONE);

        stepperOrderPayment.setVisibility(View.GONE);
        stepperPayment.setVisibility(View.GONE);
        stepperPaid.setVisibility(View.GONE);

        stepperFollowGoods.setVisibility(View.GONE);
        stepperFollowShop.setVisibility(View.GONE);
        stepperCart.setVisibility(View.GONE);

        stepperOrderShot.setVisibility(View.GONE);

        stepperToExamine.setVisibility(View.GONE);
        stepperPerSale.setVisibility(View.GONE);

        // 重新配置操作步骤
        Resources resources = getResources();
        int action = goodsDetailInfo.getAction();
        int orderType = goodsDetailInfo.getOrderType();
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // 初始化校对结果
        if (isFirst) {
            // Only the first configuration resets verification. Later calls keep a completed shop
            // check and any picked image paths.
            verified = true;
            uploadImagePaths = null;
        }
        // The readiness flags are optimistic by default. updateUploadButton and the
        // payment-screenshot branch lower them only when their step is present and incomplete.
        evidenceReady = true;
        screenshotReady = true;
        // When link verification is not offered, the tab row is hidden and only the shop-name
        // check remains, since switchCheckTab(0) shows layoutCheck1.
        if (!goodsDetailInfo.isVerifyUrl()) {
            layout_tab.setVisibility(View.GONE);
        }
        // Keyword-search orders add an open-app step and a check-goods step in front of the
        // purchase steps, labelled by title text. The other branch labels steps by number through
        // setupStepByIndex.
        if (orderType == 6) {
            // 手机关键词搜索下单
            setTtile("手机搜索下单流程");
            btnSearch.setText("复制关键词");
            if (isTaobaoSource()) {
                textCopy.setText("复制关键词");
            } else {
                textCopy.setText("去搜索");
            }
            stepperOpenApp.setupStepByTitle(0, true, false, "第一步");
            stepperCheckGoods.setupStepByTitle(0, false, false, "第二步");
            // 校对店铺的控件
            bindShopViews();
            if (isFirst) {
                // Keyword orders must pass the shop-name or link check before anything can be
                // uploaded or ordered.
                verified = false;
            }

            sb.append("在");
            sb.append(getPlatformName());
            sb.append("中搜索商品");
            // Offset 1 skips the one-character "在", and the end excludes the five-character
            // "中搜索商品", so only the platform name is coloured. An empty name gives an empty span
            // from 1 to 1.
            sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)), 1,
                    sb.length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textOpenApp.setText(sb);
            // The hint may contain HTML. For source 11 it includes an img tag whose src is a
            // drawable resource id, and HtmlImageGetter supplies that image.
            HtmlImageGetter imageGetter = new HtmlImageGetter(this);
            textOpenAppTips.setText(Html.fromHtml(getOrderHint(),
                    imageGetter, null));
            // Pre-sale is checked before the other actions so that its deposit and final-payment
            // steps replace the normal purchase steps.
            if (action == 16) {
                updatePreSale();

            } else if (goodsDetailInfo.getBuystate() == -21) {
                // Pending shop-name completion shows only the review step and returns early. That
                // skips showPaymentInfo and the payment-screenshot step below.
                stepperToExamine.setupStepByIndex(0, false, true, 3);
                // 显示补全店铺名
                btnOrder.setText("补全店铺名");
                return;
            } else if (action == 1) {
                // Follow-goods flow: steps three to six are follow, order, pay and paid. The
                // follow step's upload button reflects the voucher state and may lower
                // evidenceReady.
                stepperFollowGoods.setupStepByTitle(0, false, false, "第三步");
                updateFollowTexts();
                stepperOrderPayment.setupStepByTitle(0, false, false, "第四步");
                stepperPayment.setupStepByTitle(0, false, false, "第五步");
                stepperPaid.setupStepByTitle(0, false, true, "第六步");
                followGoodsCourse.setOnClickListener(this);
                followGoodsUpload.setOnClickListener(this);
                updateUploadButton(followGoodsUpload);
            } else if (action == 2) {
                // Add-to-cart flow: the order step is retitled and the cart tips, tutorial link
                // and upload button become visible. The cart upload state may lower evidenceReady.
                stepperOrderPayment.setupStepByTitle(0, false, false, "第三步");
                stepperCart.setupStepByTitle(0, false, false, "第四步");
                stepperPayment.setupStepByTitle(0, false, false, "第五步");
                stepperPaid.setupStepByTitle(0, false, true, "第六步");
                orderPaymentTitle.setText("加购商品");
                cartTips.setVisibility(View.VISIBLE);
                cartCourse.setVisibility(View.VISIBLE);
                cartCourse.setOnClickListener(this);
                cartUpload.setVisibility(View.VISIBLE);
                cartUpload.setOnClickListener(this);
                updateUploadButton(cartUpload);
            } else if (action == 3) {
                stepperFollowShop.setupStepByTitle(0, false, false, "第三步");
                stepperOrderPayment.setupStepByTitle(0, false, false, "第四步");
                stepperPayment.setupStepByTitle(0, false, false, "第五步");
                stepperPaid.setupStepByTitle(0, false, true, "第六步");
                sb.clear();

                if (isTaobaoSource()) {
                    // Both texts end with the four characters "查看教程", which the span below colours
                    // blue. The whole subtitle is clickable and opens a tutorial in clickView.
                    sb.append("点击下方店铺图标进入店铺页面，点击“关注”关注店铺    查看教程");
                } else {
                    sb.append("点击下方店铺图标进入店铺页面，点击“关注有礼”关注店铺    查看教程");
                }
                sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.blue)), sb.length() - 4, sb.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                followShopSubtitle.setText(sb);
                followShopSubtitle.setOnClickListener(this);
                sb.clear();
                // Offset 7 is the length of "核对规格和价格", so only the parenthetical note after it is
                // coloured.
                sb.append("核对规格和价格（如果下单价不一样，可能是未关注店铺）");
                sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)), 7,
                        sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                orderPaymentSubtitle.setText(sb);
            } else {
                // Any other action is a plain keyword purchase with three steps after the two
                // search steps.
                stepperOrderPayment.setupStepByTitle(0, false, false, "第三步");
                stepperPayment.setupStepByTitle(0, false, false, "第四步");
                stepperPaid.setupStepByTitle(0, false, true, "第五步");
            }
        } else {
            // Non-keyword orders start directly at the purchase steps. The first step is passed as
            // selected, and steps are numbered from 1.
            if (action == 1) {
                stepperFollowGoods.setupStepByIndex(0, true, false, 1);
                updateFollowTexts();
                stepperOrderPayment.setupStepByIndex(0, false, false, 2);
                stepperPayment.setupStepByIndex(0, false, false, 3);
                stepperPaid.setupStepByIndex(0, false, true, 4);
                followGoodsCourse.setOnClickListener(this);
                followGoodsUpload.setOnClickListener(this);
                updateUploadButton(followGoodsUpload);
                if (isTaobaoSource()
                        || source == 6) {
                    btnSearch.setText("去收藏");
                    setTtile("收藏商品下单流程");
                } else {
                    btnSearch.setText("去关注");
                    setTtile("关注商品下单流程");
                }
            } else if (action == 2) {
                stepperOrderPayment.setupStepByIndex(0, true, false, 1);
                stepperCart.setupStepByIndex(0, false, false, 2);
                stepperPayment.setupStepByIndex(0, false, false, 3);
                stepperPaid.setupStepByIndex(0, false, true, 4);
                orderPaymentTitle.setText("加购商品");
                cartTips.setVisibility(View.VISIBLE);
                cartCourse.setVisibility(View.VISIBLE);
                cartCourse.setOnClickListener(this);
                cartUpload.setVisibility(View.VISIBLE);
                cartUpload.setOnClickListener(this);
                updateUploadButton(cartUpload);
                btnSearch.setText("去加购");
                setTtile("加购商品下单流程");
            } else if (action == 3) {
                stepperFollowShop.setupStepByIndex(0, true, false, 1);
                stepperOrderPayment.setupStepByIndex(0, false, false, 2);
                stepperPayment.setupStepByIndex(0, false, false, 3);
                stepperPaid.setupStepByIndex(0, false, true, 4);
                sb.clear();
                if (isTaobaoSource()) {
                    sb.append("点击下方店铺图标进入店铺页面，点击“关注”关注店铺    查看教程");
                } else {
                    sb.append("点击下方店铺图标进入店铺页面，点击“关注有礼”关注店铺    查看教程");
                }
                sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.blue)), sb.length() - 4, sb.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                followShopSubtitle.setText(sb);
                followShopSubtitle.setOnClickListener(this);
                setTtile("关注店铺下单流程");
                btnSearch.setText("去关注");
                sb.clear();
                sb.append("核对规格和价格（如果下单价不一样，可能是未关注店铺）");
                sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark)), 7,
                        sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                orderPaymentSubtitle.setText(sb);
            } else if (action == 16) {
                updatePreSale();
                setTtile("预售下单流程");
            } else if (source == 8
                    || source == 13
                    || source == 12) {
                btnSearch.setText("去下单");
                stepperOrderPayment.setupStepByIndex(0, true, false, 1);
                stepperPayment.setupStepByIndex(0, false, false, 2);
                stepperPaid.setupStepByIndex(0, false, true, 3);
                setTtile("付款截图下单流程");
            }
        }
        GoodsDetailBinder.showPaymentInfo(activity, goodsDetailInfo);
        // The payment-screenshot step is added only for sources 8, 13 and 12 and only when a paid
        // step was configured.
        if ((source == 8
                || source == 13
                || source == 12)
                && stepperPaid.getVisibility() == View.VISIBLE) {
            int jnum = goodsDetailInfo.getJnum();
            // Flag 5 locks the button as uploaded. jnum 0 means no screenshot yet. jstate "1"
            // allows replacing it but still blocks ordering. Other states allow replacing it
            // without blocking. The view button appears only when payImg is non-empty.
            if (goodsDetailInfo.getFlag() == 5) {
                orderShotUpload.setText("已上传");
                orderShotUpload.setEnabled(false);
            } else if (jnum == 0) {
                screenshotReady = false;
                orderShotUpload.setText("上传凭证");

            } else if ("1".equals(goodsDetailInfo.getJstate())) {
                orderShotUpload.setText("修改凭证");
                if (!TextUtils.isEmpty(goodsDetailInfo.getPayImg())) {
                    orderShotView.setVisibility(View.VISIBLE);
                }
                screenshotReady = false;
            } else {
                orderShotUpload.setText("修改凭证");
                if (!TextUtils.isEmpty(goodsDetailInfo.getPayImg())) {
                    orderShotView.setVisibility(View.VISIBLE);
                }
            }
            uploadImagePaths = new ArrayList<>();
            orderShotUpload.setOnClickListener(this);
            orderShotView.setOnClickListener(this);
            if (source == 8) {
                Glide.with(this)
                        .load(R.drawable.paymentrule)
                        .into(orderShotImage);
            } else {
                Glide.with(this)
                        .load(R.drawable.paymentrule_tb)
                        .into(orderShotImage);
            }

            // The screenshot step takes the paid step's number, and paid moves one later. For
            // example, in the plain payment flow paid is 3, so the screenshot becomes 3 and paid
            // becomes 4.
            int index = stepperPaid.getIndex();
            stepperOrderShot.setupStepByIndex(0, false, false, index);
            stepperPaid.setupStepByIndex(0, false, true, index + 1);
        }


    }

    /**
     * Configures pre-sale steps. Below pstate 3 the user is in the deposit stage; from pstate 3
     * on, the final payment stage replaces the earlier steps.
     */
    private void updatePreSale() {
        perSaleCourse2.setOnClickListener(this);
        perSaleCourse.setOnClickListener(this);
        int pstate = goodsDetailInfo.getPstate();
        if (pstate < 3) {
            orderPaymentTitle.setText("支付宝贝定金");
            boolean selected1 = true;
            int index = 1;
            String buttonText = "去付定金";
            // Keyword orders keep the two search steps in front, so the deposit step is number 3
            // and not selected, and verification is still required. Other orders start at step 1
            // and count as verified.
            if (goodsDetailInfo.getOrderType() == 6) {
                selected1 = false;
                index = 3;
                buttonText = "复制关键词";
            } else {
                verified = true;
            }
            stepperOrderPayment.setupStepByIndex(0, selected1, false, index);
            stepperPerSale.setupStepByIndex(0, false, true, index + 1);
            perSaleTitle.setText("等待付尾款");
            perSaleTips.setVisibility(View.VISIBLE);
            perSaleCourse.setVisibility(View.VISIBLE);
            perSaleUpload.setVisibility(View.VISIBLE);
            perSaleUpload.setOnClickListener(this);
            // pnum counts deposit uploads. 0 asks for an upload. pstate 0 with fewer than 2
            // uploads, or pstate 1, allows replacing it. Anything else locks both buttons.
            if (goodsDetailInfo.getPnum() == 0) {
                perSaleUpload.setText("上传支付定金凭证");
                btnOrder.setText("上传支付定金凭证");//预售流程
            } else if (((pstate == 0) && goodsDetailInfo.getPnum() < 2)
                    || (pstate == 1)) {
                perSaleUpload.setText("修改支付定金凭证");
                btnOrder.setText("修改支付定金凭证");//预售流程
            } else {
                perSaleUpload.setText("已上传支付定金凭证");
                btnOrder.setText("已上传支付定金凭证");//预售流程
                perSaleUpload.setEnabled(false);
                btnOrder.setEnabled(false);
            }
            btnSearch.setText(buttonText);//预售流程
            SpannableStringBuilder s = new SpannableStringBuilder("点击下方的“");
            int start = s.length();
            s.append(buttonText);
            // endOffset counts the characters after the button text: "”，去" (3) plus a
            // two-character platform name gives 5, "搜索并" adds 3, and "付宝贝定金。" adds 6. For a
            // non-keyword order the text is 21 long, endOffset is 11, and the span covers
            // characters 6 to 10, exactly "去付定金".
            int endOffset = 0;
            s.append("”，去");
            if (3 == source
                    || 8 == source
                    || 10 == source) {
                s.append("京东");
                endOffset = 5;
            } else {
                s.append("淘宝");
                endOffset = 5;
            }
            if (index == 3) {
                s.append("搜索并");
                endOffset += 3;
            }
            s.append("付宝贝定金。");
            endOffset += 6;
            // 只高亮按钮文字
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                    start, s.length() - endOffset, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            perSaleTips.setText(s);
        } else {
            // Final-payment stage: the open-app, check and order steps are hidden again, and the
            // pre-sale step becomes step 1 followed by payment and paid.
            verified = true;
            btnSearch.setText("去付尾款");//预售流程
            stepperOpenApp.setVisibility(View.GONE);
            stepperCheckGoods.setVisibility(View.GONE);
            stepperOrderPayment.setVisibility(View.GONE);
            stepperPerSale.setupStepByIndex(0, true, false, 1);
            stepperPayment.setupStepByIndex(0, false, false, 2);
            stepperPaid.setupStepByIndex(0, false, true, 3);
            perSaleTitle.setText("付尾款");
        }

    }

    /**
     * Sets an evidence upload button from the item's voucher state. Only a missing voucher
     * (isUpVoucher 0) lowers evidenceReady. Flag 5 locks the button as uploaded. auditState 1, or
     * auditState 0 with fewer than 2 vouchers, allows a change. For example, auditState 0 with
     * voucherNum 2 locks it.
     */
    private void updateUploadButton(TextView uploadButton) {
        if (goodsDetailInfo.getFlag() == 5) {
            uploadButton.setText("已上传");
            uploadButton.setEnabled(false);
            return;
        }
        int auditState = goodsDetailInfo.getAuditState();
        uploadButton.setEnabled(true);
        if (goodsDetailInfo.getIsUpVoucher() == 0) {
            uploadButton.setText("上传凭证");
            evidenceReady = false;
        } else {
            if (auditState == 1) {
                uploadButton.setText("修改凭证");
            } else if (auditState == 0 && goodsDetailInfo.getVoucherNum() < 2) {
                uploadButton.setText("修改凭证");
            } else {
                uploadButton.setText("已上传");
                uploadButton.setEnabled(false);
            }
        }
    }

    /**
     * Groups source codes 1, 2, 12, 13 and 4. Wording, sort labels, crop ratios, tutorial types
     * and the shop name used for the check all depend on it.
     */
    private boolean isTaobaoSource() {
        return source == 1
                || source == 2
                || source == 12
                || source == 13
                || source == 4;
    }

    /**
     * Same set as isTaobaoSource except 4. copyKeyword uses it, so source 4 goes through
     * KeywordCopier and clipboard copy instead of ChoiceTaoBaoDialog.
     */
    private boolean isTaobaoOnly() {
        return source == 1
                || source == 2
                || source == 12
                || source == 13;
    }

    /**
     * 获取订单提示
     *
     * @return 提示文字，可能为HTML
     */
    private String getOrderHint() {
        String orderHint;
        if (isTaobaoSource()) {
            if (source == 4) {
                orderHint =
                        "点击复制关键词，然后手动打开阿里巴巴APP，将关键词粘贴到搜索栏，点击搜索";
            } else {
                orderHint =
                        "点击复制关键词，然后手动打开淘宝APP，将关键词粘贴到搜索栏，点击搜索";
            }
        } else if (source == 11) {
            Log.e("文字","file:///android_asset/order_search.png");
            orderHint = "<font color='#000000'>点击</font>\"去搜索\"<font color='#000000'>，自动复制关键词并打开APP，点击</font>\"首页\"<font color='#000000'>，点击\"<img src=\""
                    + R.drawable.order_search +  "\"/>\"，在搜索栏</font>粘贴关键词<font color='#000000'>，然后点击搜索，点击</font>\"商品\"";
        } else {
            orderHint =
                    "点击去搜索，自动复制关键词并打开APP，直接在搜索栏粘贴关键词即可搜索";
        }
        return orderHint;
    }

    /**
     * 获取搜索平台的名字
     */
    private String getPlatformName() {
        if (source == 7) {
            return "苏宁易购APP";
        }
        if (isTaobaoSource()) {
            if (source == 4) {
                return "阿里巴巴APP";
            }
            return "淘宝APP";
        }
        if (source == 6) {
            return "拼多多APP";
        } else if (source == 9) {
            return "唯品会APP";
        } else if (source == 3
                || source == 8) {
            return "京东APP";
        } else if(source == 10){
            return "京喜APP";
        } else if(source == 11){
            return "抖音APP";
        }
        return "";
    }


    /**
     * 获取搜索所使用的店铺名
     */
    private String getShopSearchName() {
        if (isTaobaoSource()) {
            return goodsDetailInfo.getSearchShopName2();
        } else {
            return goodsDetailInfo.getSearchShopName();
        }
    }

    /**
     * 获取搜索排序的文字
     */
    private String getSortLabel() {
        int sortType = goodsDetailInfo.getSearchOrderType();
        if (source == 7) {
            if (sortType == 1) {
                return "综合";
            } else if (sortType == 2) {
                return "评论数";
            } else if (sortType == 3) {
                return "销量";
            } else if (sortType == 4) {
                return "价格";
            } else if (sortType == 5) {
                return "新品";
            }
        } else if (isTaobaoSource()) {
            if (sortType == 1) {
                return "" + "综合";
            } else if (sortType == 2) {
                return "" + "人气";
            } else if (sortType == 3) {
                return "" + ("4".equals(goodsDetailInfo.getSearchSiteType()) ? "成交额" : "销量");
            } else if (sortType == 4) {
                return "" + "信誉";
            } else if (sortType == 5) {
                return "" + "新品";
            }
        } else if (source == 6) {
            if (sortType == 1) {
                return "" + "综合";
            } else if (sortType == 2) {
                return "" + "评论数";
            } else if (sortType == 3) {
                return "" + "销量";
            } else if (sortType == 4) {
                return "" + "价格";
            } else if (sortType == 5) {
                return "" + "新品";
            }
        } else if (source == 9) {
            if (sortType == 1) {
                return "" + "综合";
            } else if (sortType == 2) {
                return "" + "评论数";
            } else if (sortType == 3) {
                return "" + "销量";
            } else if (sortType == 4) {
                return "" + "价格";
            } else if (sortType == 5) {
                return "" + "新品";
            }
        } else if (source == 3
                || source == 8
                || source == 10
                || source == 11) {
            if (sortType == 1) {
                return "" + "综合";
            } else if (sortType == 2) {
                return "" + "评论数";
            } else if (sortType == 3) {
                return "" + "销量";
            } else if (sortType == 4) {
                return "" + "价格";
            } else if (sortType == 5) {
                return "" + "新品";
            }
        }
        return "";
    }

    /**
     * 载入搜索条件图片
     */
    private void loadSearchImage() {
        addSubscription(new Func1<Object, Object>() {

            @Override
            public Object call(Object s) {
                try {
                    return Glide.with(activity).asBitmap().load(SampleApplicationLike.mInstance
                            .getShowGoodsUrl()
                            + goodsDetailInfo.getSearchPhoto()).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, new Action1<Object>() {

            @Override
            public void call(Object o) {
                if (o instanceof Bitmap) {
                    Bitmap bitmap = ((Bitmap) o);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // A zero height would make every ratio-derived offset zero, so nothing is
                    // shown in that case.
                    if (height == 0) {
                        return;
                    }
                    // 按平台截取图片中的搜索区域
                    int left = 0;
                    int top = 0;
                    int cropWidth = width;
                    int cropHeight = 0;
                    // Offsets are fractions of the image height. For example, a 1000-pixel-high
                    // image for the isTaobaoSource group gives top 77 and cropHeight 316 after int
                    // truncation.
                    if (isTaobaoSource()) {
                        top = (int) (height / 12.916667F);
                        cropHeight = (int) (height / 3.1632652F);
                    } else if (source == 6
                            || source == 9
                            || source == 11) {
                        // These sources use a side-by-side image: only one half of the width is
                        // kept, the right half when the position is 2. For example, width 1000
                        // with position 2 gives left 500 and cropWidth 500. Both image views are
                        // narrowed to 200 dp to match.
                        if (Integer.parseInt(goodsDetailInfo.getSearchPhotoPosition()) == 2) {
                            // 裁切右边
                            left = width / 2;
                        }
                        top = (int) (height / 13.75F);
                        cropWidth = width / 2;
                        cropHeight = (int) (height / 2.1153846F);
                        imageSearch.getLayoutParams().width = DensityUtils.dpToPx(200.0F);
                        imageSearchMask.getLayoutParams().width = DensityUtils.dpToPx(200.0F);
                    } else if (source == 3 || source == 8) {
                        top = (int) (height / 7.0454545F);
                        cropHeight = (int) (height / 3.3695652F);
                    } else if (source == 10) {
                        top = (int) (height / 12.916667F);
                        cropHeight = (int) (height / 3.3695652F);
                    } else if (source == 7) {
                        // 苏宁
                        top = (int) (height / 6.4583335F);
                        cropHeight = (int) (height / 3.3695652F);
                    }
                    Log.e("搜索图片",SampleApplicationLike.mInstance.getShowGoodsUrl()
                            + goodsDetailInfo.getSearchPhoto()+" "+cropWidth+" "+cropHeight);
                    try {
                        // A source matching no branch leaves cropHeight 0, and a crop reaching
                        // past the bitmap's edges is also rejected. Bitmap.createBitmap throws in
                        // both cases, and the catch shows the failure toast.
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, left, top,
                                cropWidth, cropHeight);
                        Glide.with(activity).load(newBitmap).into(imageSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("搜索图片加载失败");
                    }
                } else {
                    ToastUtil.show("搜索图片加载失败");
                }
            }
        });
    }

    /**
     * 切换核对标签
     *
     * @param index 0为核对店铺名，其余为核对链接
     */
    private void switchCheckTab(int index) {
        if (index == 0) {
            textCheckShopName.setSelected(true);
            textCheckShopLink.setSelected(false);
            layoutCheck1.setVisibility(View.VISIBLE);
            layoutCheck2.setVisibility(View.GONE);
            textCheckShopName.setBackgroundColor(
                    getResources().getColor(R.color.light_red));
            textCheckShopLink.setBackgroundColor(
                    getResources().getColor(R.color.red2));
        } else {
            textCheckShopName.setSelected(false);
            textCheckShopLink.setSelected(true);
            layoutCheck1.setVisibility(View.GONE);
            layoutCheck2.setVisibility(View.VISIBLE);
            textCheckShopName.setBackgroundColor(
                    getResources().getColor(R.color.red2));
            textCheckShopLink.setBackgroundColor(
                    getResources().getColor(R.color.light_red));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the copy written by onSaveInstanceState only when the item is still unset
        // after super.onCreate.
        if (goodsDetailInfo == null
                && savedInstanceState != null) {
            goodsDetailInfo = savedInstanceState.getParcelable("goodsDetailInfo");
        }
    }

    /**
     * Handles clicks for views registered with this activity as listener. Tutorial types vary by
     * source, and for checkUrlCourse and checkShopNameCourse sources outside the listed groups
     * open nothing. Uploads are refused until verified is true.
     */
    @Override
    protected void clickView(int id) {
        switch (id) {
            case R.id.textCheckShopName:
                // switch to name tab
                switchCheckTab(0);
                break;
            case R.id.textCheckShopLink:
                // switch to link tag
                switchCheckTab(1);
                break;
            case R.id.textCopy:
                copyKeyword();
                break;
            case R.id.btnSearch:
                onSearchClick();
                break;
            case R.id.btnOrder:
                onOrderClick();
                break;
            case R.id.cartCourse:
                if (source == 7) {
                    openCourse(15);
                } else {
                    openCourse(3);
                }
                break;
            case R.id.checkUrlCourse:
                if (isTaobaoSource()) {
                    openCourse(10);
                } else if (source == 6) {
                    openCourse(7);
                } else if (source == 3 ||
                        source == 8
                        || source == 10) {
                    openCourse(5);
                }
                break;
            case R.id.checkShopNameCourse:
                if (isTaobaoSource()) {
                    openCourse(9);
                } else if (source == 7) {
                    openCourse(14);
                } else if (source == 6) {
                    openCourse(6);
                } else if (source == 3 ||
                        source == 8
                        || source == 10) {
                    openCourse(4);
                }
                break;

            case R.id.followGoodsCourse:
                if (source == 3
                        || source == 8
                        || source == 10) {
                    openCourse(2);
                } else if (source == 7) {
                    openCourse(13);
                } else if (source == 6) {
                    openCourse(19);
                } else {
                    openCourse(8);
                }
                break;
            case R.id.followShopSubtitle:
                if (source == 8) {
                    openCourse(1);
                } else {
                    openCourse(20);
                }
                break;

            // Request code 1 is handled in onActivityResult, where result code 3 marks the
            // evidence as submitted.
            case R.id.followGoodsUpload:
            case R.id.cartUpload:
                if (!verified) {
                    ToastUtil.show("请先核对商品信息！");
                    return;
                }
                Intent intent;
                intent = new Intent(activity, UploadEvidenceActivity.class);
                intent.putExtra("joinid", goodsDetailInfo.getJoinid());
                intent.putExtra("source", source);
                startActivityForResult(intent, 1);
                break;
            case R.id.orderShotUpload:
                if (!verified) {
                    ToastUtil.show("请先核对商品信息！");
                    return;
                }
                //选择图片
                ChoiceOverActivity.start(activity, 2);
                break;
            case R.id.orderShotView:
                //查看支付截图
                String[] split = goodsDetailInfo.getPayImg().split(",");
                ArrayList<String> list = new ArrayList<>();
                for (String s : split) {
                    list.add(DuamaiApi.auditOrderUrl + s);
                }

                Intent intent2 = new Intent(activity, PagerPictureActivity.class);
                intent2.putStringArrayListExtra("path", list);
                intent2.putExtra("position", 0);
                startActivity(intent2);
                break;
            case R.id.perSaleCourse:
                openCourse(11);
                break;
            case R.id.perSaleCourse2:
                openCourse(12);
                break;
            case R.id.perSaleUpload:
                uploadPreSaleEvidence();
                break;
        }

    }

    /**
     * 搜索点击
     */
    private void onSearchClick() {
        if (goodsDetailInfo == null) {
            return;
        }
        if (goodsDetailInfo.getAction() == 16
                && goodsDetailInfo.getPstate() == 3) {
            if (isTaobaoSource()) {
                if (!UrlRouter.openTaobaoApp(this)) {
                    UrlRouter.openLink(this, "https://h5.m.taobao.com/#index");
                }
            } else {
                if (!UrlRouter.openJdApp(this)) {
                    UrlRouter.openLink(this, "https://m.jd.com");
                }
            }
            return;
        }
        if (goodsDetailInfo.getOrderType() == 6) {
            copyKeyword();
        } else if (goodsDetailInfo.getOrderType() == 5 &&
                WriteOrderDialog.isTaokouLing(activity, goodsDetailInfo
                        .getTaokouling())) {
            if (!UrlRouter.openTaobaoApp(activity)) {
                ToastUtil.show(activity, "该活动下单方式为淘口令下单，请安装淘宝app");
            }
            return;
        } else {
            UrlRouter.openGoodsDetail(activity, goodsDetailInfo.getOrderUrl(), goodsDetailInfo);
        }
    }

    /**
     * 打开教程
     *
     * @param index 教程类型
     */
    private void openCourse(int index) {
        UrlRouter.openWebPage(this, "http://www.course-site.example/course/index.htm?"
                + "type=" + index, null);
    }

    /**
     * copy search key words
     */
    private void copyKeyword() {
        if (goodsDetailInfo == null) {
            return;
        }
        if (isTaobaoOnly()) {
            ChoiceTaoBaoDialog dialog = new ChoiceTaoBaoDialog();
            dialog.setText("复制关键词");
            dialog.setInfo(this, goodsDetailInfo);
            dialog.show(getSupportFragmentManager(), "ChoiceTaoBaoDialog");
            return;
        }
        KeywordCopier copier = new KeywordCopier(this, goodsDetailInfo);
        copier.setCallback(new BaseKeywordCopier.CopyCallback() {

            @Override
            public void onCopied(String keyword) {
                if (source == 3 ||
                        source == 8) {
                    UrlRouter.openJdSearch(activity, keyword);
                } else if (source == 4) {
                    DensityUtils.copyText(SearchFlowActivityNew.this, keyword);
                    ToastUtil.show("复制成功");
                } else if(source == 11){
                    DensityUtils.copyText(SearchFlowActivityNew.this, keyword);
                    ToastUtil.show("复制成功");
                    UrlRouter.openDouyinGoods(SearchFlowActivityNew.this,null,null);
                } else if (source == 6) {
                    UrlRouter.openPinduoduoHome(activity, keyword);
                } else if (source == 10) {
                    UrlRouter.openJdSearch(activity, keyword);
                } else if (source == 9) {
                    UrlRouter.openVipSearch(activity, keyword);
                } else if (source == 7) {
                    UrlRouter.openSuningSearch(activity, keyword);
                }
            }

            @Override
            public void onCopyFailed(String keyword) {

            }
        });
        copier.start();
    }


    /**
     * 上传预售付定金凭证
     */
    private void uploadPreSaleEvidence() {
        if (!verified) {
            ToastUtil.show("请先核对商品信息！");
            return;
        }
        Intent intent = new Intent(SearchFlowActivityNew.this, UploadEvidenceActivity.class);
        intent.putExtra("joinid", goodsDetailInfo.getJoinid());
        intent.putExtra("source", goodsDetailInfo.getSource());
        intent.putExtra("isPreSale", true);
        startActivityForResult(intent, 3);

    }

    /**
     * 订单点击
     */
    private void onOrderClick() {
        if (goodsDetailInfo.getAction() == 16) {
            if (goodsDetailInfo.getPstate() != 3) {
                uploadPreSaleEvidence();
                return;
            } else {
                // In the pre-sale final stage the earlier checks were done during the deposit
                // stage, so both gates are forced open. screenshotReady is still checked.
                verified = true;
                evidenceReady = true;
            }
        }

        // Pending shop-name completion uses CheckNameDialog. When it reports a value, every check
        // control is disabled and result code 3 is recorded.
        if (goodsDetailInfo.getBuystate() == -21) {
            CheckNameDialog dialog = new CheckNameDialog();
            Bundle args = new Bundle();
            args.putParcelable("goodsDetailInfo", goodsDetailInfo);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "CheckNameDialog");
            dialog.setListener(new NameValueListener() {

                @Override
                public void onValueChanged(String name, float temp) {
                    btnOrder.setEnabled(false);
                    shop_url_ok.setEnabled(false);
                    textCheckShopName.setEnabled(false);
                    textCheckShopLink.setEnabled(false);
                    shop_name_ok.setEnabled(false);
                    btnOrder.setText("已补全店铺名");
                    finishWithResult(3);
                }
            });
            return;
        }
        if (!verified) {
            ToastUtil.show("请先核对商品信息！");
            return;
        }
        if (!evidenceReady) {
            ToastUtil.show("请先上传收藏、关注或加购凭证！");
            return;
        }
        if (!screenshotReady) {
            ToastUtil.show("请先上传付款截图凭证！");
            return;
        }
        WriteOrderDialog dialog1 = new WriteOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tradeNo", tradeNo);
        bundle.putString("joinid", goodsDetailInfo.getJoinid());
        bundle.putBoolean("isShowGoShopping", false);
        bundle.putParcelable("goodsDetailInfo", goodsDetailInfo);
        dialog1.setArguments(bundle);
        dialog1.setFromSearchFlow(true);
        dialog1.setOnSuccessListener(new NameValueListener() {

            @Override
            public void onValueChanged(String tradeNo, float commission) {

                // Result code 2 tells the caller the order number was written. The button is then
                // locked with the already-written label.
                finishWithResult(2);
                btnOrder.setText(R.string.write_already);
                btnOrder.setEnabled(false);
            }
        });
        dialog1.show(getSupportFragmentManager(), "WriteOrderDialog");
        dialog1.setActionSearch(0);
    }

    /**
     * Runs on the main thread because it updates views through the upload dialog. Only choiceImage
     * events carrying a String are handled. For example, "a.jpg,b.jpg" appends two paths, and then
     * every path collected so far is uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(EventBean eventBean) {
        if (eventBean == null) return;

        if (eventBean.getMsg() == EventBean.Msg.choiceImage) {
            //选择图片那里返回的
            Object object = eventBean.getObject();
            if (object instanceof String) {
                String[] images = ((String) object).split(",");
                uploadImagePaths.addAll(Arrays.asList(images));
                uploadSelectedImages();
            }
        }
    }

    /**
     * Uploads all collected paths for this item. On success the screenshot gate opens and the
     * upload button is locked as submitted.
     */
    private void uploadSelectedImages() {
        //上传凭证
        JDUploadImageDialog dialog = new JDUploadImageDialog();
        dialog.setListener(new NameValueListener() {

            @Override
            public void onValueChanged(String s, float v) {
                screenshotReady = true;
                //上传成功
                orderShotUpload.setText("已提交");
                orderShotUpload.setEnabled(false);
            }
        });
        dialog.uploadImage(this, uploadImagePaths, goodsDetailInfo.getJoinid(),
                goodsDetailInfo.getGoodsId());
    }


    /**
     * Records a result code plus the item's goodsId for the caller without closing the activity,
     * so the user can keep working. Code 2 follows a written order number, and code 3 follows
     * evidence, deposit or shop-name completion.
     */
    public void finishWithResult(int result) {
        Intent intent = new Intent();
        intent.putExtra("goodsId", goodsDetailInfo.getGoodsId());
        setResult(result, intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 is acted on. For request 1, both evidence buttons are marked
        // submitted, since only one of them belongs to the current flow. Request 3 locks the
        // deposit buttons.
        if(requestCode == 1){
            if (resultCode == 3) {
                finishWithResult(3);
                evidenceReady = true;
                cartUpload.setEnabled(false);
                cartUpload.setText("已提交");
                followGoodsUpload.setEnabled(false);
                followGoodsUpload.setText("已提交");
            }

        }else if(requestCode == 3){
            if(resultCode == 3){
                perSaleUpload.setText("已上传支付定金凭证");
                btnOrder.setText("已上传支付定金凭证");//预售流程
                perSaleUpload.setEnabled(false);
                btnOrder.setEnabled(false);
                finishWithResult(3);
            }
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back when restoring.
        outState.putParcelable("goodsDetailInfo", goodsDetailInfo);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initContentView, so no events reach a destroyed activity.
        // UMShareAPI resources tied to this activity are released here.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    /**
     * 校对店铺名
     *
     * @param position 店铺名中随机选中的*的索引
     * @param shopName 用户输入的字符
     */
    private void verifyShopName(final int position, String shopName) {
        activity.showWaitDialog(false);
        String taskFundsId = "0";
        if (goodsDetailInfo.getBuystate()
                == -21) {
            taskFundsId = goodsDetailInfo.getTrialId();
        }
        activity.addSubscription(DuamaiApi.checkShopName(taskFundsId, goodsDetailInfo.getGoodsId(), String.valueOf(position),
                shopName, new Action1<String>() {

                    @Override
                    public void call(String result) {
                        onVerifyName(result);
                    }

                    /**
                     * 核对店铺名的回调
                     *
                     * @param result 0或1
                     */
                    private void onVerifyName(String result) {
                        activity.hideWaitDialog();
                        if ("1".equals(result)) {
                            ToastUtil.show("验证成功");
                            verified = true;
                            shop_name_ok.setText("核对成功");
                            shop_name_ok.setEnabled(false);
                            textCheckShopName.setEnabled(false);
                            textCheckShopLink.setEnabled(false);
                            edit_shop_name.setEnabled(false);
                            if (goodsDetailInfo.getBuystate()
                                    == -21) {
                                btnOrder.setText("已补全店铺名");
                                btnOrder.setEnabled(false);
                                finishWithResult(3);
                            }

                        } else {
                            ToastUtil.show("店铺名不正确，请重新核对店铺名");
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable e) {
                        // The inherited error handling runs first, and then the wait dialog is
                        // hidden so the screen is not left blocked.
                        super.call(e);
                        activity.hideWaitDialog();
                    }
                }));
    }


    /**
     * 核对店铺连接
     *
     * @param shopUrl 用户输入的链接
     */
    public void verifyShopUrl(final String shopUrl) {
        activity.showWaitDialog(false);
        String taskFundsId = "0";
        if (goodsDetailInfo.getBuystate()
                == -21) {
            taskFundsId = goodsDetailInfo.getTrialId();
        }
        activity.addSubscription(DuamaiApi.checkShopUrl(taskFundsId, goodsDetailInfo.getGoodsId(), goodsDetailInfo
                        .getSource(),
                shopUrl, new Action1<String>() {

                    @Override
                    public void call(String result) {
                        onVerifyUrl(result);
                    }

                    /**
                     * 核对店铺链接的回调
                     *
                     * @param result JSON返回
                     */
                    private void onVerifyUrl(String result) {
                        Logger.logError("核对链接:" + result);
                        activity.hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int result2 = jsonObject.getInt("result");
                            if (1 == result2) {
                                ToastUtil.show("验证成功");
                                verified = true;
                                shop_url_ok.setText("核对成功");
                                shop_url_ok.setEnabled(false);
                                textCheckShopName.setEnabled(false);
                                textCheckShopLink.setEnabled(false);
                                edit_shop_name.setEnabled(false);
                                editCheckUrl.setEnabled(false);
                                if (goodsDetailInfo.getBuystate()
                                        == -21) {
                                    btnOrder.setText("已补全店铺名");
                                    btnOrder.setEnabled(false);
                                    finishWithResult(3);
                                }
                            } else {
                                ToastUtil.show("链接错误，请确认商品是否正确或去核对店铺名");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show("链接验证失败，请确认商品是否正确或去核对店铺名");
                        }
                    }
                }, new ErrorPromptAction() {

                    @Override
                    public void call(Throwable e) {
                        activity.hideWaitDialog();
                        ToastUtil.show("链接验证失败，请确认商品是否正确或去核对店铺名");
                    }
                }));
    }


    /**
     * 随机选择店铺名中的一个*的索引
     *
     * @return -1为店铺名不存在或没有*
     */
    private int randomStarIndex(String shopName) {
        if (TextUtils.isEmpty(shopName) || !shopName.contains("*")) {
            return -1;
        }
        List<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < shopName.length(); i++) {
            if ("*".equals(String.valueOf(shopName.charAt(i)))) {
                indexes.add(i);
            }
        }
        int index = (int) (Math.random() * indexes.size());
        return indexes.get(index);
    }
}
