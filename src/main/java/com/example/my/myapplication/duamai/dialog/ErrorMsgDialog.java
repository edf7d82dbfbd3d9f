/*
 * Shows a summary of pending complaints, error orders and payment-proof errors, each row with a
 * link that opens the screen handling it. showDialog sizes the window from the counts, hides rows
 * whose count is zero and wires all three links; onClick starts the matching activity and then
 * closes the dialog.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.StateManagerActivity;
import com.example.my.myapplication.duamai.util.DensityUtils;

public class ErrorMsgDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Both constructors cast the context to AppCompatActivity, so any other context throws
     * ClassCastException.
     */
    private Context context;
    private boolean isSeller;

    public ErrorMsgDialog(Context context) {
        this(context, 0);
        this.context = (AppCompatActivity) context;
    }

    public ErrorMsgDialog(Context context, int theme) {
        super(context, theme);
        this.context = (AppCompatActivity) context;
    }

    public void showDialog(int error, int seller, int buyer, int pilot) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // show() runs AlertDialog's own onCreate, which installs its layout; setting the content
        // view afterwards replaces it, and the lookups below depend on this order.
        show();
        setContentView(R.layout.dialog_order_errer);

        TextView orderText1 = (TextView) findViewById(R.id.dialog_order_text1);
        TextView goText1 = (TextView) findViewById(R.id.dialog_go_text1);

        TextView orderText2 = (TextView) findViewById(R.id.dialog_order_text2);
        TextView goText2 = (TextView) findViewById(R.id.dialog_go_text2);

        TextView orderText4 = (TextView) findViewById(R.id.dialog_order_text4);
        TextView goText4 = (TextView) findViewById(R.id.dialog_go_text4);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.text1_layout);

        // Height is 160 dp plus 60 when both errors and complaints exist, otherwise 90 plus 60;
        // the pilot count does not change it. E.g. error 2 and seller 1 give 220 dp.
        if (error > 0 && seller + buyer > 0) {
            setSize(160);
        } else {
            setSize(90);
        }

        if (seller + buyer > 0) {
            int complaint = seller + buyer;
            // True only when the seller count is zero, e.g. seller 0 and buyer 3 give true and "3"
            // in the text; the flag is sent to StateManagerActivity.
            isSeller = seller == 0;
            orderText1.setText("您有" + complaint + "条申诉信息需要处理");
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        if (error > 0) {
            orderText2.setText("您有" + error + "条错误订单需要处理");
        } else {
            orderText2.setVisibility(View.GONE);
            goText2.setVisibility(View.GONE);
        }
        if (pilot > 0) {
            orderText4.setText("您有" + pilot + " 实付款凭证错误需要重新上传");
        } else {
            orderText4.setVisibility(View.GONE);
            goText4.setVisibility(View.GONE);
        }
        goText1.setOnClickListener(this);
        goText2.setOnClickListener(this);
        goText4.setOnClickListener(this);
    }

    private void setSize(int h) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sizes convert from dp so the dialog keeps its physical size across screen densities.
        params.width = DensityUtils.dpToPx(350);
        params.height = DensityUtils.dpToPx(h + 60);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Tabs 4 and 5 of OrderManagerActivity are chosen for the error-order and payment-proof
        // links.
        switch (v.getId()) {
            case R.id.dialog_go_text1:
                intent = new Intent(context, StateManagerActivity.class);
                intent.putExtra("isSeller", isSeller);
                break;
            case R.id.dialog_go_text2:
                intent = new Intent(context, OrderManagerActivity.class);
                intent.putExtra("tab", 4);
                break;
            case R.id.dialog_go_text4:
                intent = new Intent(context, OrderManagerActivity.class);
                intent.putExtra("tab", 5);
                break;
        }
        context.startActivity(intent);
        this.dismiss();
    }
}
