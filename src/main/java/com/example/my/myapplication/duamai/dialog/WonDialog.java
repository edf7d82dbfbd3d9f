/*
 * A prize-won dialog that shows the prize image and name with the user's delivery address, and
 * submits that address for an order. showDialog fills the views and enables the confirm button
 * only when an address is present. Both address controls launch AddressActivity through the
 * hosting activity, and updateAddress takes the chosen address and redraws the same views. Confirm
 * sends the order id and address id through DuamaiApi while the activity's wait dialog is shown,
 * and on a result of 1 the dialog is hidden.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AddressActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.WelfareCenterBean;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class WonDialog extends AlertDialog implements View.OnClickListener{

    private  Context context;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_address;
    private TextView no_address_btn;
    private int orderId;
    private ImageButton close_btn;
    private RelativeLayout address_content;
    private  RippleTextView confirm_btn;
    /**
     * This constructor leaves context and activity null, yet showDialog passes context to Glide
     * and onClick starts activities from activity. Only the one-argument constructor fills them.
     */
    protected WonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public WonDialog(Context context) {
        super(context);
        this.context = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }

    private WelfareCenterBean.PrizeBean prizeBean;
    private AddressBean mAddressData;
    private BaseActivity activity;

    public void showDialog(AddressBean data, WelfareCenterBean.PrizeBean bean, int orderId) {
        // Shown before setContentView so the custom layout replaces the alert's default layout.
        this.show();
        this.mAddressData = data;
        this.prizeBean = bean;
        this.orderId = orderId;
        setContentView(R.layout.dialog_won);
        close_btn = (ImageButton) findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        ImageView pic = (ImageView) findViewById(R.id.prize_pic);
        TextView tv_name_pic = (TextView) findViewById(R.id.prize_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        address_content = (RelativeLayout) findViewById(R.id.address_content);
        no_address_btn = (TextView) findViewById(R.id.no_address_btn);
        ImageView right_icon = (ImageView) findViewById(R.id.right_icon);
        confirm_btn = (RippleTextView) findViewById(R.id.confirm_btn);
        no_address_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        right_icon.setOnClickListener(this);
        RequestManager request = Glide.with(context);
        // The URL is plain concatenation of the base URL, "vdrill/" and the image name, with no
        // separator checks.
        request.load(SampleApplicationLike.mInstance.getShowGoodsUrl() + "vdrill/" + bean.getImg())
                .placeholder(R.drawable.favorite_empty_view)
                .error(R.drawable.favorite_empty_view)
                .into(pic);
        tv_name_pic.setText(bean.getGoodsName());
        if (data != null) {
            tv_name.setText(data.getRealName());
            tv_tel.setText(data.getMobile());
            // The four address parts are joined with no separators between them.
            tv_address.setText(data.getProvince() + data.getCity() + data.getArea() + data.getAddress());
        } else {
            address_content.setVisibility(View.GONE);
            no_address_btn.setVisibility(View.VISIBLE);
            // With no address the confirm button is disabled and greyed, so updateOrderAddress
            // cannot be reached while mAddressData is null.
            confirm_btn.setEnabled(false);
            confirm_btn.setBackground(context.getResources().getDrawable(R.drawable.corner_price_address_gray));
        }
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        this.getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            // hide() keeps the dialog and its views, so a later show() brings back the same
            // content.
            this.hide();
        } else if (view.getId() == R.id.no_address_btn) {
            Intent intent = new Intent(activity, AddressActivity.class);
            intent.putExtra("isShowSelect", true);
            // The picker's result goes to the hosting activity's onActivityResult, not to this
            // dialog. right_icon launches the same request.
            activity.startActivityForResult(intent, 9527);
        } else if (view.getId() == R.id.confirm_btn) {
            updateOrderAddress();
        } else if (view.getId() == R.id.right_icon) {
            Intent intent = new Intent(activity, AddressActivity.class);
            intent.putExtra("isShowSelect", true);
            activity.startActivityForResult(intent, 9527);
        }
    }
    /**
     * Must run after showDialog, because it writes to views looked up there. A null address brings
     * back the disabled no-address state.
     */
    public void updateAddress(AddressBean data) {
        this.mAddressData = data;
        if (data != null) {
            tv_name.setText(data.getRealName());
            tv_tel.setText(data.getMobile());
            tv_address.setText(data.getProvince() + data.getCity() + data.getArea() + data.getAddress());
            address_content.setVisibility(View.VISIBLE);
            no_address_btn.setVisibility(View.GONE);
            confirm_btn.setEnabled(true);
            confirm_btn.setBackground(context.getResources().getDrawable(R.drawable.corner_price_address));
        } else {
            address_content.setVisibility(View.GONE);
            no_address_btn.setVisibility(View.VISIBLE);
            confirm_btn.setEnabled(false);
            confirm_btn.setBackground(context.getResources().getDrawable(R.drawable.corner_price_address_gray));
        }
    }

    /**
     * 上传订单的收货地址
     */
    private void updateOrderAddress() {
        // The wait dialog is hidden in both the success and the error callback, so it does not
        // stay up after the request ends.
        activity.showWaitDialog(false);
        // The address id comes from mAddressData, which the disabled confirm button keeps non-null
        // here.
        activity.addSubscription(DuamaiApi.submitOrderAddress(String.valueOf(orderId), mAddressData.getAddressId(), new Action1<String>() {
            @Override
            public void call(String tbs) {
                Logger.logError("填写地址:"+tbs);
                activity.hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(tbs);
                    // On a result of 1 the dialog hides and the server's msg is shown. Any other
                    // result shows msg and keeps the dialog open so the user can retry.
                    if (jsonObject.getInt("result") == 1) {
                        hide();
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    } else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key lands here: a generic toast, and the
                    // dialog stays open.
                    e.printStackTrace();
                    ToastUtil.showMessage("提交失败，请重试");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // Runs the base error handling first, then clears the wait dialog.
                super.call(throwable);
                activity.hideWaitDialog();
            }
        }));
    }
}
