/*
 * Lets the user confirm the shipping address for one order. showDialog inflates the layout on each
 * call and shows either the given address or an add-address prompt with the confirm button
 * disabled. The arrow icon and the prompt launch AddressActivity for a result, and updateAddress
 * refreshes the shown views with a new address. Confirming sends the order id and address id
 * through DuamaiApi. On success it broadcasts the string "upadteAddress" on the default EventBus.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AddressActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 选择／填写收货地址
 */
public class SelectAddressDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    /**
     * The context cast to BaseActivity is used to start AddressActivity and to register the
     * network subscription.
     */
    private BaseActivity activity;

    private TextView tv_name, tv_tel, tv_address;
    private RelativeLayout address_content, no_address_content;
    private RippleTextView confirm_btn;

    private ImageButton close_btn;
    /**
     * Order whose address confirm will change; set on each showDialog call.
     */
    private int orderId;
    /**
     * Address on display. Its id goes into the request, so confirm is enabled only while this is
     * non-null.
     */
    private AddressBean mAddressData;

    public SelectAddressDialog(Context context) {
        super(context);
        this.context = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }

    protected SelectAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog(AddressBean addressBean, int orderId) {
        // Showing first lets the AlertDialog build its window; setContentView then replaces its
        // default content with this layout.
        this.show();
        this.orderId = orderId;
        mAddressData = addressBean;
        // Each call rebuilds the views, so the confirm button starts enabled and only the null
        // branch disables it.
        setContentView(R.layout.dialog_select_address);
        close_btn = (ImageButton) findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        address_content = (RelativeLayout) findViewById(R.id.address_content);
        no_address_content = (RelativeLayout) findViewById(R.id.no_address_content);
        ImageView right_icon = (ImageView) findViewById(R.id.right_icon);
        confirm_btn = (RippleTextView) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        right_icon.setOnClickListener(this);
        no_address_content.setOnClickListener(this);
        if (addressBean != null) {
            tv_name.setText(addressBean.getRealName());
            tv_tel.setText(addressBean.getMobile());
            // The parts are joined with no separator: province, city, area, then the street
            // address.
            tv_address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getAddress());
            address_content.setVisibility(View.VISIBLE);
            no_address_content.setVisibility(View.GONE);
        } else {
            address_content.setVisibility(View.GONE);
            no_address_content.setVisibility(View.VISIBLE);
            confirm_btn.setEnabled(false);
            // The gray background marks the disabled state; updateAddress restores the normal one.
            confirm_btn.setBackground(context.getResources().getDrawable(R.drawable.corner_price_address_gray));
        }
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) { //关闭按钮
            // hide keeps the dialog and its views alive, so updateAddress can still refresh them
            // later.
            this.hide();
        } else if (view.getId() == R.id.confirm_btn) { //点击确定按钮，修改地址
            // The request is sent before hiding; its response arrives later through the callback.
            updateOrderAddress();
            this.hide();
        } else if (view.getId() == R.id.right_icon || view.getId() == R.id.no_address_content) {//地址管理或者填写地址按钮
            Intent intent = new Intent(activity, AddressActivity.class);
            intent.putExtra("isShowSelect", true);
            // The result returns to the host activity's onActivityResult under request code 9530,
            // with isShowSelect set to true.
            activity.startActivityForResult(intent, 9530);
        }
    }


    private void updateOrderAddress() {
        // Handles the raw response body, which is a JSON string.
        Action1<String> action = new Action1<String>() {

            @Override
            public void call(String data) {
                handleAddressResponse(data);
            }

            public void handleAddressResponse(String data) {
                Logger.logError("填写地址:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A result of 1 counts as success: the msg is toasted and the event is posted.
                    // Any other value only toasts msg. A body that fails to parse is printed and
                    // otherwise ignored.
                    if (jsonObject.getInt("result") == 1) {
                        ToastUtil.showToast(jsonObject.getString("msg"));
                        EventBus.getDefault().post("upadteAddress");
                    } else {
                        ToastUtil.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Request failures go to ErrorPromptAction instead of this handler.
        activity.addSubscription(DuamaiApi.setOrderAddress(String.valueOf(orderId), mAddressData.getAddressId(), action, new ErrorPromptAction()));
    }

    //修改地址
    public void updateAddress(AddressBean addressBean) {
        // showDialog must have run first, because this writes to views found there. A null address
        // switches back to the prompt and disables confirm, as showDialog does.
        mAddressData = addressBean;
        if (addressBean != null) {
            tv_name.setText(addressBean.getRealName());
            tv_tel.setText(addressBean.getMobile());
            tv_address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getAddress());
            address_content.setVisibility(View.VISIBLE);
            no_address_content.setVisibility(View.GONE);
            confirm_btn.setEnabled(true);
            confirm_btn.setBackground(context.getResources().getDrawable(R.drawable.corner_price_address));
        } else { //如果地址为空，需展示 “填写收货地址”
            address_content.setVisibility(View.GONE);
            no_address_content.setVisibility(View.VISIBLE);
            confirm_btn.setEnabled(false);
            confirm_btn.setBackground(context.getResources().getDrawable(R.drawable.corner_price_address_gray));
        }
    }
}
