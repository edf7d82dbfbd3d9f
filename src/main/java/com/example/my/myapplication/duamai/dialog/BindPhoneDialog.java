/*
 * Collects a phone number and SMS code, plus a new password when asked, and binds the phone
 * through DuamaiApi. start() creates the dialog with an isPsw argument and a success listener, and
 * onCreateView shows the password fields only when isPsw is true. One click handler serves both
 * buttons: the code button checks the number and requests a code, and the confirm button checks
 * all inputs and calls bind(). When the server returns postResult 1, the listener receives the
 * phone and the dialog closes.
 */
package com.example.my.myapplication.duamai.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.example.my.myapplication.duamai.view.RippleTextView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

//绑定手机号
public class BindPhoneDialog extends DialogFragment implements View.OnClickListener{
    @BindView(R.id.et_phone2)
    EditText et_phone2;
    @BindView(R.id.et_yanzhengma)
    EditText et_yanzhengma;

    @BindView(R.id.psw_edit)
    EditText psw_edit;
    @BindView(R.id.psw_confirm_edit)
    EditText psw_confirm_edit;

    @BindView(R.id.tv_huoqu)
    CountDownView tv_huoqu;
    @BindView(R.id.tv_btn_queren)
    RippleTextView tv_btn_queren;

    /**
     * Set through start() or setOnSuccessListener. It lives only in this field and not in the
     * arguments, so it is null on an instance the system recreates.
     */
    private OnSuccessListener listener;

    /**
     * Overwritten on each click and read later by the callbacks in getPhoneAndEmailCode and bind.
     */
    private String phone;

    /**
     * Static, so the 2000 ms guard is shared by every BindPhoneDialog instance in the process and
     * is not reset when a new dialog opens.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;//间隔时间

    public interface OnSuccessListener {
        void success(String phone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.dialog_bind_phone, container, false);
        ButterKnife.bind(this, view);
        //如果需要设置密码，则显示密码和二次确认密码，否则不显示，只验证手机号和验证码
       boolean isPsw= getArguments().getBoolean("isPsw");
        if (isPsw){
            psw_edit.setVisibility(View.VISIBLE);
            psw_confirm_edit.setVisibility(View.VISIBLE);
        }
        tv_huoqu.setEndHint(getResources().getString(R.string.reload));

        tv_huoqu.setOnClickListener(this);
        tv_btn_queren.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only tv_huoqu and tv_btn_queren get this listener, so the else branch handles the
        // confirm button.
        if (v.getId() == R.id.tv_huoqu) {
            phone = et_phone2.getText().toString()
                    .trim();
            // Accepts 11 characters: a 1, one character from the bracket class, then nine digits.
            if ((!TextFormatUtils.matchesRegex(phone, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$"))) {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
            //验证码的点击多次 防止重复点击
            if (System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
                return;
            }
            // The time is recorded before the countdown check, so a click ignored because of a
            // running countdown still restarts the 2000 ms window. Example: clicks at 0 ms and
            // 1500 ms send at most one request, and a click at 2100 ms passes the guard.
            lastClickTime = System.currentTimeMillis();
            // No new code is requested while the countdown from an earlier send is still running.
            if (!tv_huoqu.isCounting()) {
                getPhoneAndEmailCode();
            }
        } else {
            phone = et_phone2.getText().toString()
                    .trim();
            String yanzhengma=et_yanzhengma.getText().toString()
                    .trim();
            if ((!TextFormatUtils.matchesRegex(phone, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$"))) {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
            if(yanzhengma.equals("")){
                ToastUtil.showShort("请输入验证码");
                return;
            }
            // Stays empty when the password fields are hidden, and is sent as it is to bindPhone.
            String psw="";
            if (psw_edit.getVisibility()==View.VISIBLE){
                psw=psw_edit.getText().toString().trim();
                if (psw.equals("")){
                    ToastUtil.showShort("请输入密码");
                    return;
                }
                // Both password fields are trimmed before they are compared, so surrounding spaces
                // never cause a mismatch.
                if (!psw.equals(psw_confirm_edit.getText().toString().trim())){
                    ToastUtil.showShort("两次密码输入不一致");
                    return;
                }
            }
            bind(yanzhengma,psw);
        }
    }

    /**
     * Shows a blocking wait dialog, asks the server to send a code to phone, and hides the wait
     * dialog on success, on a failure result and on error. The host must be a BaseActivity, since
     * each step casts getActivity() to it.
     */
    private void getPhoneAndEmailCode() {
        ((BaseActivity)getActivity()).showWaitDialog(false, R.string.register_get_auth_code);
        DuamaiApi.sendVerifyCode(phone, "1", new Action1<Integer>() {
            @Override
            public void call(Integer result) {
                handleSendCodeResult(result);
            }

            public void handleSendCodeResult(Integer result) {
                // A result of 1 starts a countdown from 90 on the code button. Any other value is
                // used as a string resource id for the message in a prompt dialog.
                if (result == 1) {
                    tv_huoqu.setCount(90);
                    if (!tv_huoqu.isCounting()) {
                        tv_huoqu.startCountDown();
                    }
                    ToastUtil.showLong("验证码已发送，请注意查收");
                } else {
                    DialogHelper.getDialog(getContext(),"温馨提示", getString(result));
                }
                ((BaseActivity)getActivity()).hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                ((BaseActivity)getActivity()).hideWaitDialog();
            }
        });
    }

    /**
     * Creates the dialog and shows it under the tag bindPhoneDialog. isPsw goes through the
     * arguments, and the listener is set directly on the instance.
     */
    public static void start(FragmentManager fm, boolean isPsw, OnSuccessListener listener) {
        BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.setOnSuccessListener(listener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPsw", isPsw);
        dialog.setArguments(bundle);
        dialog.show(fm, "bindPhoneDialog");
    }

    /**
     * Sends phone, code and password, which is empty when none is required. The server reply is
     * parsed as JSON and its msg is toasted.
     */
    private void bind(String yanzhengma,String psw) {
        ((BaseActivity)getActivity()).showWaitDialog(false);
        DuamaiApi.bindPhone(phone, yanzhengma,psw,new Action1<String>() {
            @Override
            public void call(String result) {
                handleBindResult(result);
            }

            public void handleBindResult(String response) {
                Logger.logError(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ToastUtil.showShort(jsonObject.getString("msg"));
                    // Only postResult 1 reports success and closes the dialog, and any other value
                    // leaves it open for another try.
                    if (jsonObject.getInt("postResult")==1) {

                            if (listener != null) {
                                listener.success(phone);
                            }
                            dismiss();
                    }
                } catch (JSONException e) {
                    // A missing msg or postResult key, or a reply that is not JSON, ends up here.
                    // The wait dialog is still hidden after the try block.
                    e.printStackTrace();
                }

                ((BaseActivity)getActivity()).hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                ((BaseActivity)getActivity()).hideWaitDialog();
            }
        });
    }



    public void setOnSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }



}
