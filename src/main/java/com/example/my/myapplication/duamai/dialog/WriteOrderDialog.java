/*
 * Collects an order number for a joined activity, checks its format and submits it to the server,
 * with optional screenshot-upload and shop-name steps before it. The static show methods choose
 * among three outcomes: an update prompt, a ChoiceDialog bottom sheet (fill in the number or go
 * shopping), or this dialog itself, built from a Bundle carrying tradeNo, joinid, goodsDetailInfo
 * and isShowGoShopping. Inside the dialog, OrderNumberWatcher keeps isLegal in step with the
 * input. Confirming either calls commitOrder directly or, for sources 8, 12 and 13, first uploads
 * the chosen screenshots one at a time, saves the voucher and then commits. Screenshot paths
 * arrive as an EventBus choiceImage event, so the dialog registers in onCreateView and unregisters
 * in onDestroyView, while startShopping routes to a search-flow page, a live-order page, a
 * clipboard-and-app hand-off or a goods-detail link.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.ChoiceOverActivity;
import com.example.my.myapplication.duamai.activity.LiveOrderActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.SearchFlowActivityNew;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.BaseResultMsgBean;
import com.example.my.myapplication.duamai.bean.EventBean;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.AppUpdater;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.LimitOrderChecker;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description：填写订单号弹出框
 */
