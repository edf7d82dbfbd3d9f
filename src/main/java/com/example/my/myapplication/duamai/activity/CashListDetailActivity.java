/*
 * Shows one cash-back record passed in by the caller, then fetches the matching order details to
 * fill in price and cost. initContentView reads the record from the "data" extra, copies each
 * non-empty text field into its view and starts loadDetail. loadDetail's success callback parses
 * the JSON reply and its error callback reports the failure; both close the wait dialog opened
 * before the request. The record stays in recordInfo so a tap on the title can open the goods page
 * for the same goods id.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.CashListRecordInfo;
import com.example.my.myapplication.duamai.bean.OrderDetailInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.google.gson.Gson;

import java.util.Locale;

import rx.functions.Action1;

public class CashListDetailActivity extends TitlePublicActivity {

    @BindView(R.id.cash_back_title)
    TextView titleView;
    @BindView(R.id.cash_back_number)
    TextView numberView;
    @BindView(R.id.cash_back_money)
    TextView moneyView;
    @BindView(R.id.cash_back_time)
    TextView timeView;
    @BindView(R.id.cash_back_goodsid)
    TextView goodsidView;
    @BindView(R.id.cash_back_hongbao)
    TextView hongbaoView;
    @BindView(R.id.cash_back_price)
    TextView cash_back_price;
    @BindView(R.id.cash_back_costmoney)
    TextView cash_back_costmoney;
    @BindView(R.id.layout_cash_back_price)
    View layout_cash_back_price;
    @BindView(R.id.layout_cash_back_costmoney)
    View layout_cash_back_costmoney;
    private CashListRecordInfo recordInfo;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_cash_back_detail;
    }

    @Override
    protected int setTitleText() {
        return R.string.cash_list_detail;
    }

    @Override
    protected void initContentView() {
        titleView.setOnClickListener(this);
        // With no "data" extra the record is null, so the views keep their layout text and no
        // detail request is made.
        recordInfo = getIntent().getParcelableExtra("data");
        if (recordInfo != null) {
            if (!TextUtils.isEmpty(recordInfo.getTitle())) titleView.setText(recordInfo.getTitle());
            if (!TextUtils.isEmpty(recordInfo.getPostTime())) timeView.setText(recordInfo.getPostTime());
            // The amount gets a 元 suffix, e.g. "12.5" is shown as "12.5元".
            if (!TextUtils.isEmpty(recordInfo.getShowMoney())) moneyView.setText(recordInfo.getShowMoney() + "元");
            if (!TextUtils.isEmpty(recordInfo.getOrderId())) numberView.setText(recordInfo.getOrderId());
            if (!TextUtils.isEmpty(recordInfo.getGoodsId())) goodsidView.setText(recordInfo.getGoodsId());
            // The red packet line is set only for a positive amount; zero or a negative amount
            // leaves the layout text.
            if (recordInfo.getCashMoney() > 0) hongbaoView.setText("红包：" + recordInfo.getCashMoney() + "元");
            //展示详情数据
            loadDetail(recordInfo);
        }
    }

    @Override
    protected void clickView(int id) {
        if (id == R.id.cash_back_title) {
            Logger.logError("123");
            Intent intent1 = new Intent(this, GoodsDetailActivity.class);
            intent1.putExtra("goodsid", recordInfo.getGoodsId());
            startActivity(intent1);
        }
    }

    private void loadDetail(CashListRecordInfo info) {
        showWaitDialog(false);
        // The order detail is requested by the record's goods id, not by its order id.
        addSubscription(DuamaiApi.getOrderDetail(info.getGoodsId(),
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        parseDetail(s);
                    }

                    public void parseDetail(String s) {
                        try {
                            OrderDetailInfo orderDetailInfo = new Gson().fromJson(s, OrderDetailInfo.class);
                            // A zero price hides both the price row and the cost row; their texts
                            // are still set below but stay hidden.
                            if (orderDetailInfo.getPrice() == 0) {
                                layout_cash_back_price.setVisibility(View.GONE);
                                layout_cash_back_costmoney.setVisibility(View.GONE);
                            }
                            // Locale.ENGLISH keeps a dot as the decimal mark whatever the device
                            // language, and two decimals are always shown, e.g. 8.5 becomes
                            // "8.50".
                            cash_back_price.setText(String.format(Locale.ENGLISH, "%.02f", orderDetailInfo.getPrice()));
                            cash_back_costmoney.setText(String.format(Locale.ENGLISH, "%.02f", orderDetailInfo.getCostmoney()));
                        } catch (Exception e) {
                            // Parse failures, including the null Gson returns for an empty reply,
                            // are only printed, and the views keep their previous text.
                            e.printStackTrace();
                        }
                        // Runs after both the success path and the caught failure, so the dialog
                        // closes once any reply arrives.
                        hideWaitDialog();
                    }
                },
                new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // The base action handles the error first; only then is the dialog closed
                        // here.
                        super.call(throwable);
                        hideWaitDialog();
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        Logger.logError("6666" + v.getId());
        switch (v.getId()) {
            // The shared back button is handled here; every other id is passed on to clickView.
            case R.id.title_public_back:
                backPress();
                break;
            default:
                clickView(v.getId());
                break;
        }

    }

    @Override
    public void backPress() {
        finish();
    }
}
