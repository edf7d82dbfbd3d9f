/*
 * Runs a prize wheel paid for with V diamonds, plus a grid of goods to exchange for V diamonds,
 * both filled from one welfare-center response. initView installs the wheel listener, then loads
 * the welfare data and the address list. The wheel accepts a draw only after all eight prize
 * images have loaded or failed, which sets prizeReady. A draw request deducts the cost locally,
 * finds the winning slot by placeId and spins the wheel; when the spin ends, a thanks or won
 * dialog appears. drawEnabled blocks overlapping draws, and scrolling is locked from the draw
 * response until that dialog is shown.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AddressActivity;
import com.example.my.myapplication.duamai.activity.VDiamondsExchangeActivity;
import com.example.my.myapplication.duamai.activity.VDiamondsRewardActivity;
import com.example.my.myapplication.duamai.adapter.WelfareGoodsAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.EventBean;
import com.example.my.myapplication.duamai.bean.WelfareCenterBean;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.WonDialog;
import com.example.my.myapplication.duamai.dialog.XiexieDialog;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.LabelGridView;
import com.example.my.myapplication.duamai.view.LuckyView;
import com.example.my.myapplication.duamai.view.MyScrollview;
import com.example.my.myapplication.duamai.view.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 福利中心页面:V钻转盘抽奖及V钻兑换商品
 */