public class WriteOrderDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Action codes are carried from show through ChoiceDialog to startShopping; within this class
     * only ACTION_SEARCH changes behaviour, by forcing reSearch to false.
     */
    public static final int ACTION_NONE = 0; //啥也不干
    public static final int ACTION_SEARCH = 1; //去搜索
    public static final int ACTION_FLOW = 2;
    public static final int ACTION_UPLOAD = 3;
    @BindView(R.id.order_edit)
    TextInputLayout editLayout;//订单号输入框
    @BindView(R.id.order_dialog_title)
    TextView titleView;//对话框标题
    @BindView(R.id.order_shoping)
    RippleTextView shopBtn;//去下单按钮
    @BindView(R.id.order_flat)
    RippleTextView sureBtn;//确定按钮
    /**
     * Holds only the writeOrder request, so onDestroyView can cancel it; the upload, voucher and
     * shop-name requests are handed to the activity's subscriptions instead.
     */
    private Subscription subscription;
    private String tradeNo;//旧订单号
    private String joinid;//活动id
    private GoodsDetailInfo goodsDetailInfo;
    /**
     * Starts false and is set only by OrderNumberWatcher, so on a blank new-order dialog confirm
     * shows the "enter a correct number" toast until something valid has been typed.
     */
    private boolean isLegal; //订单合法标志
    /**
     * True only when no old tradeNo was passed in; it is sent with writeOrder so the server can
     * tell a new number from a correction.
     */
    private boolean isWrite; //填写订单/修改订单操作标志
    @BindView(R.id.layout_upload)
    View layout_upload; //上传付款截图的view
    @BindView(R.id.text_upload)
    TextView text_upload; //上传付款截图
    @BindView(R.id.text_example)
    TextView text_example; //截图示例
    @BindView(R.id.paymentrule)
    ImageView paymentrule;//支付规则图
    /**
     * count is set from the choiceImage event, index points at the next image to send, and
     * finishCount counts uploads whose response held a filepath; uploadImage() compares them to
     * decide between saving and failing.
     */
    private int count; //需要上传的凭证数量
    private int finishCount;//已经上传的凭证数量
    private int index;
    /**
     * A non-null value means the whole batch already uploaded, so the next confirm skips straight
     * to savePaymentVoucher; it is reset to null when new images are chosen or a batch ends with
     * any failure.
     */
    private String uploadPath; //已经上传的付款截图地址
    private ArrayList<String> imagePath;
    private boolean isLoading; //付款截图是否处于上传中,防止重复上传
    /**
     * Must be set through setFromSearchFlow before the view is created, because onCreateView reads
     * it once to decide on the upload area and the shop-name step; onClick reads it again to skip
     * the voucher path.
     */
    private boolean isFromSearchFlow; //标记 是否从搜索页面跳转（true则 创建或修改订单的时候不需要上传凭证）

    /**
     * These two panels are swapped by initWriteShopNameLayout and validateTrailQuota; the
     * shop-name panel hides the order-number panel until verification succeeds.
     */
    private View write_order_layout;
    private View write_shop_name_layout;
    /**
     * 上传图片及其进度的容器
     */
    @BindView(R.id.layout_image)
    LinearLayout layout_image;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window background is replaced by a BitmapDrawable with
        // no bitmap, which draws nothing, so only the inflated layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.dialog_order_edit, container, false);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // Arguments must be present and must contain goodsDetailInfo; getSource below would throw
        // otherwise. Both builders in this class always supply all four keys.
        tradeNo = arguments.getString("tradeNo");
        goodsDetailInfo = arguments.getParcelable("goodsDetailInfo");
        joinid = arguments.getString("joinid");
        // Defaults to true when the key is absent, but both builders in this class pass false, so
        // the go-shopping button is hidden whenever the dialog is opened from here.
        boolean isShowGoShopping = arguments.getBoolean("isShowGoShopping", true);
        if (!isShowGoShopping) {
            shopBtn.setVisibility(View.GONE);
        }
        sureBtn.setOnClickListener(this);
        shopBtn.setOnClickListener(this);
        editLayout.getEditText().addTextChangedListener(new OrderNumberWatcher());
        TextView pddCarefulText = (TextView) view.findViewById(R.id.text_pingduoduo); //拼多多温馨提示
        imagePath = new ArrayList<>();
        // With experience 30 or more, the review tip is appended to the existing text for source 6
        // (or the icon value) and replaces it for other sources, leaving visibility as the layout
        // set it; below 30, the tip is only made visible for those sources.
        int source = goodsDetailInfo.getSource();
        //经验值达到30时显示晒评价提示，否则只有拼多多商品显示温馨提示
        if (SampleApplicationLike.mInstance.experience >= 30) {
            if (source == 6 || source == R.drawable.pingduoduo_icon) {
                pddCarefulText.setText(pddCarefulText.getText() + "\n收货后晒五字评价截图可缩短返优惠金时间哦");
            } else {
                pddCarefulText.setText("收货后晒五字评价截图可缩短返优惠金时间哦");
            }
        } else {
            if (source == 6 || source == R.drawable.pingduoduo_icon) {
                pddCarefulText.setVisibility(View.VISIBLE);
            } else {
                pddCarefulText.setVisibility(View.GONE);
            }
        }
        //修改标题
        if (TextUtils.isEmpty(tradeNo)) {
            // An empty or null tradeNo means a new order; otherwise the title switches to the
            // correction text and the old number is prefilled.
            isWrite = true;
            titleView.setText(R.string.write_order_number);
        } else {
            titleView.setText(R.string.order_fix);
            // The watcher was attached earlier, so setting the prefilled text runs
            // afterTextChanged and sets isLegal for the old number without any typing.
            editLayout.getEditText().setText(tradeNo);
        }
        //上传凭证的View默认隐藏
        layout_upload.setVisibility(View.GONE);
        // Orders with action 16 relabel the shop button with the final-payment text.
        if (goodsDetailInfo.getAction() == 16) {
            shopBtn.setText(R.string.go_final_payment);
        }
        // Sources 8, 12 and 13 show the upload area and wire its two links to onClick; 12 and 13
        // also swap in a different rule image. When opened from the search flow, neither this nor
        // initWriteShopNameLayout runs, so both panels keep their layout defaults.
        if (!isFromSearchFlow) {
            //部分来源需要上传付款截图
            if (source == 8) {
                layout_upload.setVisibility(View.VISIBLE);
                text_upload.setOnClickListener(WriteOrderDialog.this);
                text_example.setOnClickListener(WriteOrderDialog.this);
            } else if (source == 12 || source == 13) {
                layout_upload.setVisibility(View.VISIBLE);
                text_upload.setOnClickListener(WriteOrderDialog.this);
                text_example.setOnClickListener(WriteOrderDialog.this);
                paymentrule.setImageResource(R.drawable.paymentrule_tb);
            } else {
                layout_upload.setVisibility(View.GONE);
            }
            initWriteShopNameLayout(view);
        }
        // Registration happens after binding so that onMsg can safely fill layout_image; the
        // matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Shows the shop-name challenge only for orderType 6 with a non-empty search keyword and
     * isTrial not "1". Sources 1, 2, 4, 12 and 13 take the name from getSearchShopName2, others
     * from getSearchShopName. The name masks characters with '*'; one masked position is picked at
     * random, and the user must type the character at that position. For "ab*c*" with position 4
     * picked, the prefix shows "ab*c", the suffix is empty and the tip reads character 5.
     */
    private void initWriteShopNameLayout(View view) {
        write_order_layout = view.findViewById(R.id.write_order_layout);
        write_shop_name_layout = view.findViewById(R.id.write_shop_name_layout);

        if (null != goodsDetailInfo && goodsDetailInfo.getOrderType() == 6 &&
                (!TextUtils.isEmpty(goodsDetailInfo.getSearchKeyword())) &&
                !"1".equals(goodsDetailInfo.getIsTrial())) {
            boolean isTaobao = false;
            int source = goodsDetailInfo.getSource();
            if (1 == source || 12 == source || 13 == source || 2 == source || 4 == source) {
                isTaobao = true;
            }
            String shopName = null;
            if (isTaobao) {
                shopName = goodsDetailInfo.getSearchShopName2();
            } else {
                shopName = goodsDetailInfo.getSearchShopName();
            }
            int starIndex = getShopNameIndex(shopName);
            // getShopNameIndex already returns -1 for an empty name, so any name without a '*'
            // falls back to the plain order-number panel.
            if (TextUtils.isEmpty(shopName) || starIndex == -1) {
                write_order_layout.setVisibility(View.VISIBLE);
                write_shop_name_layout.setVisibility(View.GONE);
            } else {
                write_order_layout.setVisibility(View.GONE);
                write_shop_name_layout.setVisibility(View.VISIBLE);
                TextView shop_name_tips = (TextView) view.findViewById(R.id.shop_name_tips);
                TextView shop_name_start = (TextView) view.findViewById(R.id.shop_name_start);
                TextView shop_name_end = (TextView) view.findViewById(R.id.shop_name_end);
                EditText shop_name = (EditText) view.findViewById(R.id.shop_name);
                TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);

                // The prefix is everything before the chosen star; for star index 0 it is empty.
                shop_name_start.setText(starIndex == 0 ? "" : shopName.substring(0, starIndex));
                // starIndex always comes from a real character position, so it is below the length
                // and substring(starIndex + 1) yields the remaining text, which may be empty.
                shop_name_end.setText(starIndex != shopName.length() ? shopName.substring(starIndex + 1) : "");
                StringBuilder tips = new StringBuilder();
                TextFormatUtils.appendColoredText(tips, "(请输入店铺名称中的第", "#000000");
                // The tip shows a one-based position (index 2 appears as 3), while
                // validateTrailQuota sends the zero-based index to the server.
                TextFormatUtils.appendColoredText(tips, String.valueOf(starIndex + 1), "#FF0000");
                TextFormatUtils.appendColoredText(tips, "个字符)", "#000000");
                shop_name_tips.setText(Html.fromHtml(tips.toString()));
                shop_name.requestFocus();
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = shop_name.getText().toString();
                        // Each tap sends a new verification request; a failure leaves the panel in
                        // place, so the user can retry.
                        validateTrailQuota(starIndex, input);
                    }
                });
            }
        } else {
            write_order_layout.setVisibility(View.VISIBLE);
            write_shop_name_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only effective when called before the dialog's view is created, as onCreateView reads the
     * flag once.
     */
    public void setFromSearchFlow(boolean isFromSearchFlow) {
        this.isFromSearchFlow = isFromSearchFlow;
    }

    /**
     * Shows a wait dialog, then calls verifyShopName with "0", the goods id, the zero-based star
     * index and the typed text. A result of "1" swaps back to the order-number panel; any other
     * value toasts a failure and keeps the shop-name panel. The error path lets ErrorPromptAction
     * report first and then hides the wait dialog, and the request is owned by the hosting
     * BaseActivity.
     */
    private void validateTrailQuota(int starIndex, String input) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showWaitDialog(false);
        activity.addSubscription(DuamaiApi.verifyShopName("0", goodsDetailInfo.getGoodsId(), String.valueOf(starIndex), input,
                new Action1() {
                    @Override
                    public void call(Object o) {
                        onValidateResult((String) o);
                    }

                    public void onValidateResult(String ret) {
                        activity.hideWaitDialog();
                        if ("1".equals(ret)) {
                            ToastUtil.showToast("验证成功");
                            write_order_layout.setVisibility(View.VISIBLE);
                            write_shop_name_layout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast("验证失败");
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        activity.hideWaitDialog();
                    }
                }));
    }

    /**
     * Collects every '*' position and picks one uniformly: Math.random() is in [0, 1), so the
     * product floors to 0..size-1. For "a**" the list is [1, 2], and a random value of 0.7 gives
     * 1.4, so element 1 is picked, which is position 2. Each dialog creation may therefore ask for
     * a different character. Returns -1 when the name is empty or has no star.
     */
    private int getShopNameIndex(String shopName) {
        if (!TextUtils.isEmpty(shopName) && shopName.contains("*")) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < shopName.length(); i++) {
                String c = String.valueOf(shopName.charAt(i));
                if ("*".equals(c)) {
                    list.add(i);
                }
            }
            return list.get((int) (Math.random() * list.size()));
        }
        return -1;
    }

    /**
     * Same as the five-argument form with ACTION_NONE.
     */
    public static void startShopping(Context context, GoodsDetailInfo goodsDetailInfo, boolean reSearch, String oldTradeNo) {
        startShopping(context, goodsDetailInfo, reSearch, oldTradeNo, ACTION_NONE);
    }

    /**
     * Refuses to proceed when there is no joinid, unless buystate is -21, with a separate message
     * for buystate 12. The branches after that are tried in order and the first match wins: search
     * flow, then the clipboard code for orderType 5, then the live-order page for types 7–9, then
     * source 11, then the plain goods link. The Intent branches cast context to AppCompatActivity
     * and start for result with request code 1.
     */
    public static void startShopping(Context context, GoodsDetailInfo goodsDetailInfo, boolean reSearch, String oldTradeNo, int action) {
        if (TextUtils.isEmpty(goodsDetailInfo.getJoinid()) && goodsDetailInfo.getBuystate() != -21) {
            if (goodsDetailInfo.getBuystate() == 12) {
                ToastUtil.showToast("活动抢购关联!");
            } else {
                ToastUtil.showToast("活动状态异常!");
            }
            return;
        }
        // ACTION_SEARCH always clears reSearch, which is passed on as the search-flow page's
        // isFlow extra.
        if (action == ACTION_SEARCH) {
            reSearch = false;
        }
        int orderaction = goodsDetailInfo.getAction();
        int source = goodsDetailInfo.getSource();
        // orderType 6 always goes to the search flow. Otherwise, as long as buystate is not -21,
        // actions 1, 2, 3 and 16 and sources 8, 12 and 13 do as well.
        if (goodsDetailInfo.getOrderType() == 6 || (goodsDetailInfo.getBuystate() != -21 &&
                (orderaction == 1
                        || orderaction == 2
                        || orderaction == 3
                        || orderaction == 16
                        || source == 8
                        || source == 13
                        || source == 12))) {
            Intent intent = new Intent(context, SearchFlowActivityNew.class);
            intent.putExtra("goodsDetailInfo", goodsDetailInfo);
            intent.putExtra("isFlow", reSearch);
            if (oldTradeNo != null) {
                intent.putExtra("tradeNo", oldTradeNo);
            }
            ((AppCompatActivity) context).startActivityForResult(intent, 1);
        } else if (goodsDetailInfo.getOrderType() == 5 && isTaokouLing(context, goodsDetailInfo.getTaokouling())) {
            // isTaokouLing has already copied the code to the clipboard by the time this runs; an
            // empty code makes this branch fail and falls through to the later ones.
            if (!UrlRouter.openTaobaoApp(context)) {
                ToastUtil.showToast(context, "该活动下单方式为淘口令下单，请安装淘宝app");
            }
        } else if (goodsDetailInfo.getOrderType() == 7 || goodsDetailInfo.getOrderType() == 8 || goodsDetailInfo.getOrderType() == 9) {
            Intent intent = new Intent(context, LiveOrderActivity.class);
            intent.putExtra("goodsDetailInfo", goodsDetailInfo);
            if (oldTradeNo != null) {
                intent.putExtra("tradeNo", oldTradeNo);
            }
            ((AppCompatActivity) context).startActivityForResult(intent, 1);
        } else if (source == 11) {//抖音
            // Takes the text after the first "id=" in orderUrl and cuts it at the first '&'. For
            // example, "...?id=123&x=1" splits into ["...?", "123&x=1"] and yields "123". A URL
            // without "id=" opens as an ordinary goods link.
            String goodsId = null;
            String orderUrl = goodsDetailInfo.getOrderUrl();
            String[] strings = orderUrl.split("id=");
            if (strings.length > 1) {
                goodsId = strings[1];
            }
            if (goodsId != null) {
                UrlRouter.openDouyinGoods(context, goodsId.split("&")[0], null);
            } else {
                UrlRouter.openGoodsDetail(context, orderUrl, goodsDetailInfo);
            }
        } else {
            UrlRouter.openGoodsDetail(context, goodsDetailInfo.getOrderUrl(), goodsDetailInfo);
        }
    }

    /**
     * Returns true only for a non-empty code, and in that case it copies the code to the clipboard
     * as a side effect of the check.
     */
    public static boolean isTaokouLing(Context context, String taokouLing) {
        if (!TextUtils.isEmpty(taokouLing)) {
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboardManager.setText(taokouLing);
            return true;
        }
        return false;
    }

    /**
     * Same as the full form with ACTION_NONE.
     */
    public static void show(Context context, String updateMsg, String tradeNo, String joinid, GoodsDetailInfo
            goodsDetailInfo, boolean isShowChoice, FragmentManager manager, NameValueListener listener) {
        show(context, updateMsg, tradeNo, joinid, goodsDetailInfo, isShowChoice, manager, listener, ACTION_NONE);
    }

    public static void show(final Context context, String updateMsg, String tradeNo, String joinid, final GoodsDetailInfo
                                    goodsDetailInfo,
                            boolean isShowChoice, final FragmentManager manager, final NameValueListener listener, int action) {
        // A non-empty updateMsg accepted by AppUtils.isVersionSupported blocks the whole flow
        // behind an update prompt. Confirming it runs an update check whose subscription belongs
        // to the context, which must be a BaseActivity.
        if (!TextUtils.isEmpty(updateMsg) && AppUtils.isVersionSupported(updateMsg)) {
            DialogHelper.getDialog(context, context.getString(R.string.warm_hint)
                    , context.getString(R.string.new_step_prompt), context.getString(R.string.setting_update_cancle)
                    , context.getString(R.string.go_update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUpdater appUpdater = new AppUpdater(context);
                            ((BaseActivity) context).addSubscription(appUpdater.checkUpdate(false));
                        }
                    }, null);
        } else {
            //是否需要显示填单号/去下单的选择对话框
            if (isShowChoice) {
                //满足条件时先弹出一道提示弹窗
                if (LimitOrderChecker.isEligibleForLimit(goodsDetailInfo)) {
                    // When LimitOrderChecker reports eligibility, the ChoiceDialog appears only
                    // after the user taps through the warning dialog.
                    DialogHelper.getWarningDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ChoiceDialog(context, manager, goodsDetailInfo, tradeNo, action, joinid, listener).show();
                        }
                    });
                } else {
                    new ChoiceDialog(context, manager, goodsDetailInfo, tradeNo, action, joinid, listener).show();
                }
            } else {
                // Builds the same argument Bundle as ChoiceDialog does, so the go-shopping button
                // is hidden here too.
                final WriteOrderDialog writeDialog = new WriteOrderDialog();
                Bundle bundle = new Bundle();
                bundle.putString("tradeNo", tradeNo);
                bundle.putString("joinid", joinid);
                bundle.putBoolean("isShowGoShopping", false);
                bundle.putParcelable("goodsDetailInfo", goodsDetailInfo);
                writeDialog.setArguments(bundle);
                writeDialog.setOnSuccessListener(listener);
                writeDialog.show(manager, "WriteOrderDialog");
                // action is read only when a button is tapped, so setting it after show still
                // takes effect before any click.
                writeDialog.setActionSearch(action);
            }
        }

    }

    @Override
    public void onClick(View v) {
        FragmentActivity context = getActivity();
        // Confirm needs isLegal. For sources 8, 12 and 13 outside the search flow, at least one
        // screenshot must have been chosen. The upload runs only if uploadPath is still null;
        // otherwise it goes straight to savePaymentVoucher.
        if (v.getId() == R.id.order_flat) {
            if (isLegal) {
                int source = goodsDetailInfo.getSource();
                //设置上传凭证
                if ((source == 8 || source == 12 || source == 13) && !isFromSearchFlow) {
                    //如果没有付款凭证
                    if (imagePath.isEmpty()) {
                        ToastUtil.showToast("请先上传付款截图");
                    } else {
                        //如果已上传，不需要重复上传
                        if (uploadPath == null) {
                            //判断上传是否执行中,防止重复点击导致重复上传
                            if (isLoading) {
                                return;
                            }
                            // isLoading stays true until uploadImage() walks past the last image
                            // or finds no activity, so repeated taps during a batch are ignored.
                            isLoading = true;
                            index = 0;
                            finishCount = 0;
                            uploadPath = null;
                            //执行上传方法
                            uploadImage();
                        } else {
                            savePaymentVoucher();
                        }
                    }
                } else {
                    commitOrder(true);
                }
            } else {
                ToastUtil.showToast("请输入正确的订单号");
            }
            //上传截图
        } else if (v.getId() == R.id.text_upload) {
            // The picker runs separately; chosen paths come back to this dialog only through
            // onMsg's choiceImage handling.
            showChoiceDialog();
            //截图示例
        } else if (v.getId() == R.id.text_example) {
            String url = "http://www.app.example/web/paymentrule.htm";
            UrlRouter.openWebPage(context, url, null);
        } else {
            // Any other registered view (the shop button) lands here and uses this dialog's action
            // before closing it.
            goShopping(context, goodsDetailInfo, tradeNo, action);
            dismiss();
        }
    }

    //逐个上传
    private void uploadImage() {
        // Called after each image's success or error callback. The next image is sent while index
        // + 1 <= count. Once all have been tried, the batch succeeds only if every upload produced
        // a path. With count 3 and one failure, finishCount ends at 2, uploadPath is cleared, and
        // the next confirm uploads all three again.
        if (index + 1 <= count) {
            uploadImage(imagePath.get(index));
        } else {
            isLoading = false;
            if (finishCount == count) {
                savePaymentVoucher();
            } else {
                uploadPath = null;
                ToastUtil.showToast("图片上传失败");
            }
        }
    }

    //上传付款截图
    private void uploadImage(String imgUrl) {
        // With no activity, the batch stops and isLoading is cleared, so a later confirm can start
        // over.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            isLoading = false;
            ToastUtil.showToast("图片上传失败");
            return;
        }
        // Finds the progress bar by the tag onMsg gave it, which is the same path string; a null
        // result only disables progress updates.
        final ProgressBar progressBar = (ProgressBar) layout_image.findViewWithTag(imgUrl);
        // index is advanced before the request, so whichever callback fires next moves the batch
        // on to the following image.
        index++;
        activity.addSubscription(DuamaiApi.uploadFile("collectAndPurchImages", null,
                new File(imgUrl), new ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Progress is shown as a whole percent: 512 of 2048 bytes written gives 25.
                long progress = bytesWritten * 100 / contentLength;
                if (progressBar != null) {
                    progressBar.setProgress((int) progress);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onUploadResult((String) o);
            }

            public void onUploadResult(String string) {
                // A response without a readable "filepath" is not counted in finishCount, but the
                // batch still continues and will end in the failure branch.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String path = jsonObject.getString("filepath");
                    if (uploadPath == null) {
                        uploadPath = path;
                    } else {
                        uploadPath = uploadPath + "," + path;
                    }
                    finishCount++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uploadImage();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // Errors are reported by ErrorPromptAction, the image's bar is hidden, and the
                // batch continues rather than stopping.
                super.call(throwable);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                uploadImage();
            }
        }));
    }

    //把标志付款字段的id，以及付款的截图地址发给服务器
    private void savePaymentVoucher() {
        // Sends joinid, the comma-joined uploadPath and the goods id. Result 1 continues to
        // commitOrder(false), so a rejected number keeps the dialog open. Result -2 opens login
        // and closes the dialog, and -1 shows the server message or a default. Any other result or
        // a parse error only clears the wait dialog (with a toast for the error). uploadPath is
        // kept, so a retry re-sends the same paths without uploading again.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            ToastUtil.showToast("上传截图失败");
            return;
        }
        activity.showWaitDialog(false);
        activity.addSubscription(DuamaiApi.saveVoucher(this.joinid, this.uploadPath, goodsDetailInfo.getGoodsId(),
                new Action1() {
                    @Override
                    public void call(Object o) {
                        onSaveVoucherResult((String) o);
                    }

                    public void onSaveVoucherResult(String string) {
                        activity.hideWaitDialog();
                        try {
                            BaseResultMsgBean resultBean = new Gson().fromJson(string, BaseResultMsgBean.class);
                            if (resultBean.getResult() == 1) {
                                commitOrder(false);
                            } else if (resultBean.getResult() == -2) {//用户需要重新登录
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                dismiss();
                            } else if (resultBean.getResult() == -1) {
                                String msg = resultBean.getMsg();
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToast("上传截图失败");
                                } else {
                                    ToastUtil.showToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("上传截图失败");
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        activity.hideWaitDialog();
                    }
                }));
    }

    //打开图片选择页,选取图片
    private void showChoiceDialog() {
        ChoiceOverActivity.start(getContext(), 2);
    }

    /**
     * reSearch is true only when buystate is neither 4 nor 11 and there is no old tradeNo; a null
     * context does nothing.
     */
    private static void goShopping(Context context, GoodsDetailInfo goodsDetailInfo, String tradeNo, int action) {
        if (context != null) {
            boolean isReSearch = goodsDetailInfo.getBuystate() != 4
                    && goodsDetailInfo.getBuystate() != 11
                    && TextUtils.isEmpty(tradeNo);
            startShopping(context, goodsDetailInfo, isReSearch, tradeNo, action);
        }
    }

    //请求服务器,确认订单号
    private void commitOrder(final boolean finishCurrentPage) {
        // The checks run in order: the number must differ from the old one, joinid must be set,
        // then the hyphen rule (source 6 must contain '-', all others must not), then eight
        // consecutive digits must appear somewhere. For example, "123-12345678" passes for source
        // 6, "12345678" passes elsewhere and "1234567" fails everywhere.
        String orderNo = editLayout.getEditText().getText().toString().trim();
        //与原单号相同
        if (tradeNo != null && tradeNo.equals(orderNo)) {
            ToastUtil.showMessage(getContext(), "不能与原单号相同");
        } else
            //活动id为空
            if (joinid == null) {
                //错误提示
                ToastUtil.showMessage(getContext(), R.string.write_error_prompt4);
            } else {
                //拼多多订单号校验
                if (6 == goodsDetailInfo.getSource()) {
                    if (!orderNo.contains("-")) {
                        ToastUtil.showToast(getContext(), R.string.order_format_error);
                        return;
                    }
                } else {
                    //其他平台订单号包含"-"
                    if (orderNo.contains("-")) {
                        ToastUtil.showToast(getContext(), R.string.order_format_error);
                        return;
                    }
                }
                //校验8个连续的数字
                if (!TextFormatUtils.matchesPattern(".*\\d{8}.*", (CharSequence) orderNo)) {
                    // The pattern is unanchored, so any run of eight digits anywhere in the number
                    // satisfies it.
                    ToastUtil.showToast(getContext(), R.string.order_error);
                } else {

                    final FragmentActivity activity = getActivity();
                    //显示进度框
                    if (activity != null) {
                        ((BaseActivity) activity).showWaitDialog(false, R.string.writing_order);
                        // Kept in the field so that onDestroyView can cancel it if the dialog goes
                        // away mid-request.
                        subscription = DuamaiApi.writeOrder(orderNo, joinid, goodsDetailInfo.getGoodsId(), isWrite, new Action1() {
                            @Override
                            public void call(Object o) {
                                onCommitResult((String) o);
                            }

                            public void onCommitResult(String string) {
                                Logger.logError(string);
                                //隐藏进度框
                                ((BaseActivity) activity).hideWaitDialog();
                                String message = null;
                                int successResult = 0;
                                // "-1" is the no-card marker; it stays unless a success response
                                // carries a non-empty card field that decrypts.
                                String myCard = "-1";
                                try {
                                    JSONObject jsonobj = new JSONObject(string);
                                    //1、2、3 为填写成功
                                    int result = jsonobj.getInt("result");
                                    // Results 1, 2 and 3 count as success. The listener receives
                                    // the goods id and 0, an analytics event is logged, and the
                                    // card is decrypted with a key built from digests of joinid
                                    // and the user id.
                                    if (result == 1 || result == 2 || result == 3) {
                                        if (listener != null) {
                                            listener.onValueChanged(goodsDetailInfo.getGoodsId(), 0);
                                        }
                                        MobclickAgent.onEvent(activity, "write_order");
                                        message = getString(R.string.write_sucess);
                                        successResult = 1;
                                        checkAfterWriterOrder();
                                        String id = SampleApplicationLike.mInstance.getUserId();
                                        String sign = jsonobj.getString("card");
                                        //有卡片信息时解密
                                        if (!"".equals(sign)) {
                                            String secretKey = DigestUtil.digest(DigestUtil.digest(joinid + id) + DigestUtil.digest(id));
                                            myCard = DesCipher.decrypt(sign, secretKey);
                                        }
                                    }

                                    if (result == -2) {
                                        message = getString(R.string.write_error_prompt1);
                                    }

                                    if (result == -1) {
                                        message = getString(R.string.write_error_prompt2);
                                    }
                                    if (result == 0) {
                                        message = getString(R.string.write_error_prompt3);
                                    }
                                    if (result == -4) {
                                        message = getString(R.string.order_error);
                                    }
                                    if (result == -5) {
                                        message = getString(R.string.tb_order_error);
                                    }
                                    // Result -7 shows an explanatory dialog and returns early,
                                    // skipping the toast and leaving this dialog open.
                                    if (result == -7) {
                                        DialogHelper.getDialog(getContext(), "温馨提示", getString(R.string.order_error7));
                                        return;
                                    }

                                    // Result -3 clears the login and opens the login page, but the
                                    // toast and the dismiss rules below still apply.
                                    if (result == -3) {
                                        message = getString(R.string.login_timeout);
                                        //清空用户信息
                                        SampleApplicationLike.mInstance.loginOut();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    // Codes not mapped above use the server's "msg" or, failing
                                    // that, the generic failure text.
                                    if (message == null) {
                                        if (jsonobj.has("msg")) {
                                            message = jsonobj.getString("msg");
                                        } else {
                                            message = getString(R.string.write_failt);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A message set before the exception survives. If decryption
                                    // throws after success, the success toast still shows and the
                                    // dialog closes, but no card is drawn because myCard stays
                                    // "-1".
                                    e.printStackTrace();
                                    if (message == null) {
                                        message = getString(R.string.write_failt);
                                    }
                                }
                                ToastUtil.showToast(getContext(), message);

                                // A failure after the voucher path (finishCurrentPage false) keeps
                                // the dialog open for another try; a failure from a plain confirm
                                // still closes it.
                                if (successResult == 0 && !finishCurrentPage) {
                                    return;
                                }

                                dismiss();
                                // The card dialog appears only after a successful write that
                                // yielded a decrypted card.
                                if (successResult != 0) {
                                    if (!"-1".equals(myCard)) {
                                        //抽卡
                                        DrawCardDialog dialog = new DrawCardDialog((BaseActivity) getActivity());
                                        dialog.showDialog(myCard, "2", joinid);
                                    }
                                }
                            }
                        }, new ErrorPromptAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                ((BaseActivity) activity).hideWaitDialog();
                            }
                        });
                    } else {
                        // Without an activity there is no wait dialog to show, so the dialog
                        // simply closes without sending anything.
                        dismiss();
                        return;
                    }
                }
            }
    }

    @Override
    public void onDestroyView() {
        // Only the writeOrder request is cancelled here; the activity-owned requests may still
        // call back after the view is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean.getMsg() == EventBean.Msg.choiceImage) {
            Object object = eventBean.getObject();
            if (object instanceof String) {
                String[] o = ((String) object).split(",");
                //移除其中的view
                layout_image.removeAllViews();
                //需要显示的数量
                count = o.length;
                //如果以前有值先清空
                uploadPath = null;
                // imagePath is rebuilt in the same order as the previews, so uploadImage's index
                // matches the rows.
                imagePath.clear();
                for (String url : o) {
                    imagePath.add(url);
                    //渲染上传状态
                    View childView = View.inflate(getContext(), R.layout.item_upload_image, null);
                    //添加上传进度
                    ProgressBar upload_evidence_progress = (ProgressBar) childView.findViewById(R.id.upload_evidence_progress);
                    // Tagging each bar with its path lets uploadImage(String) find the matching
                    // progress bar later.
                    upload_evidence_progress.setTag(url);
                    //添加图片
                    ImageView image_view = (ImageView) childView.findViewById(R.id.image_upload);
                    ((RequestBuilder) Glide.with(this).load(url).error(R.drawable.glide_err)).into(image_view);
                    layout_image.addView(childView);
                }
            }
        }
    }

    //成功的监听器
    private NameValueListener listener;

    //行为
    private int action;

    private void checkAfterWriterOrder() {
    }

    /**
     * The listener is told about a successful write from commitOrder, receiving the goods id and
     * 0.
     */
    public void setOnSuccessListener(NameValueListener listener) {
        this.listener = listener;
    }

    //设置 行为
    public void setActionSearch(int action) {
        // Stores the action used when this dialog's shop button is tapped.
        this.action = action;
    }

    /**
     * A bottom sheet reusing the image-choice layout with its two options relabelled. The first
     * item either opens a WriteOrderDialog or, in shop-name mode, just notifies the listener. The
     * second item calls goShopping with the stored action, and cancel only closes the sheet.
     */
    public static class ChoiceDialog extends BottomSheetDialog implements View.OnClickListener {

        private Context context;
        private GoodsDetailInfo goodsDetailInfo;
        private String tradeNo;
        private int action;
        private FragmentManager manager;
        private String joinid;
        private NameValueListener listener;
        private boolean isValidateTrailQuota;

        public ChoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        /**
         * Order-number mode: the first item reads as fill in number, and the second reads as go
         * search for orderType 6 with a keyword, otherwise go order.
         */
        public ChoiceDialog(@NonNull Context context, FragmentManager manager,
                            GoodsDetailInfo goodsDetailInfo, String tradeNo, int action, String joinid, NameValueListener listener) {
            super(context);
            this.manager = manager;
            this.goodsDetailInfo = goodsDetailInfo;
            this.tradeNo = tradeNo;
            this.action = action;
            this.context = context;
            this.joinid = joinid;
            this.listener = listener;
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_img, null);
            TextView camera = (TextView) contentView.findViewById(R.id.dialog_camera);
            TextView album = (TextView) contentView.findViewById(R.id.dialog_album);
            TextView cancel = (TextView) contentView.findViewById(R.id.dialog_cancel);

            camera.setText("填单号");
            String string = "去下单";
            // The go-search label follows the same orderType 6 plus keyword test that routes
            // startShopping to the search flow.
            if (goodsDetailInfo.getOrderType() == 6 &&
                    (!TextUtils.isEmpty(goodsDetailInfo.getSearchKeyword()))) {
                string = "去搜索";
            }
            album.setText(string);
            //取消
            cancel.setOnClickListener(this);
            camera.setOnClickListener(this);
            album.setOnClickListener(this);
            setContentView(contentView);
        }

        /**
         * Shop-name mode: action is fixed to ACTION_SEARCH, joinid stays null, and
         * isValidateTrailQuota makes the first item call the listener instead of opening the order
         * dialog.
         */
        public ChoiceDialog(@NonNull Context context, FragmentManager manager,
                            GoodsDetailInfo goodsDetailInfo, String tradeNo, NameValueListener listener) {
            super(context);
            this.manager = manager;
            this.goodsDetailInfo = goodsDetailInfo;
            this.tradeNo = tradeNo;
            this.action = ACTION_SEARCH;
            this.context = context;
            this.listener = listener;
            isValidateTrailQuota = true;
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_img, null);
            TextView camera = (TextView) contentView.findViewById(R.id.dialog_camera);
            TextView album = (TextView) contentView.findViewById(R.id.dialog_album);
            TextView cancel = (TextView) contentView.findViewById(R.id.dialog_cancel);

            camera.setText("补全店铺名");
            String string = "去查看";
            if (goodsDetailInfo.getOrderType() == 6 &&
                    (!TextUtils.isEmpty(goodsDetailInfo.getSearchKeyword()))) {
                string = "去搜索";
            }
            album.setText(string);
            //取消
            cancel.setOnClickListener(this);
            camera.setOnClickListener(this);
            album.setOnClickListener(this);
            setContentView(contentView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_camera:
                    // In shop-name mode, the listener receives the goods id and 0, the same values
                    // as a successful write.
                    if (isValidateTrailQuota) {
                        if (null != listener) {
                            listener.onValueChanged(goodsDetailInfo.getGoodsId(), 0);
                        }
                    } else {
                        WriteOrderDialog writeOrderDialog = new WriteOrderDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("tradeNo", tradeNo);
                        bundle.putString("joinid", joinid);
                        bundle.putBoolean("isShowGoShopping", false);
                        bundle.putParcelable("goodsDetailInfo", goodsDetailInfo);
                        writeOrderDialog.setArguments(bundle);
                        writeOrderDialog.setOnSuccessListener(listener);
                        writeOrderDialog.show(manager, "WriteOrderDialog");
                    }
                    dismiss();
                    break;
                case R.id.dialog_cancel:
                    dismiss();
                    break;
                case R.id.dialog_album:
                    // Uses the action stored by the constructor, so the shop-name mode always
                    // clears reSearch in startShopping.
                    goShopping(context, goodsDetailInfo, tradeNo, action);
                    dismiss();
                    break;
            }
        }
    }

    /**
     * 订单编辑监听者
     */
    class OrderNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }


        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }


        /**
         * Accepts only letters, digits and '-' after trimming, and an empty string also passes.
         * "AB-123" is legal, while "12 34" contains a space and is not; an empty box is still
         * caught by commitOrder's eight-digit check. The error text is shown only while the input
         * is illegal.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            //检测用户的订单号是不是合法
            if (!TextFormatUtils.matchesPattern("^[a-zA-Z0-9-]*$",
                    (CharSequence) editLayout.getEditText().getText().toString().trim())) {
                isLegal = false;
                editLayout.setErrorEnabled(true);
                editLayout.setError(getString(R.string.write_error_prompt));
            } else {
                isLegal = true;
                editLayout.setErrorEnabled(false);
            }
        }
    }

}
