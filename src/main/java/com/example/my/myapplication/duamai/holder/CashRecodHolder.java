/*
 * Shows one withdrawal record: time, amount, status, and an action label whose text, color and
 * click behaviour depend on the withdrawal state and the expedite state. Tapping the row opens the
 * detail screen with the record. When expediting is available, the label opens a confirmation
 * dialog; confirming calls urgeCash, which sends the expedite request through DuamaiApi while a
 * wait dialog shows, then refreshes the hosting list. For that path the holder's context must be a
 * CashRecordActivity, since it is cast to one.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.CashDetailActivity;
import com.example.my.myapplication.duamai.activity.CashRecordActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.CashRecordInfo;
import com.example.my.myapplication.duamai.dialog.CashUrgentDialog;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CashRecodHolder extends BaseHolder implements View.OnClickListener {
    @BindView(R.id.record_time)
    public TextView time;
    @BindView(R.id.record_money)
    public TextView money;
    @BindView(R.id.record_state)
    public TextView status;
    @BindView(R.id.record_urgent)
    public TextView urgent;
    private CashRecordInfo recordInfo;
    private Context context;

    @Override
    public void setData(Object data) {
        bindData((CashRecordInfo) data);
    }

    public CashRecodHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    public void bindData(CashRecordInfo info) {
        recordInfo = info;
        time.setText(info.getPostTime());
        // The money value goes through Float.valueOf and is formatted to two decimals after the
        // text Html.fromHtml makes from "&yen"; for example, 12.5 shows as 12.50.
        money.setText(Html.fromHtml("&yen") + String.format("%.2f", Float.valueOf(info.getMoney())));
        // outState 1 is in progress, 2 succeeded, and any other value failed; each case sets the
        // status text and the label color.
        if (info.getOutState() == 1) {
            status.setText(context.getResources().getString(R.string.cash_state_ing));
            status.setTextColor(context.getResources().getColor(R.color.red_gray));
            urgent.setText("查看进度");
            urgent.setTextColor(context.getResources().getColor(R.color.red_gray));
        } else if (info.getOutState() == 2) {
            status.setText(context.getResources().getString(R.string.cash_state_success));
            status.setTextColor(context.getResources().getColor(R.color.green));
            urgent.setText("查看详情");
            urgent.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            urgent.setText("查看原因");
            urgent.setTextColor(Color.RED);
            status.setText(context.getResources().getString(R.string.cash_state_fail));
            status.setTextColor(Color.RED);
        }

        // Checked after the withdrawal state so it can override the label. State 2 turns the label
        // into a button, since setOnClickListener also makes it clickable; state 1 shows "加急中" and
        // removes the click; any other value removes the click and the clickable flag.
        if (info.getUrgentState() == 2) {
            urgent.setText("可申请");
            urgent.setTextColor(Color.RED);
            urgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sends the request and closes the dialog.
                    new CashUrgentDialog(context, R.style.cash_one) {
                        @Override
                        public void sure() {
                            urgeCash();
                            dismiss();
                        }
                    }.showDialog();
                }
            });
        } else if (info.getUrgentState() == 1) {
            urgent.setText("加急中");
            urgent.setOnClickListener(null);
            urgent.setTextColor(context.getResources().getColor(R.color.red_gray));
        } else {
            urgent.setOnClickListener(null);
            urgent.setClickable(false);
        }
        // Set on every bind; onClick reads recordInfo, which holds the item just bound.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CashDetailActivity.class);
        intent.putExtra("data", recordInfo);
        context.startActivity(intent);
    }

    /**
     * 提现加急
     */
    public void urgeCash() {
        ((CashRecordActivity) context).showWaitDialog(true);
        // The wait dialog is already showing. On success the list is refreshed and the response
        // shown as a toast; on error the Throwable goes to ErrorPromptAction's own call. The wait
        // dialog is hidden in both cases.
        new CompositeSubscription().add(DuamaiApi.urgeCash(new Action1() {
            @Override
            public void call(Object o) {
                // The success payload is cast to String; any other type throws ClassCastException.
                showResult((String) o);
            }

            public void showResult(String response) {
                // Exceptions from refreshing or toasting are printed and swallowed, so the wait
                // dialog below is still hidden.
                try {
                    ((CashRecordActivity) context).onRefresh();
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((CashRecordActivity) context).hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // Runs the base error handling before the dialog is closed.
                super.call(throwable);
                ((CashRecordActivity) context).hideWaitDialog();
            }
        }));
    }
}