public class WelfareCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Scrolling is locked with setScroll(false) when a draw response arrives. It is unlocked after
     * the result dialog is posted, or when the error dialog is cancelled.
     */
    @BindView(R.id.scroll_content)
    MyScrollview scroll_content;

    @BindView(R.id.lucky_view)
    LuckyView lucky_view;

    @BindView(R.id.grid_view)
    LabelGridView grid_view;

    @BindView(R.id.reward_btn)
    TextView reward_btn;
    
    
    @BindView(R.id.delivery_msg)
    TextView delivery_msg;

    @BindView(R.id.my_vdiamonds)
    TextView my_vdiamonds;

    /**
     * Both dialogs are created on first use and then reused for later draws.
     */
    private XiexieDialog thanksDialog;
    private WonDialog wonDialog;

    private int maxPrizes = 12;

    // 奖品列表
    String[] prizeNames = new String[9];
    private String[] prizeTexts = new String[9];

    @BindView(R.id.rule_btn)
    LinearLayout rule_btn;

    /**
     * Replaced by every successful loadWelfare. Wheel slot indexes are positions in its prize
     * list, so that list's order decides which prize each slot shows.
     */
    private WelfareCenterBean welfareBean;
    private int vJewel;//我动有的V钻
    private int expendVJewel;//消耗的V钻
    /**
     * True only after eight image callbacks complete. It becomes false when the list has fewer
     * than eight prizes or the welfare request fails.
     */
    private boolean prizeReady; //是否奖品准备好了
    private boolean drawEnabled=true;//是否可以抽奖
    /**
     * 抽奖
     */
    private void setupLuckyView() {
        // index is a position in welfareBean's prize list, the same value passed to setLuckNum
        // when the spin started.
        lucky_view.setLuckAnimationEndListener(new LuckyView.LuckListener() {
            @Override
            public void onLuckResult(final int index, String prizeName) {
                Logger.logError("抽中了:"+welfareBean.getPrize().get(index).getGoodsName());
                if(getActivity()!=null){
                    // The dialog appears one second after the spin ends. The getActivity check
                    // happens at callback time, not when the delayed task runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scroll_content.setScroll(true);
                            // A prize whose name contains the thanks text counts as a non-win and
                            // gets the thanks dialog instead of the won dialog.
                            if (welfareBean.getPrize().get(index).getGoodsName().contains("谢谢参与")) {
                                if (thanksDialog == null) {
                                    thanksDialog = new XiexieDialog(getActivity());
                                }
                                thanksDialog.showDialog();
                            } else {
                                if (wonDialog == null) {
                                    wonDialog = new WonDialog(getActivity());
                                }
                                // Passes the address chosen by loadAddress, which may be null, and
                                // the orderId returned by the latest draw.
                                wonDialog.showDialog(address,welfareBean.getPrize().get(index),orderId);
                            }
                            // Drawing is allowed again only at this point, so another draw cannot
                            // start while the previous result is pending.
                            drawEnabled=true;
                        }
                    }, 1000);
                }

            }

            @Override
            public void onStartClick() {
                // Checks run in order: data ready, then balance, then whether a draw is already
                // running. For example, a balance of 30 with a cost of 50 shows the shortage toast
                // and sends no request.
                if (prizeReady) {
                    if(vJewel<expendVJewel){
                        ToastUtils.showLongToast("您的V钻不足,快去晒好评赚V钻吧!");
                    }else{
                        if (drawEnabled) {
                            // Cleared before the request is sent, so a second tap during the
                            // network call gets the "please wait" toast.
                            drawEnabled=false;
                            // The draw request always sends the bNo of the first prize in the
                            // list.
                            addSubscription(DuamaiApi.luckyDraw(welfareBean.getPrize().get(0).getbNo(), new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleResult((String) o);
                                }

                                public void handleResult(String s) {
                                    Logger.logError("抽奖:" + s);
                                    scroll_content.setScroll(false);
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        if (object.getInt("result") == 1) {
                                            // The balance is updated locally instead of being
                                            // fetched again: 100 owned minus a cost of 20 leaves
                                            // 80, which is shown and posted on the event bus.
                                            vJewel -= expendVJewel;//扣除本次抽奖消耗的V钻
                                            EventBus.getDefault().post(
                                                    new EventBean(EventBean.Msg.myVJewel, vJewel)
                                            );
                                            my_vdiamonds.setText(Html.fromHtml("我的V钻:<big><b>" + vJewel + "</b></big>"));
                                            orderId = object.getInt("orderId");
                                            // Maps the server's placeId to a wheel slot by
                                            // searching only the first eight prizes, the ones
                                            // drawn on the wheel.
                                            for (int i = 0; i < 8; i++) {
                                                if (object.getInt("placeId") == welfareBean.getPrize().get(i).getPlaceId()) {
                                                    winIndex = i;
                                                    break;
                                                }
                                            }
                                            // The spin starts one second after the response, aimed
                                            // at the matched slot.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lucky_view.setLuckNum(winIndex);
                                                    lucky_view.startLuck();
                                                }
                                            },1000);
                                        } else if (object.getInt("result") == -1) {
                                            // For result -1, the server message is shown in a
                                            // dialog with two buttons: one sets drawEnabled back
                                            // to true, the other reloads the welfare data, and
                                            // loadWelfare sets drawEnabled back to true on
                                            // success.
                                            AlertDialog dialog = DialogHelper.getDialog(getActivity(), "温馨提示", object.getString("msg"), "刷新", "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    drawEnabled=true;
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showWaitDialog(false);
                                                    loadWelfare();
                                                }
                                            });
                                            // Cancelling by back or an outside touch goes through
                                            // the cancel listener, which unlocks both drawing and
                                            // scrolling.
                                            dialog.setCancelable(true);
                                            dialog.setCanceledOnTouchOutside(true);
                                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    drawEnabled=true;
                                                    scroll_content.setScroll(true);
                                                }
                                            });
                                        }else{
                                            // For any other result code, only a toast is shown.
                                            ToastUtil.showToast("抽奖异常,请关闭页面重试!");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A malformed response makes drawing possible again, so
                                        // the user can retry.
                                        drawEnabled=true;
                                    }
                                }
                            }, new ErrorPromptAction() {
                                @Override
                                public void call(Throwable e) {
                                    // Network errors show the default prompt first, then allow
                                    // drawing again.
                                    super.call(e);
                                    drawEnabled=true;
                                }
                            }));
                        } else {
                            ToastUtil.showToast("正在抽奖,别着急!");
                        }
                    }
                } else {
                    ToastUtil.showToast("抽奖数据异常.请刷新后重试");
                }
            }
        });
    }

    /**
     * The address used for delivering won prizes. It is the default address, or the first one in
     * the list, or null when the list is empty.
     */
    private AddressBean address;

    private void loadAddress() {
        addSubscription(DuamaiApi.getAddressList(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {
                    // Parse failures are caught below and leave the previous address unchanged.
                    List<AddressBean> list = new Gson().fromJson(s,
                            new TypeToken<List<AddressBean>>() {
                            }.getType());
                    boolean hasDefault = false;
                    if (!list.isEmpty()) {
                        for (AddressBean address : list) {
                            // Example: for [A(isDefault 0), B(isDefault 1)], B is marked selected
                            // and kept. For [A, B] with no default, the check after the loop picks
                            // A.
                            if (address.getIsDefault() == 1) {
                                hasDefault = true;
                                address.setSelected(true);
                                WelfareCenterFragment.this.address = address;
                                break;
                            }
                        }
                    }else{
                        WelfareCenterFragment.this.address=null;
                    }
                    if (!hasDefault && !list.isEmpty()) {
                        WelfareCenterFragment.this.address = list.get(0);
                    }
                    // Refreshes an already open won dialog so it shows the newly loaded address.
                    if(wonDialog!=null){
                        wonDialog.updateAddress(WelfareCenterFragment.this.address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    private void loadWelfare() {
        // The wait dialog is hidden again on success or on error.
        showWaitDialog(false);
        addSubscription(DuamaiApi.getWelfareCenter(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                Logger.logError("福利中心:"+s);
                hideWaitDialog();
                Gson gson=new Gson();
                welfareBean=gson.fromJson(s,WelfareCenterBean.class);
                vJewel=welfareBean.getVJewel();
                expendVJewel=welfareBean.getExpendVJewel();
                my_vdiamonds.setText(Html.fromHtml("我的V钻:" + "<big><b>" + vJewel + "</b></big>"));
                // Posts the balance as a String here, while a draw posts it as an int.
                EventBus.getDefault().post(
                        new EventBean(EventBean.Msg.myVJewel, String.valueOf(vJewel))
                );
                // With fewer than eight prizes the wheel is left unfilled, but the goods grid
                // below is still set up.
                if(welfareBean.getPrize().size()<8){//奖品数据不足8个,抽奖区域无法显示
                    prizeReady=false;
                }else {
                    // Nine slots: bitmaps[8] stays null, while prizeNames[8] later holds the cost
                    // label for the wheel's centre.
                    final Bitmap[] bitmaps=new Bitmap[9];
                    // A one-element array, so the anonymous image callbacks can share and
                    // increment one counter.
                    final int[] finished=new int[1];
                    for (int i = 0; i < 8; i++) {
                        prizeNames[i]=welfareBean.getPrize().get(i).getGoodsName();
                        final int position=i;
                        // Image URLs are the configured goods host plus "vdrill/" plus each
                        // prize's img value.
                        Glide.with(getActivity()).asBitmap().load(SampleApplicationLike.mInstance.getShowGoodsUrl()+"vdrill/"
                                +welfareBean.getPrize().get(position).getImg())
                                .placeholder(R.drawable.favorite_empty_view).error(R.drawable.favorite_empty_view)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        bitmaps[position]=resource;
                                        onFinished();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // Only a BitmapDrawable error image fills the slot;
                                        // otherwise the slot stays null, but the failure still
                                        // counts toward eight.
                                        if (errorDrawable instanceof BitmapDrawable) {
                                            bitmaps[position]=((BitmapDrawable) errorDrawable).getBitmap();
                                        }
                                        onFinished();
                                    }

                                    private void onFinished() {
                                        // The wheel is filled and marked ready only when all 8
                                        // images have loaded or failed.
                                        if (++finished[0]==8){
                                            // Example: a cost of 20 gives the label "20V钻/次".
                                            prizeNames[8]=welfareBean.getExpendVJewel()+"V钻/次";
                                            lucky_view.setBitmaps(bitmaps,prizeNames);
                                            prizeReady=true;
                                        }
                                    }
                                });

                    }
                }

                // The grid adapter is replaced only when goods are returned; an empty list leaves
                // the current grid as it is.
                if(welfareBean.getGoods().size()>0){
                    WelfareGoodsAdapter goodsAdapter=new WelfareGoodsAdapter(welfareBean.getGoods(),getActivity());
                    goodsAdapter.setOnGoodsClickListener(new WelfareGoodsAdapter.OnGoodsClickListener() {
                        @Override
                        public void onGoodsClick(int position) {
                            Intent intent=new Intent(getActivity(),VDiamondsExchangeActivity.class);
                            intent.putExtra("vGoodsId",String.valueOf(welfareBean.getGoods().get(position).getVid()));
                            intent.putExtra("mVJewel",vJewel);
                            // Request code 9529 is handled in onActivityResult, which reloads the
                            // welfare data to refresh the balance and the goods.
                            startActivityForResult(intent,9529);
                        }
                    });
                    grid_view.setAdapter(goodsAdapter);
                }
                // A successful reload also allows drawing again, which ends the result -1 refresh
                // path.
                drawEnabled=true;
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable e) {
                super.call(e);
                // After a failed load, taps on the wheel show the data-error toast until a later
                // load succeeds.
                prizeReady=false;
                hideWaitDialog();
            }
        }));
    }

    @Override
    public void initView() {
        // The listener is installed before any data arrives. Until prizeReady is set, taps only
        // show a toast.
        setupLuckyView();
        loadWelfare();
        loadAddress();
        lucky_view.setFocusable(true);
        grid_view.setFocusable(false);
        reward_btn.setOnClickListener(this);
        delivery_msg.setOnClickListener(this);
        rule_btn.setOnClickListener(this);
        scroll_content.setScroll(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the prize record page, the address settings page or the rules
        // web page.
        if (v.getId() == R.id.reward_btn) {//中奖记录
            startActivity(new Intent(getActivity(), VDiamondsRewardActivity.class));
        } else if (v.getId() == R.id.delivery_msg) {//地址设置
            Intent intent=new Intent(getActivity(), AddressActivity.class);
            intent.putExtra("isShowSelect",false);
            startActivity(intent);
        } else if (v.getId() == R.id.rule_btn) {//规则说明
            // The rules page URL is built from the API base URL.
            UrlRouter.openWeb(getActivity(), DuamaiApi.baseUrl+"vJewel/vJewelRule.do", null);
        }
    }
    /**
     * 中奖的位置
     */
    private int winIndex;
    private int orderId;//抽奖的订单号

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 9527, the chosen AddressBean comes back under "data" and is pushed into the won
        // dialog. With no data returned, the address list is loaded again.
        if(requestCode==9527){//选择地址后的结果，需要更新WonDialog的信息
            if(data!=null){
                AddressBean bean=(AddressBean)data.getSerializableExtra("data");
                wonDialog.updateAddress(bean);
            }else{//未返回地址,重新加载地址
                loadAddress();
            }
        }else if (requestCode==9529){//商品兑换页面返回
            // The welfare data is reloaded only when the exchange page returns an Intent.
            if(data!=null){
                loadWelfare();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_welfare_center;
    }
}
