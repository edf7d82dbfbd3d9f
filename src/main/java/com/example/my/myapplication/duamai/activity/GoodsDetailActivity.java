/*
 * Shows the detail screen for one goods item. The goods id comes from an intent extra or a
 * deep-link URI, the detail is fetched through DuamaiApi, and the parsed GoodsDetailInfo fills the
 * image pager, price texts, countdown, buy button and six recommendation slots. Each network
 * action (buy, trial application, follow, unfollow, evaluations) runs as a subscription whose
 * callbacks hide the wait dialog and update views, and several success paths end in loadGoods so
 * the buy button shows the new state. Shared fields carry state between these steps: goodsInfo
 * holds the latest detail, collectId the follow record, buying blocks repeat purchases, and
 * pendingBuy asks the next fill to open the order flow.
 */
package com.example.my.myapplication.duamai.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.EvaluateAdapter;
import com.example.my.myapplication.duamai.adapter.ImagePagerAdapter3;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AddTriaQuotaBean;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.bean.EvaluateInfo;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.RankingListBean;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.mapper.GoodsDetailParser;
import com.example.my.myapplication.duamai.dialog.CheckNameDialog;
import com.example.my.myapplication.duamai.dialog.CollctCartStepDialog;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.TrailStepDialog;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.example.my.myapplication.duamai.listener.IntCallback;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.fragment.ShareDialogFragment;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.LimitOrderChecker;
import com.example.my.myapplication.duamai.view.CenteredImageSpan;
import com.example.my.myapplication.duamai.view.CustomScrollView;
import com.example.my.myapplication.duamai.view.ListDividerDecoration;
import com.example.my.myapplication.duamai.view.EmptyView;
import com.example.my.myapplication.duamai.view.GoodsShowLayoutView;
import com.example.my.myapplication.duamai.view.ImageViewPager;
import com.example.my.myapplication.duamai.view.ImgTextGroupView;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.example.my.myapplication.duamai.view.TimeTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, NameValueListener,
                                                CustomScrollView.OnScrollListener, TimeTextView.OnTimeEndListener {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so compat views
        // can use vector drawables from resources such as the back_vector icon loaded in onScroll.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Latest successfully parsed detail. It is null until the first load returns and is reset to
     * null when a load fails, which is why most click branches check it before use.
     */
    private GoodsDetailInfo goodsInfo;
    /**
     * goodsId comes from the intent or the deep link. collectId is the follow record id from the
     * server and is null while not followed. tradeNo and appVersion are read from extras only when
     * an explicit goods id was passed, and tradeNo is cleared once an order is written.
     */
    private String goodsId, collectId, tradeNo, appVersion;
    /**
     * Set while a buyGoods request is in flight and cleared by either of its callbacks or by
     * fillGoodsInfo, so taps made during a request are ignored.
     */
    private boolean buying;
    /**
     * showingComments redirects the empty view's retry and the back key to the evaluation list.
     * fromOrder comes from the isFromOrder extra and turns on the shop-name check texts in
     * fillGoodsInfo.
     */
    private boolean showingComments, fromOrder;

    private EmptyView emptyView;
    private CustomScrollView scrollView;
    private TextView titleText, goodsTitle, surplusText, priceText, assureMoneyText, expressageText, detailText, redPacketText, showRedPacketText,
            costMoneyText, warnTipsText, couponText, warnPromptText;
    private ImageButton backButton;
    private Drawable originalBackDrawable, backVectorDrawable;
    private RecyclerView evaluateRecycler;
    private ImageViewPager imagePager;
    private ImgTextGroupView attentionButton, buyButton, chatButton, shareButton;
    private RippleTextView checkOrderButton;
    private ImageView orderTypeIcon, recommendIcon, competitiveIcon, redPacketIcon, showRedPacketIcon;
    private TimeTextView countDownView;
    /**
     * When true, the next fillGoodsInfo opens the order flow and then clears the flag. The step
     * dialogs and the buy-success alert set it just before a reload.
     */
    private boolean pendingBuy;
    private Gson gson;
    /**
     * Text after isFrom= in a deep link. The value wq makes onBackPressed finish directly and
     * stops finish from starting MainActivity.
     */
    private String fromSource;
    /**
     * opened from a link in the intent data
     */
    private boolean fromDeepLink;
    private View warnPromptLayout;

    /**
     * Resolves the goods id in one of three ways: the goodsid extra (which also brings tradeNo,
     * app_version and isFromOrder), a deep-link URI, or the fallback "0". An empty id shows the
     * not-found prompt and skips view lookup, listener setup, the first load and EventBus
     * registration. Otherwise every clickable view is routed to onClick and the first loadGoods
     * runs with initView true.
     */
    @Override
    protected void initView(){
        gson = new Gson();
        scrollView = (CustomScrollView) findViewById(R.id.detail_scroll);

        goodsId = getIntent().getStringExtra("goodsid");
        fromDeepLink = false;
        // No extra was given, so the id must be parsed out of the intent's data URI.
        if (goodsId == null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String value = uri.toString();
                if(value.contains("goodsId=") && value.contains("&isFrom")){
                    // The id is the text between "goodsId=" and "&isFrom"; 8 is the length of
                    // "goodsId=". "...goodsId=123&isFrom=wq" gives "123".
                    goodsId = value.substring(value.indexOf("goodsId=")+8,value.indexOf("&isFrom"));
                    // Everything after isFrom= becomes fromSource. 7 is the length of "isFrom=",
                    // so "...&isFrom=wq" gives "wq".
                    fromSource = value.substring(value.indexOf("isFrom=")+7);
                }else{
                    // Otherwise the id runs from the first "=" to the next "&", so "...?id=123&a=b"
                    // gives "123".
                    goodsId = value.substring(value.indexOf("=") + 1).split("&")[0];
                }
                // Marks the launch as external, so that finish can start MainActivity when none is
                // recorded.
                fromDeepLink = true;
            } else {
                goodsId = "0";//no goods id given, fall back to 0
            }
        }else {
            tradeNo = getIntent().getStringExtra("tradeNo");
            appVersion = getIntent().getStringExtra("app_version");
            fromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        }
        // An empty string from the extra, or a link such as "...?id=&a=b", lands here. The
        // fallback "0" is not empty and is loaded like any other id.
        if (TextUtils.isEmpty(goodsId)) {
            showEmptyView(true, R.string.not_this_goods, 0);
        } else {
            titleText = (TextView) findViewById(R.id.goods_detail_title);
            backButton = (ImageButton) findViewById(R.id.detail_back);
            imagePager = (ImageViewPager) findViewById(R.id.detail_pager);
            attentionButton = (ImgTextGroupView) findViewById(R.id.attention_btn);
            buyButton = (ImgTextGroupView) findViewById(R.id.buy_btn);
            chatButton = (ImgTextGroupView) findViewById(R.id.chat_btn);
            goodsTitle = (TextView) findViewById(R.id.goods_title);
            orderTypeIcon = (ImageView) findViewById(R.id.detail_derection);
            costMoneyText = (TextView) findViewById(R.id.detail_money);
            countDownView = (TimeTextView) findViewById(R.id.detail_count_time);
            surplusText = (TextView) findViewById(R.id.detail_surplus);
            priceText = (TextView) findViewById(R.id.detail_order_money);
            shareButton = (ImgTextGroupView) findViewById(R.id.share_btn);
            assureMoneyText = (TextView) findViewById(R.id.assure_money);
            expressageText = (TextView) findViewById(R.id.defalut_expressage);
            warnPromptText = (TextView) findViewById(R.id.warn_prompt);
            detailText = (TextView) findViewById(R.id.detail_goods);
            checkOrderButton = (RippleTextView) findViewById(R.id.check_bask_order);
            evaluateRecycler = (RecyclerView) findViewById(R.id.check_bask_order_recycler);
            redPacketText = (TextView) findViewById(R.id.hong_bao);
            showRedPacketText = (TextView) findViewById(R.id.hongshow_bao);
            recommendIcon = (ImageView)findViewById(R.id.recommend_iv);
            competitiveIcon = (ImageView)findViewById(R.id.ralvivel_goods);
            warnTipsText = (TextView) findViewById(R.id.warn_tips);
            couponText = (TextView) findViewById(R.id.detail_coupon);
            warnPromptLayout = findViewById(R.id.layout_warn_prompt);
            redPacketIcon = (ImageView)findViewById(R.id.image_hb);
            showRedPacketIcon = (ImageView)findViewById(R.id.image_hbshow);
            // Kept so that onScroll can restore the layout's own back icon once the page is
            // scrolled back near the top.
            originalBackDrawable = backButton.getDrawable();
            scrollView.setOnScrollListener(this);
            backButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            couponText.setOnClickListener(this);
            attentionButton.setOnClickListener(this);
            checkOrderButton.setOnClickListener(this);
            buyButton.setOnClickListener(this);
            countDownView.setOnTimeEndListener(this);
            chatButton.setOnClickListener(this);
            // initView true makes the first result build the image pager and fill the fields that
            // never change on later reloads.
            loadGoods(goodsId, true);
            // Registration is needed for onEventRefresh. onDestroy unregisters it.
            EventBus.getDefault().register(this);
            attentionButton.setImgSelected(false);

            // The six recommendation slots and the course link all go through onClick. The slots
            // reach onRecommendGoodsClick, which reads the bean stored as each slot's tag.
            ready_goods1.setOnClickListener(this);
            ready_goods2.setOnClickListener(this);
            ready_goods3.setOnClickListener(this);
            ready_goods4.setOnClickListener(this);
            ready_goods5.setOnClickListener(this);
            ready_goods6.setOnClickListener(this);
            courseUrl.setOnClickListener(this);
        }

        // Both recommendation rows start hidden. fillReadyGoods shows them only when rankingList
        // holds at least six entries. These two lines run even when the id was empty.
        layout_yipaishou_goods.setVisibility(View.GONE);
        layout_yipaishou_goods2.setVisibility(View.GONE);
    }

    @Override
    protected int setLayoutId(){
        return R.layout.activity_detail;
    }

    /**
     * Dispatches by view id. Share and follow send a user who must log in to LoginActivity first.
     * Most branches that need the detail do nothing while goodsInfo is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_btn:
                startBuy();
                break;
            case R.id.chat_btn:
                // Chat needs the goods id and join id from the detail, so the tap is ignored until
                // a detail has loaded.
                if (goodsInfo == null) break;
                String chatBase = "http://kf.mall.example/ServiceProject/H5ChatWindow.do?sourceId=%s&sourceName=%s&goodsId=%d&entranceType=2";
                String userId = SampleApplicationLike.mInstance.getUserId();
                // The id is formatted with %d under Locale.ENGLISH so digits stay ASCII. A missing
                // user id becomes "", and a missing saved name becomes "not_name".
                chatBase = String.format(Locale.ENGLISH,chatBase,userId == null ? "":userId,(String) SpUtils.get(this,"userName","not_name"),Integer.valueOf(TextFormatUtils.parseIntSafe(goodsInfo.getGoodsId())));
                Intent intent = new Intent();
                String joinid = goodsInfo.getJoinid();
                // joinId is added only when present. For example, a joinid of "55" appends
                // "&joinId=55" to the formatted chat address before the browser opens it.
                if(!TextUtils.isEmpty(joinid))chatBase = chatBase+"&joinId="+joinid;
                UrlRouter.startBrowser(activity,chatBase);
                break;
            case R.id.share_btn:
                if(SampleApplicationLike.mInstance.isNeedLogin()){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    if(goodsInfo!=null)showShareDialog();
                }
                break;
            case R.id.detail_back:
                onBackPressed();
                break;
            case R.id.attention_btn:
                if(SampleApplicationLike.mInstance.isNeedLogin()){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    if (goodsInfo != null) {
                        // collectId null means not followed, so the same button toggles between
                        // adding and cancelling the follow record.
                        if(collectId == null) {
                            addAttention();
                        }else{
                            cancelAttention();
                        }
                    }
                }
                break;
            case R.id.check_bask_order:
                // Opens the evaluation list for this goods in its own activity, passing the id
                // from the loaded detail.
                if(goodsInfo!= null){
                    Intent intent2 = new Intent(this, GoodsDetailVFansActivity.class);
                    intent2.putExtra("goodsId", goodsInfo.getGoodsId());
                    startActivity(intent2);
                }
                break;
            case R.id.detail_coupon:
                UrlRouter.openCouponUrl(this,goodsInfo.getCouponhref());
                break;
            case R.id.courseUrl:
                // Only a non-empty course link opens a web page. The view itself is shown only
                // when fillGoodsInfo finds a link.
                String url = goodsInfo.getCourseUrl();
                if(!TextUtils.isEmpty(url)){
                    UrlRouter.openWebPage(this, url,null);
                }
                break;
            case R.id.hong_bao:
            // Both red-packet amount labels open the same help page. Their listeners are set only
            // when the matching amount is positive.
            case R.id.hongshow_bao:
                UrlRouter.openWebPage(activity,"http://help.mall.example/web/buyerCenter?contentId=516",null);
                break;
            case R.id.ready_goods1:
            case R.id.ready_goods2:
            case R.id.ready_goods3:
            case R.id.ready_goods4:
            case R.id.ready_goods5:
            case R.id.ready_goods6:
                // Each slot carries its RankingListBean.DataBean as its view tag, which
                // bindGoodsView sets.
                onRecommendGoodsClick(v);
                break;

            default:
                break;
        }
    }

    /**
     * Routes the buy tap by buystate after two checks: login first, then a blocking dialog when
     * isNotCanBuy. State 4 opens the order dialog or goes straight to shopping. States 11 and 10
     * start shopping with false and true. State -2 applies for a trial after the bind check. State
     * -21 shows the name-choice dialog. State 13 only toasts. Every other state sends a purchase
     * request, guarded by checkMustBind(true).
     */
    private void startBuy() {
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (goodsInfo != null) {
            if(goodsInfo.isNotCanBuy()){
                DialogHelper.getDialog(this, "系统提示", this.getString(R.string.not_plabel_toast)+ TextFormatUtils.nullToEmpty(goodsInfo.getLabelTips()));
                return;
            }
            if (goodsInfo.getBuystate() == 4) {
                // Within state 4, action 16 with pstate 0 or 1 goes straight to shopping. The
                // third argument is false in this branch because buystate was just found to be 4.
                if(goodsInfo.getAction() == 16 && (goodsInfo.getPstate() == 0 || goodsInfo.getPstate() == 1)){
                    WriteOrderDialog.startShopping(this, goodsInfo, goodsInfo.getBuystate() != 4, tradeNo);
                }else {
                    // Passing this as the listener lets the dialog report a written order through
                    // onValueChanged.
                    WriteOrderDialog.show(this, appVersion, tradeNo, goodsInfo.getJoinid(), goodsInfo, true, getSupportFragmentManager(), this);
                }
            } else if (goodsInfo.getBuystate() == 11) {
                WriteOrderDialog.startShopping(this, goodsInfo, false, tradeNo);
            } else if (goodsInfo.getBuystate() == 10) {
                WriteOrderDialog.startShopping(this, goodsInfo, true, tradeNo);
            }else if(goodsInfo.getBuystate() == -2){
                if(checkMustBind(false)){
                    applyTrial();
                }
            } else if (goodsInfo.getBuystate() == -21) {
                showChoiceDialog();
            } else if (goodsInfo.getBuystate() == 13) {
                ToastUtil.showToast(getApplicationContext(),"只有抢购过该商家其它活动才可以抢购该活动");
            } else if (checkMustBind(true)) {
                buyGoods();
            }
        }
    }

    /**
     * 提示进行绑定
     */
    private boolean checkMustBind(boolean isBuy) {
        //检测隐式绑定,如果继续执行则下单账号必须和签约账号一致
        final int mustBind = SampleApplicationLike.mInstance.isMustBind;
        // Only sources 1, 2 and 4 are checked, and only for trial goods (-2) or selected goods. A
        // mustBind of -1 or -2 shows the bind dialog and returns false, so the caller does not
        // proceed. Any other value, or any other source, returns true.
        int source = goodsInfo.getSource();
        if((1 == source || 2==source || 4 ==source) && (goodsInfo.getBuystate() == -2 || goodsInfo.isSelected())){
            //淘系活动,需要向进行类型检测
            if(mustBind == -1 || mustBind == -2){
                // Sets the negative button label. With -1 the user may continue (to buy when isBuy
                // is true, to apply otherwise). With -2 the button only cancels. For example,
                // mustBind -1 with isBuy false gives the continue-applying label.
                String cancelStr = mustBind == -1 ? isBuy ?"继续购买":"继续申请":"取消";
                AlertDialog dialog = DialogHelper.getDialog(this,"温馨提示",
                        "该类型活动需要绑定淘宝帐号才能抢购，并且下单的帐号需要和绑定的淘宝帐号一致，谢谢大家的配合！",
                        cancelStr,"去绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button always goes to the account-binding screen,
                                // whichever mustBind value opened the dialog.
                                UserInfoActivity.launchTbAccount(GoodsDetailActivity.this,null,true);
                            }
                        },new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With -2 the negative button just closes the dialog. With -1 it
                                // runs the action the caller skipped, because checkMustBind
                                // returned false.
                                if(mustBind == -1){
                                    if(isBuy){
                                        //CASE 继续购买
                                        buyGoods();
                                    }else {
                                        //申请
                                        applyTrial();
                                    }
                                }
                            }
                        });
                // The dialog can be dismissed by back or by touching outside, and neither runs the
                // buy or apply action.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                return false;
            }
        }

        return true;
    }

    private void showChoiceDialog(){
        // When the choice dialog reports a value, a CheckNameDialog is shown for the same goods.
        // The key it returns is loaded as a goods id without rebuilding the pager.
        final WriteOrderDialog.ChoiceDialog dialog = new WriteOrderDialog.ChoiceDialog(this,getSupportFragmentManager(),goodsInfo, tradeNo, new NameValueListener() {
            @Override
            public void onValueChanged(String key, float value) {
                CheckNameDialog fragment = new CheckNameDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("goodsDetailInfo", goodsInfo);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "CheckNameDialog");

                fragment.setListener(new NameValueListener() {
                    @Override
                    public void onValueChanged(String key, float value) {
                        //需要更新详情
                        loadGoods(key, false);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Requests a trial quota for goodsId, and the reply is parsed into AddTriaQuotaBean. On
     * success TrailStepDialog is shown: its positive button finishes the screen, its other button
     * sets pendingBuy, and its dismissal reloads, so the reload can open the order flow. On
     * failure the server content is shown, or a complete-your-profile dialog when tips names
     * missing fields.
     */
    private void applyTrial() {
        showWaitDialog(false);
        addSubscription(DuamaiApi.applyTrialQuota(goodsId, new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                Logger.logError("ssss=>"+s);
                hideWaitDialog();

                try {
                    AddTriaQuotaBean data = gson.fromJson(s, AddTriaQuotaBean.class);
                    String content = data.getContent();
                    boolean result = data.getBool();
                    if (result) {
                        TrailStepDialog stepDialog = new TrailStepDialog(GoodsDetailActivity.this);
                        stepDialog.showDialog(GoodsDetailActivity.this, goodsInfo, new TrailStepDialog.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean positive) {
                                // positive finishes the screen. Otherwise pendingBuy stays true,
                                // and the reload started by onDismiss calls
                                // WriteOrderDialog.startShopping from fillGoodsInfo.
                                pendingBuy = !positive;
                                if (!pendingBuy) {
                                    finish();
                                }
                            }
                        });
                        stepDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                loadGoods(goodsId, false);
                            }
                        });

                    } else {
                        // A failure with content but no tips shows that content as it is. A
                        // failure with no content at all shows a generic failure text.
                        if(!TextUtils.isEmpty(content)){
                            String tips = data.getTips();
                            if(!TextUtils.isEmpty(tips)) {
                                // The profile dialog's OK button closes it and calls
                                // goBindAccount, which fetches personal info before opening the
                                // completion screen.
                                @SuppressLint("InflateParams")
                                View view = View.inflate(GoodsDetailActivity.this,R.layout.dialog_complete_user_info,null);
                                final AlertDialog alert = DialogHelper.getDialog(GoodsDetailActivity.this, "",view);
                                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        goBindAccount();
                                    }
                                });
                                ((TextView)view.findViewById(R.id.text)).setText("\t\t您的"+tips+"还未完善，该类型的活动只有完善相关资料才能申请，请去完善您的基本资料。");
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                            }else {
                                DialogHelper.getDialog(GoodsDetailActivity.this, GoodsDetailActivity.this.getString(R.string.warm_hint), content);
                            }
                        }else {
                            DialogHelper.getDialog(GoodsDetailActivity.this, GoodsDetailActivity.this.getString(R.string.warm_hint), "申请失败");
                        }
                    }
                } catch (Exception e) {
                    // Any parsing or dialog error ends in a failure toast. The wait dialog was
                    // already hidden above.
                    e.printStackTrace();
                    ToastUtil.showToast("申请失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // A request error hides the wait dialog too, so it never stays on screen after a
                // failed call.
                hideWaitDialog();
                ToastUtil.showToast("申请失败");
            }
        }));

    }

    /**
     * 查看推荐商品详情
     * @param v
     */
    private void onRecommendGoodsClick(View v){
        // A slot that was never bound to a bean has no DataBean tag, so a tap there does nothing.
        if(v.getTag() instanceof RankingListBean.DataBean){
            Logger.logError("onRecommendViewClick");
            RankingListBean.DataBean bean = (RankingListBean.DataBean)v.getTag();
            String specialId = String.valueOf(bean.getId());
            String goodsId = bean.getGoodsId();

            // The base address is read from saved settings under taokeDetail, with a built-in
            // default. The path appends "/1/", the goods id and the bean id. For example, goods
            // "88" with id 5 gives base + "/1/88/5?source=APP".
            String taokeDetail = (String) SpUtils.get(this, "taokeDetail", "http://wac.deals.example/?#/1/neibugou/detail");
            String taokeUrl = taokeDetail+"/1/"+goodsId+"/"+specialId+"?source=APP";

            UrlRouter.openWebPage(activity,taokeUrl,null);
        }
    }

    /**
     * Fetches personal info. If login_out is false, the session is cleared and LoginActivity
     * opens. Otherwise isMustBind is refreshed from the reply and the complete-info screen opens
     * with the fetched data. Parse errors are only printed.
     */
    public void goBindAccount() {
        addSubscription(DuamaiApi.getPersonalInfo(true, new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String o) {
                try {
                    Gson gson = new Gson();
                    PersonalInfo result = gson.fromJson(o, PersonalInfo.class);
                    if (!result.isLogin_out()) {
                        SampleApplicationLike.mInstance.loginOut();
                        startActivity(new Intent(GoodsDetailActivity.this,LoginActivity.class));
                    } else {
                        SampleApplicationLike.mInstance.isMustBind = result.getIsMustBind();
                        //防止没有填写基本信息
                        UserInfoActivity.launchCompleteInfo(GoodsDetailActivity.this,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    private void jumpToOrder() {
        // Runs when a pager image is tapped. If bit 0 of display is set, or its low three bits
        // equal 4, the jump is blocked unless those low bits are 7. Display 5 (101) is blocked, 7
        // passes, 2 passes and 4 is blocked. fillGoodsInfo uses the same rule for goodsForbid.
        if((goodsInfo.getDisplay() & 1) > 0 || (goodsInfo.getDisplay() & 7) == 4) {
            if((goodsInfo.getDisplay() & 7) != 7){
                return;
            }
        }
        int buyState = goodsInfo.getBuystate();
        // Only states 5, 10, 11 and 4 go on. When WriteOrderDialog.isTaokouling accepts the goods
        // token, the shop app opens instead of the order page.
        if (buyState == 5 || buyState == 10 || buyState == 11 || buyState == 4) {
            if(WriteOrderDialog.isTaokouLing(GoodsDetailActivity.this,goodsInfo.getTaokouling())){
                UrlRouter.openTaobaoApp(GoodsDetailActivity.this);
                return;
            }
            // Order type 6 and states 10 and 11 stop here, so only states 4 and 5 with another
            // order type reach the order URL.
            if (goodsInfo.getOrderType() == 6|| goodsInfo.getBuystate() == 10 || goodsInfo.getBuystate() == 11) {
                return;
            }
            // An empty order URL shows an error toast instead of opening a blank page.
            if(TextUtils.isEmpty(goodsInfo.getOrderUrl())){
                ToastUtil.showToast("活动信息异常");
            }else {
                UrlRouter.openGoodsDetail(this, goodsInfo.getOrderUrl(), goodsInfo);
            }
        }
    }

    /**
     * Builds the share arguments from goodsInfo: the first image, the cost money without its first
     * character, and the price cut from the price text. The price is the text between the
     * three-character 下单价 marker and the first 元, so "...下单价12.5元" yields "12.5". An exception
     * from any step is swallowed, and then no dialog appears.
     */
    private void showShareDialog() {
        try {
            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("goodsid", goodsId);
            bundle.putString("uid", SampleApplicationLike.mInstance.getUserId());
            bundle.putString("path", (String) goodsInfo.getImg().get(0));
            bundle.putString("CostMoney", goodsInfo.getCostMoneyString().substring(1));
            String priceString = goodsInfo.getPriceString();
            priceString = priceString.substring(priceString.indexOf("下单价")+3, priceString.indexOf("元"));
            bundle.putString("price", priceString);
            bundle.putString("Goodstitle", goodsInfo.getGoodstitle());
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "dialog");
        }catch (Exception e){

        }
    }

    /**
     * Returns without any change when DensityUtils.getNetworkType() is zero or less. Otherwise it
     * shows the wait dialog and fetches the detail with the current token, and GoodsDetailParser
     * turns the reply into GoodsDetailInfo. A null result shows the not-found prompt. Any other
     * result replaces goodsInfo, builds the pager only when initView is true, and refills the
     * views.
     */
    private void loadGoods(final String goodsId, final boolean initView) {
        if(DensityUtils.getNetworkType() <= 0){
            return;
        }
        showWaitDialog(false);
        String token = DuamaiApi.getToken();
        addSubscription(DuamaiApi.getGoodsDetail(goodsId,token,new GoodsDetailParser(token,initView), new Action1() {
            @Override
            public void call(Object o) {
                handleGoodsInfo((GoodsDetailInfo) o);
            }

            public void handleGoodsInfo(GoodsDetailInfo result) {
                hideWaitDialog();
                // Called with false on success, so a prompt left by an earlier failure hides again
                // and the scroll view returns.
                showEmptyView(result == null, R.string.not_this_goods, 0);
                if (result != null) {
                    goodsInfo = result;
                    if (initView) {
                        initImagePager();
                    }
                    fillGoodsInfo(initView);
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
                // Clearing goodsInfo makes the empty view's retry call loadGoods with initView
                // true, which rebuilds the pager and the static fields.
                goodsInfo = null;
                showEmptyView(true, getPromptTextId(throwable), R.string.click_refresh);
            }
        }));
    }

    /**
     * Sends the buy request one at a time. The reply's bool flag decides the outcome: true
     * disables the buy button and shows the success hint, and false reads the content and
     * login_out fields.
     */
    private void buyGoods() {
        if (buying) {//防止重复点击
            return;
        }
        buying = true;
        showWaitDialog(false, R.string.buying);
        MobclickAgent.onEvent(this, "ralvivel_buy");
        addSubscription(DuamaiApi.buyGoods(goodsInfo.getGoodsId(), new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                buying = false;
                hideWaitDialog();

                try {
                    JSONObject data = new JSONObject(s);
                    // The buy button is made unclickable at once after success, so it cannot be
                    // tapped again before the reload refreshes it.
                    if (data.getBoolean("bool")) {
                        buyButton.setClickable(false);
                        boolean feedback = goodsInfo.getAction()==1||(goodsInfo.getAction()==2&&
                                (goodsInfo.getSource()!=3 || goodsInfo.getSource()!=R.drawable.jingdong_icon));
                        showBuyHint(true,getString(feedback?R.string.buy_sucess_hint2:R.string.buy_sucess_hint) ,false);
                        MobclickAgent.onEvent(GoodsDetailActivity.this, "ralvivel_buy_success");
                    } else {
                        String warning = data.getString("content");
                        MobclickAgent.onEvent(GoodsDetailActivity.this, "ralvivel_buy_error", warning);
                        // A login_out of false (negated here to true) means the session has ended:
                        // the user is logged out and the login prompt is shown. When the key is
                        // missing, getBoolean throws, result stays false and the plain failure
                        // hint is used.
                        boolean result = false;
                        try {
                            result = !data.getBoolean("login_out");
                        } catch (Exception ignored) {
                        }

                        if (result) {
                            SampleApplicationLike.mInstance.loginOut();
                            showBuyHint(false, warning,true);
                        } else {
                            // Empty server text is replaced by a fixed fallback message, so the
                            // dialog is never blank.
                            warning = TextUtils.isEmpty(warning) ? "差一点就被你抢到啦!" : warning;
                            showBuyHint(false, warning,false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("抢购失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // buying is cleared before anything else in the error path, so a later tap can
                // retry even if a step after it throws.
                buying = false;
                super.call(throwable);
                ToastUtil.showToast("抢购失败");
                MobclickAgent.onEvent(GoodsDetailActivity.this, "  ralvivel_buy_error", throwable.toString());
                hideWaitDialog();
            }
        }));
    }

    private void checkAttention() {
        // Any reply other than "0" is stored as collectId and marks the button as followed. A
        // reply of "0" leaves the button in its not-followed state from initView.
        addSubscription(DuamaiApi.checkCollect(goodsId, new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String result) {
                if (!"0".equals(result)) {
                    attentionButton.setCannotClick(R.string.cancle_attention);
                    attentionButton.setImgSelected(true);
                    collectId = result;
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // errors are ignored silently here
            }
        }));
    }

    /**
     * Reads result from the reply. A string longer than two characters is a new collect id and is
     * broadcast as an empty CollectListBean. "0" also marks the goods as followed, and collectId
     * stays "0". Anything else resets collectId and, read as an int, -3 forces a new login. For
     * example, "12345" follows, "-3" logs out and "-1" shows the failure toast.
     */
    private void addAttention() {
        showWaitDialog(false, R.string.attentioning);
        addSubscription(DuamaiApi.addCollect(goodsInfo.getGoodsId(), new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                hideWaitDialog();

                try {
                    JSONObject object = new JSONObject(s);
                    collectId = object.getString("result");
                    if (collectId.length() > 2) {
                        attentionButton.setCannotClick(R.string.cancle_attention);
                        attentionButton.setImgSelected(true);
                        EventBus.getDefault().post(new CollectListBean());
                        //CollectListBean的id值未更新
                        ToastUtil.show(getApplicationContext(), R.string.success_attention);
                    } else if (collectId.equals("0")) {
                        attentionButton.setCannotClick(R.string.cancle_attention);
                        attentionButton.setImgSelected(true);
                        ToastUtil.show(getApplicationContext(),R.string.success_attention);
                    } else {
                        collectId = null;
                        int result = object.getInt("result");
                        if (result == -3) {
                            SampleApplicationLike.mInstance.loginOut();
                            startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                            ToastUtil.show(getApplicationContext(), R.string.login_timeout);
                        } else {
                            ToastUtil.show(getApplicationContext(), R.string.fail_attention);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * Cancels the follow record by collectId. On success it resets the button and clears
     * collectId. A failure whose content mentions login (登录) clears the session and opens
     * LoginActivity. The server content is toasted whenever the reply parses, and the wait dialog
     * hides after parsing in either case.
     */
    private void cancelAttention() {
        showWaitDialog(false,R.string.deleting);
        addSubscription(DuamaiApi.cancelCollect(collectId, new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                Logger.logError("s=" + s);

                try {
                    JSONObject object = new JSONObject(s);
                    String result = object.getString("content");
                    if (object.getBoolean("bool")) {
                        CollectListBean bean = new CollectListBean();
                        // The id is set before collectId is cleared, so EventBus subscribers can
                        // tell which record was removed.
                        bean.setId(collectId);
                        EventBus.getDefault().post(bean);
                        attentionButton.setCannotClick(R.string.i_want_attention);
                        attentionButton.setImgSelected(false);
                        collectId = null;
                    }else if (result.contains("登录")) {
                        SampleApplicationLike.mInstance.loginOut();
                        startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                    }
                    ToastUtil.show(getApplicationContext(), result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * Fetches the evaluations and reads the rows array with Gson as a list of EvaluateInfo. A
     * non-empty list shows the recycler with a new adapter. An empty list hides it and shows the
     * no-evaluation prompt. On an error the recycler is hidden and a retry prompt appears, whose
     * tap calls this method again while showingComments is true.
     */
    private void loadEvaluate() {
        showWaitDialog(false);
        addSubscription(DuamaiApi.getEvaluateList(goodsId, (Action1) new Action1() {
            @Override
            public void call(Object o) {
                handleEvaluate((String) o);
            }

            public void handleEvaluate(String s) {
                Logger.logError(s);
                try {
                    JSONObject object = new JSONObject(s);
                    List<EvaluateInfo> evaluateList = gson.fromJson(object.getJSONArray("rows").toString(),
                            new TypeToken<List<EvaluateInfo>>() {}.getType());
                    if (evaluateList != null && evaluateList.size() > 0) {
                        evaluateRecycler.setVisibility(View.VISIBLE);
                        evaluateRecycler.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this));
                        evaluateRecycler.addItemDecoration(new ListDividerDecoration(GoodsDetailActivity.this,1,
                                R.drawable.shape_rectange_divider));
                        evaluateRecycler.setAdapter(new EvaluateAdapter(GoodsDetailActivity.this, evaluateList));
                    } else {
                        evaluateRecycler.setVisibility(View.GONE);
                        showEmptyView(true, R.string.order_bask_prompt, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideWaitDialog();
            }
        }, (Action1) new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
                evaluateRecycler.setVisibility(View.GONE);
                showEmptyView(true, getPromptTextId(throwable), R.string.click_refresh);
            }
        }));
    }

    /**
     * all mirrors loadGoods' initView and covers fields that do not change between reloads. The
     * stock text, countdown, buy button, pending order, recommendations and check texts are
     * refreshed on every load. buying is cleared first so that a reload after a purchase attempt
     * lets the user buy again.
     */
    private void fillGoodsInfo(boolean all) {
        buying = false;
        int sourceIdRes = goodsInfo.getSourceId();

        if (all) {
            // A non-zero source icon replaces the two-character placeholder prefix with a centred
            // image span, so the title shows the icon followed by the goods title.
            if(sourceIdRes != 0){
                String title = "补位"+goodsInfo.getGoodstitle();
                SpannableString str = new SpannableString(title);

                CenteredImageSpan span = new CenteredImageSpan(this, sourceIdRes);
                str.setSpan(span,0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsTitle.setText(str);
            }else
                goodsTitle.setText(goodsInfo.getGoodstitle());

            int orderTypeIconId = goodsInfo.getOrderTypeId();
            // An icon id of 0 means this order type has no icon, so the view is hidden rather than
            // left with a stale image.
            if (orderTypeIconId == 0)
                orderTypeIcon.setVisibility(View.GONE);
            else
                orderTypeIcon.setImageResource(orderTypeIconId);
            // The warning template row is shown only when the detail carries non-empty template
            // text.
            if (!TextUtils.isEmpty(goodsInfo.getDetailTemplate())) {
                warnPromptText.setText(goodsInfo.getDetailTemplate());
            }else {
                warnPromptLayout.setVisibility(View.GONE);
            }

            costMoneyText.setText(goodsInfo.getCostMoneyString());
            // The red-packet amounts appear only when positive. The click listener is attached at
            // the same point, so the hidden labels never open the help page.
            if(goodsInfo.getSingleCash()>0){
                redPacketText.setVisibility(View.VISIBLE);
                redPacketIcon.setVisibility(View.VISIBLE);
                Logger.logError("红包="+goodsInfo.getSingleCash());
                redPacketText.setText(""+goodsInfo.getSingleCash());
                redPacketText.setOnClickListener(this);
            }
            if(goodsInfo.getSingleShowCash()>0){
                showRedPacketText.setVisibility(View.VISIBLE);
                showRedPacketIcon.setVisibility(View.VISIBLE);
                Logger.logError("晒单红包="+goodsInfo.getSingleShowCash());
                showRedPacketText.setText(""+goodsInfo.getSingleShowCash());
                showRedPacketText.setOnClickListener(this);

            }
            priceText.setText(goodsInfo.getPriceString());
            assureMoneyText.setText(goodsInfo.getMoney());
            expressageText.setText(goodsInfo.getSearchDefaultExpress());
            // Runs of blank lines in the detail text are collapsed before display, and a null
            // detail shows as empty.
            detailText.setText(trimBlankLines(goodsInfo.getDetail()));
            if (!TextUtils.isEmpty(goodsInfo.getCouponhref())) {
                couponText.setVisibility(View.VISIBLE);
            }
            if (goodsInfo.getRank() == 2) {
                recommendIcon.setVisibility(View.VISIBLE);
                recommendIcon.setImageResource(R.drawable.recommend);
            }
            if (goodsInfo.getIsCompetitiveGoods() == 1) {
                competitiveIcon.setVisibility(View.VISIBLE);
                competitiveIcon.setImageResource(R.drawable.ralvivel_goods);
            }
            if (goodsInfo.getWarnTips() != null) {
                warnTipsText.setText(goodsInfo.getWarnTips());
            }
        }
        // Refreshed on every load, unlike the block above, so the remaining count follows each
        // reload.
        surplusText.setText(goodsInfo.getNextSplitUplineNum());

        // The countdown value is divided by 1000 with the remainder dropped, so 90500 becomes 90.
        // When it reaches zero, onTimeEnd runs.
        countDownView.startCountdown(getString(goodsInfo.getTimePrompt()), goodsInfo.getCountDownTime() / 1000L);

        int buyState = goodsInfo.getBuystate();
        // Same display rule as jumpToOrder: bit 0 set, or low three bits equal to 4, makes the
        // goods forbidden unless those low bits are 7.
        boolean goodsForbid = (goodsInfo.getDisplay() & 1) > 0 || (goodsInfo.getDisplay() & 7) == 4;
        if((goodsInfo.getDisplay() & 7) == 7){
            //如果是7则显示
            goodsForbid = false;
        }
        // The states that allow buying are 4, 3 with state 1, 10, 11, 12, 13, -2 and -21, and only
        // when the display rule does not forbid the goods.
        boolean canBuy = (buyState == 4 || (buyState == 3 && goodsInfo.getState() == 1) || buyState == 10 || buyState == 11 || buyState == 12||buyState == 13||buyState == -2||buyState == -21) && !goodsForbid;
        // State 4 with action 16 turns buying off when pnum is non-zero and pstate is 2 or 0. This
        // matches startBuy, which treats pstate 0 and 1 as direct shopping.
        if(buyState == 4 && goodsInfo.getAction() == 16&& goodsInfo.getPnum() != 0&&(goodsInfo.getPstate() == 2||goodsInfo.getPstate() == 0)){
            canBuy = false;
        }
        // Priority order for the button: first the already-bought state with a trade number, then
        // the user's own goods, then canBuy. State 13 stays clickable but grey, so startBuy can
        // explain why with a toast.
        if (buyState == 5 && !TextUtils.isEmpty(tradeNo)) {
            buyButton.setClickable(false);
            buyButton.setCannotClick(R.string.already_buy);
            buyButton.setBackgroundColor(Color.GRAY);
        } else if (!SampleApplicationLike.mInstance.isNeedLogin() && SampleApplicationLike.mInstance.getUserId().equals(goodsInfo.getUserid())) {
            buyButton.setClickable(false);
            buyButton.setCannotClick(goodsInfo.getBuyStateText());
            buyButton.setBackgroundColor(Color.GRAY);
        }else {
            buyButton.setClickable(canBuy);
            buyButton.setCannotClick(goodsInfo.getBuyStateText());
            buyButton.setBackgroundColor(canBuy && buyState != 13? getResources().getColor(R.color.colorPrimaryDark) : Color.GRAY);
            // isNotCanBuy overrides canBuy. The button stays clickable but grey, so startBuy can
            // show the reason dialog instead.
            if(goodsInfo.isNotCanBuy()){
                buyButton.setClickable(true);
                buyButton.setCannotClick(R.string.not_plabel_btn);
                buyButton.setBackgroundColor(Color.GRAY);
            }
        }

        if (goodsForbid) {
            attentionButton.setVisibility(View.GONE);
        }
        // The follow state is queried only for a logged-in user and only on full fills, so reloads
        // do not repeat the request.
        if (!SampleApplicationLike.mInstance.isNeedLogin()) {
            if (all)
                checkAttention();
        }
        // Consumes the request left by a step dialog or the buy-success alert. The goods id is
        // saved under "goodsId" before shopping starts, and the third argument is true for every
        // state except 4.
        if (pendingBuy) {
            SpUtils.put(getApplicationContext(),"goodsId",goodsId);
            WriteOrderDialog.startShopping(this, goodsInfo, goodsInfo.getBuystate() != 4,tradeNo);
            pendingBuy = false;
        }
        // The recommendation slots are rebound on every fill, so a reload can pick a different
        // random run of six.
        fillReadyGoods();

        //抢购任务过来的信息
        if(fromOrder){
            // Only screens opened with isFromOrder show the check texts.
            text_check.setVisibility(View.VISIBLE);

            //需要核对店铺名
            if(goodsInfo.getOrderType() == 6){
                // Order type 6 with a search keyword shows the shop-name check. For the listed
                // source ids, which include the taobao and alibaba icon resources, a second line
                // shows getSearchShopName2.
                if(!TextUtils.isEmpty(goodsInfo.getSearchKeyword())){
                    text_check_shop_name.setVisibility(View.VISIBLE);
                    if(sourceIdRes == 1||sourceIdRes == 2||sourceIdRes == 4||sourceIdRes == R.drawable.taobao_icon||sourceIdRes == R.drawable.alibaba_icon||sourceIdRes == 13||sourceIdRes == 12){
                        text_check_wangwang.setVisibility(View.VISIBLE);
                        text_check_shop_name.setText("核旺旺名："+ TextFormatUtils.nullToEmpty(goodsInfo.getSearchShopName()));
                        text_check_wangwang.setText("核对店铺名："+TextFormatUtils.nullToEmpty(goodsInfo.getSearchShopName2()));
                    }else
                        text_check_shop_name.setText("核对店铺名："+TextFormatUtils.nullToEmpty(goodsInfo.getSearchShopName()));
                }
            }
        }

        // The remaining trial count is shown only while the goods is in trial state, and is hidden
        // otherwise so a reload can clear it.
        if(goodsInfo.isTrialState()){
            detail_surplus_trail.setVisibility(View.VISIBLE);
            detail_surplus_trail.setText("剩余申请名额："+TextFormatUtils.nullToEmpty(goodsInfo.getLastTrialNum()));
        }else {
            detail_surplus_trail.setVisibility(View.GONE);
        }

        // isTrial "1" selects the trial process image, and any other value, null included, selects
        // the normal one.
        if("1".equals(goodsInfo.getIsTrial())){
            iv_process.setImageResource(R.drawable.buying_process_trail);
        }else {
            iv_process.setImageResource(R.drawable.buying_process);
        }
        // The course link is shown, underlined and antialiased only when a link exists. Its tap
        // opens the page from onClick.
        if(!TextUtils.isEmpty(goodsInfo.getCourseUrl())){
            courseUrl.setVisibility(View.VISIBLE);
            courseUrl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            courseUrl.getPaint().setAntiAlias(true);
        }
    }
    @BindView(R.id.courseUrl)
    TextView courseUrl;

    /**
     * Collapses any run of three or more newlines down to two, repeating until no triple is left.
     * For example, "a\n\n\n\nb" becomes "a\n\n\nb" after one pass and "a\n\nb" after two. A null
     * input gives "".
     */
    private String trimBlankLines(String src){
        if(src == null){
            return "";
        }
        while(src.contains("\n\n\n")){
            src = src.replace("\n\n\n","\n\n");
        }
        return src;
    }

    @BindView(R.id.detail_surplus_trail)
    TextView detail_surplus_trail;
    @BindView(R.id.text_check)
    TextView text_check;
    @BindView(R.id.text_check_shop_name)
    TextView text_check_shop_name;
    @BindView(R.id.text_check_wangwang)
    TextView text_check_wangwang;
    @BindView(R.id.iv_process)
    ImageView iv_process;

    /**
     * Builds square pages sized to the screen width, and no images leaves the pager untouched.
     * Tapping a page calls jumpToOrder. The offscreen limit keeps every other page loaded: 5
     * images give 4, while 1 or 2 images give 2.
     */
    private void initImagePager() {
        if (goodsInfo.getImg() != null && goodsInfo.getImg().size() > 0) {
            int width = DensityUtils.getScreenWidth(getApplicationContext());
            ImagePagerAdapter3 adapter = new ImagePagerAdapter3(this, goodsInfo.getImg(), width, width);
            adapter.setListener(new IntCallback() {
                @Override
                public void onSelect(int position) {
                    jumpToOrder();
                }
            });
            imagePager.setOffscreenPageLimit(goodsInfo.getImg().size() > 2 ? goodsInfo.getImg().size() - 1 : 2);
            imagePager.setAdapter(this,adapter,null,0,false);
        }
    }

    /**
     * show buy hint alert dialog,
     *
     * @param success      whether success buy or not
     * @param hint         hint
     * @param isLoginError whether login error
     */

    private void showBuyHint(boolean success, String hint, final boolean isLoginError) {
        // On success, actions 1 and 2 show the collect-cart step dialog, and other actions show
        // the warning alert whose confirm sets pendingBuy and reloads so that fillGoodsInfo opens
        // the order flow. On failure there are three cases: a login error offers a login link, a
        // not-allowed profile offers the profile screen, and any other failure shows the plain
        // message.
        if (success) {
            if(goodsInfo.getAction() == 1||goodsInfo.getAction() == 2) {
                final CollctCartStepDialog dialog = new CollctCartStepDialog(this);
                dialog.showDialog(GoodsDetailActivity.this, goodsInfo, new CollctCartStepDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean positive) {
                        // positive finishes the screen. Otherwise pendingBuy makes the reload in
                        // onDismiss start shopping.
                        pendingBuy = !positive;
                        if (!pendingBuy) {
                            finish();
                        }
                    }

                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadGoods(goodsId, false);
                    }
                });
            }else {
                // The confirm label is the first-payment text for action 16 and the go-to-order
                // text otherwise.
                String goTime = getString(R.string.go_to_order);

                if (goodsInfo.getAction() == 16) {
                    goTime = getString(R.string.go_first_payment);
                }else{
                    goTime = getString(R.string.go_to_order);
                }
                View view = View.inflate(this, R.layout.view_taobao_warning, null);
                ((TextView) view.findViewById(R.id.message)).setText(hint);
                TextView warning = (TextView) view.findViewById(R.id.warning);
                // The warning line appears only when LimitOrderChecker accepts the goods. Tapping
                // it passes a fixed string to DensityUtils.copyText and shows a toast.
                if (LimitOrderChecker.isEligibleForLimit(goodsInfo)) {
                    warning.setText(TextFormatUtils.buildAbnormalAccountWarning());
                    warning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DensityUtils.copyText(GoodsDetailActivity.this, "1234567890");
                            ToastUtil.showToast("客服QQ已复制");
                        }
                    });
                } else {
                    warning.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.title)).setText(R.string.warm_hint);
                // The dialog's own buttons mirror the custom cancel and confirm views set up
                // below. The custom views also dismiss the alert before acting.
                final AlertDialog alert = DialogHelper.getDialog(this, this.getString(R.string.warm_hint), "",this.getString(R.string.keep_shop), goTime, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pendingBuy = true;
                        loadGoods(goodsId, false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, view);

                TextView cancelTextView = (TextView) view.findViewById(R.id.cancel);
                cancelTextView.setText(R.string.keep_shop);
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        finish();
                    }
                });
                TextView confirmTextView = (TextView) view.findViewById(R.id.confirm);
                confirmTextView.setText(goTime);
                confirmTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        // pendingBuy is set before the reload, so the fill it triggers calls
                        // startShopping and then clears the flag.
                        pendingBuy = true;
                        loadGoods(goodsId, false);
                    }
                });
                alert.setCancelable(true);
                alert.setCanceledOnTouchOutside(true);
                // Closing the alert in any way reloads the detail, so the buy button shows the
                // state after the purchase.
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadGoods(goodsId, false);
                    }
                });
            }
        } else if (isLoginError) {
            // A login error offers only the go-to-login button, because the session was already
            // cleared in buyGoods.
            DialogHelper.getDialog(this, this.getString(R.string.warm_hint), hint, null, this.getString(R.string.find_go_login), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                }
            }, null);
        } else if(goodsInfo.isNotCanBuy()){
            // A failure on goods the user may not buy offers the profile screen through the second
            // button. The first button only closes.
            DialogHelper.getDialog(this, this.getString(R.string.warm_hint), hint,"去完善信息","我知道了", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(GoodsDetailActivity.this, UserInfoActivity.class));
                }
            });
        }
        else {
            DialogHelper.getDialog(this, this.getString(R.string.warm_hint), hint);
        }
    }
    /**
     * fade in the title and swap the back icon while scrolling
     */
    @Override
    public void onScroll(float scrollY) {
        // The same scrollY decides the icon and the title alpha. Above 0.5 the vector back icon is
        // used, and at or below 0.5 the layout's original icon. For example, 0.3 gives a title at
        // 30% alpha with the original icon.
        if (scrollY > 0.5) {
            if(backVectorDrawable == null){//lazy load vector drawable
                backVectorDrawable = AppUtils.getCompatDrawable(this,R.drawable.back_vector);
            }
            backButton.setImageDrawable(backVectorDrawable);
        } else
            backButton.setImageDrawable(originalBackDrawable);
        titleText.setAlpha(scrollY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 marks the order as written: it drops tradeNo and reports result 1 with goodsId to
        // the caller before reloading. Code 3 only reloads and reports. Any other code changes
        // nothing.
        if (resultCode == 2) {  //下单成功
            buyButton.setClickable(false);
            buyButton.setCannotClick(R.string.write_already);
            tradeNo = null;
            setResult(1,new Intent().putExtra("goodsId", goodsId));//通知其它页面

            loadGoods(goodsId, false);
        }else if(resultCode == 3){
            loadGoods(goodsId, false);
            setResult(1,new Intent().putExtra("goodsId", goodsId));//通知其它页面
        }
    }

    @Override
    public void onValueChanged(String key, float value) {
        buyButton.setClickable(false);
        buyButton.setCannotClick(R.string.write_already);
        tradeNo = null;
        setResult(1,new Intent().putExtra("goodsId", key));//通知其它页面
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before teardown. It is null when the id was empty and view
        // lookup was skipped.
        if (countDownView != null)
            countDownView.setCanRun(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the share SDK's hold on this activity, which was used by the share dialog.
        UMShareAPI.get(this).release();
    }

    /**
     * Any String posted on EventBus reloads the current goods on the main thread, keeping the
     * pager and static fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(String s) {
        loadGoods(goodsId, false);
    }

    /**
     * 以下为推荐商品信息,随机推荐
     *
     */
    private List<RankingListBean.DataBean> rankingList;
    /**
     * These two rows hold the six recommendation slots. initView hides them, and fillReadyGoods
     * shows them once six entries exist.
     */
    @BindView(R.id.layout_yipaishou_goods)
    View layout_yipaishou_goods;
    @BindView(R.id.layout_yipaishou_goods2)
    View layout_yipaishou_goods2;

    @BindView(R.id.ready_goods1)
    GoodsShowLayoutView ready_goods1;
    @BindView(R.id.ready_goods2)
    GoodsShowLayoutView ready_goods2;
    @BindView(R.id.ready_goods3)
    GoodsShowLayoutView ready_goods3;
    @BindView(R.id.ready_goods4)
    GoodsShowLayoutView ready_goods4;
    @BindView(R.id.ready_goods5)
    GoodsShowLayoutView ready_goods5;
    @BindView(R.id.ready_goods6)
    GoodsShowLayoutView ready_goods6;

    private void fillReadyGoods(){
        // Each slot is a third of the screen width minus 12dp. For example, on a 1080 px screen
        // where 12dp is 36 px, each slot gets (1080 - 36) / 3 = 348 px.
        int shadowWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(12.0F);
        shadowWidth = shadowWidth / 3;
        // With no list, or fewer than six entries, every slot is blanked and the rows keep their
        // current visibility.
        if(rankingList == null||rankingList.size() < 6){
            bindGoodsView(ready_goods1,null,shadowWidth);
            bindGoodsView(ready_goods2,null,shadowWidth);
            bindGoodsView(ready_goods3,null,shadowWidth);
            bindGoodsView(ready_goods4,null,shadowWidth);
            bindGoodsView(ready_goods5,null,shadowWidth);
            bindGoodsView(ready_goods6,null,shadowWidth);
        }else{
            // The random start keeps six consecutive entries in range. For 10 entries,
            // Math.random() * 4 truncates to 0 through 3, so the last slot index start + 5 is at
            // most 8. For exactly 6 entries, the start is 0.
            int startIndex = (int)(Math.random() * (rankingList.size() - 6));
            if(startIndex < 0){
                startIndex = 0;
            }
            bindGoodsView(ready_goods1,rankingList.get(startIndex),shadowWidth);
            bindGoodsView(ready_goods2,rankingList.get(startIndex + 1),shadowWidth);
            bindGoodsView(ready_goods3,rankingList.get(startIndex + 2),shadowWidth);
            bindGoodsView(ready_goods4,rankingList.get(startIndex + 3),shadowWidth);
            bindGoodsView(ready_goods5,rankingList.get(startIndex + 4),shadowWidth);
            bindGoodsView(ready_goods6,rankingList.get(startIndex + 5),shadowWidth);

            layout_yipaishou_goods.setVisibility(View.VISIBLE);
            layout_yipaishou_goods2.setVisibility(View.VISIBLE);
        }
    }

    private void bindGoodsView(GoodsShowLayoutView layout,RankingListBean.DataBean bean,int width){
        // A null bean blanks the slot with empty strings and leaves its visibility and tag as they
        // were.
        if(bean != null){
            layout.setVisibility(View.VISIBLE);

            String img_url = bean.getMainPic();
            // An address that does not start with http gets "http:" in front, so an address
            // starting with "//" becomes usable. Prices get the ￥ and 券 prefixes before binding.
            if(!img_url.startsWith("http")){
                img_url = "http:"+img_url;
            }
            String goods_title = bean.getTitle();
            String real_Price = "￥"+bean.getActualPrice();
            String coupon_price = "券"+bean.getCouponPrice();
            layout.bindData(this,img_url,goods_title,real_Price,coupon_price,width);
            layout.setTag(bean);
        }else{
            layout.bindData(this,"","","","",width);
        }
    }

    /**
     * The first call with show true inflates the ViewStub once, hides the scroll view and sets the
     * retry action: reload the evaluations when showingComments is true, or loadGoods with
     * initView true only when no detail is held. Later calls switch between the empty view and the
     * scroll view. A call with show false before the stub is inflated does nothing.
     */
    private void showEmptyView(boolean show, int textId, int btnTextId){
        if (show && emptyView == null) {
            emptyView = (EmptyView) ((ViewStub) findViewById(R.id.detail_viewstub)).inflate();
            emptyView.setBackgroundColor(Color.WHITE);
            emptyView.setOnTextClickListener(new EmptyView.OnTextClickListener() {
                @Override
                public void onClick() {
                    if (showingComments)
                        loadEvaluate();
                    else
                        loadGoods(goodsId, goodsInfo == null);
                }
            });
            scrollView.setVisibility(View.GONE);
            emptyView.showPrompt(textId, btnTextId);
        } else if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
            emptyView.showPrompt(textId, btnTextId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the comments mode and returns to the detail page without closing the
        // screen.
        if (showingComments) {
            showingComments = false;
            showEmptyView(false, 0, 0);
            evaluateRecycler.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else if ("wq".equals(fromSource)) {
            finish();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);//deep link
        Uri uri = intent.getData();
        if(uri != null) {
            // The id runs from the first "=" to the next "&". fromSource and fromDeepLink keep
            // their earlier values.
            goodsId = uri.toString();
            goodsId = goodsId.substring(goodsId.indexOf("=")+1,goodsId.length()).split("&")[0];
            // An empty id shows the not-found prompt. Otherwise a full reload rebuilds the pager
            // and the static fields for the new goods.
            if (TextUtils.isEmpty(goodsId)) {
                showEmptyView(true, R.string.not_this_goods, 0);
            } else{
                loadGoods(goodsId,true);
            }
        }
    }

    @Override
    public void finish() {
        // Only deep-link launches that are not from wq start MainActivity, and only when no main
        // activity is recorded, so the user lands on the main screen.
        if(fromDeepLink && !"wq".equals(fromSource) && SampleApplicationLike.mInstance.getMainActivity() == null){
            startActivity(new Intent(this,MainActivity.class));
        }
        super.finish();
    }

    @Override
    public void onTimeEnd() {
        // When the countdown ends in state 2 or 9, the button is enabled locally without a
        // request, and goods paid with points get the points-buy label. Any other state, or no
        // detail yet loaded, reloads the detail instead.
        if (goodsInfo != null && (goodsInfo.getBuystate() == 2 || goodsInfo.getBuystate() == 9)) {
            buyButton.setClickable(true);
            buyButton.setCannotClick(goodsInfo.isScore() ? R.string.integral_buy : R.string.i_want_buy);
            buyButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            loadGoods(goodsId, false);
        }
    }
}
