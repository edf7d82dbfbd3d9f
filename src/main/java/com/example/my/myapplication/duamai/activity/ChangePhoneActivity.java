/*
 * Runs a two-step phone-number change: the user first proves control of the old number with a
 * texted code, then requests and enters a code for the new number. initContentView masks the old
 * number, shows step1 and attaches watchers that enable each button only for valid input. onClick
 * routes the four bound views to sendCode, verifyOldCode or submitNewMobile. verifyOldCode must
 * succeed first, because the msg it returns is kept in verifyToken and later sent with the new
 * number by submitNewMobile. Each request shows a wait dialog and hides it in both its success and
 * error callbacks.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.listener.EmptyCallback;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.CountDownView;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 更换手机号
 * */
public class ChangePhoneActivity extends TitlePublicActivity {

    /**
     * oldMobile comes from the launching intent; newMobile is read from edit_mobile only when
     * send_code2 is clicked, so submitNewMobile sends the number the code went to.
     */
    private String oldMobile,newMobile;

    @BindView(R.id.step1)
    View step1;
    @BindView(R.id.step2)
    View step2;

    @BindView(R.id.btn_ok)
    View btn_ok;
    @BindView(R.id.btn_next)
    View btn_next;

    @BindView(R.id.send_code1)
    CountDownView send_code1;
    @BindView(R.id.send_code2)
    CountDownView send_code2;

    @BindView(R.id.edit_code1)
    EditText edit_code1;
    @BindView(R.id.edit_code2)
    EditText edit_code2;

    @BindView(R.id.edit_mobile)
    EditText edit_mobile;

    @BindView(R.id.mobile)
    TextView mobile;

    /**
     * Set from the msg field of a successful old-code check and sent with the change request; null
     * until step 1 passes.
     */
    private String verifyToken;

    @Override
    protected void initContentView() {
        Intent inten = getIntent();
        // The screen cannot work without the current number, so a missing extra closes it at once.
        if(inten==null||!inten.hasExtra("mobile")){
            Logger.logError("ChangePhoneActivity intent error");
            finish();
            return;
        }
        oldMobile = inten.getStringExtra("mobile");
        // At least three characters are required because the masked display keeps the first three.
        if(TextUtils.isEmpty(oldMobile)||oldMobile.length()<3){
            ToastUtil.show("原手机号不正确");
            finish();
            return;
        }
        // Only the first three digits stay visible, for example 13812345678 is shown as
        // 138********.
        String masked = oldMobile.substring(0,3)+"********";
        mobile.setText(masked);
        step1.setVisibility(View.VISIBLE);
        step2.setVisibility(View.GONE);
        send_code1.setEndHint(getResources().getString(R.string.reload));
        send_code2.setEndHint(getResources().getString(R.string.reload));
        // Next stays disabled until the watcher below sees a trimmed code of exactly six
        // characters; btn_ok follows the same rule for edit_code2.
        btn_next.setEnabled(false);
        edit_code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                btn_next.setEnabled(edit_code1.getText().toString().trim().length()==6);
            }
        });

        btn_ok.setEnabled(false);
        edit_code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                btn_ok.setEnabled(edit_code2.getText().toString().trim().length()==6);
            }
        });

        // The second step starts locked: its send button waits for a number matching the pattern
        // below, and its code field waits until a code has been requested.
        send_code2.setEnabled(false);
        edit_code2.setEnabled(false);
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String text = edit_mobile.getText().toString().trim();
                // Re-checked on every edit, so deleting a digit disables sending again.
                send_code2.setEnabled(TextFormatUtils.matchesRegex(text,"^1[3|4|5|6|7|8|9][0-9]\\d{8}$"));
            }
        });
    }

    @OnClick({R.id.send_code1,R.id.send_code2,R.id.btn_next,R.id.btn_ok})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.send_code1:
                sendCode("2");
                break;
            case R.id.send_code2:
                // The new number is captured before the request so sendCode targets it; the code
                // field is unlocked right away, without waiting for the send result.
                newMobile = edit_mobile.getText().toString().trim();
                sendCode("1");
                edit_code2.setEnabled(true);
                break;
            case R.id.btn_ok:
                submitNewMobile();
                break;
            case R.id.btn_next:
                verifyOldCode();
                break;
        }
    }

    private void sendCode(final String type){
        showWaitDialog(false);
        // Type "2" sends to oldMobile and any other type to newMobile; the same type later picks
        // which countdown button to start.
        addSubscription(DuamaiApi.sendVerifyCode("2".equals(type)?oldMobile:newMobile, type, new Action1() {
            @Override
            public void call(Object o) {
                handleSendCodeResult((Integer) o);
            }

            public void handleSendCodeResult(Integer result) {
                hideWaitDialog();
                // A result of 1 means the code was sent; any other value is passed to getString as
                // a string resource id for the error message.
                if (result == 1) {
                    CountDownView view = "2".equals(type)? send_code1:send_code2;
                    // Each successful send resets the countdown to 90, and start is called only
                    // when the view is not already running.
                    view.setCount(90);
                    if (!view.isRunning())
                        view.start();
                    // While a new-number code is pending the number field is locked so the code
                    // and newMobile stay matched; the countdown's finish callback unlocks it, with
                    // a null check because the views may already be unbound.
                    if("1".equals(type)){
                        edit_mobile.setEnabled(false);
                        send_code2.setOnFinishListener(new EmptyCallback() {
                            @Override
                            public void onTap() {
                                if(edit_mobile!=null) {
                                	edit_mobile.setEnabled(true);
                                }
                            }
                        });
                    }
                    ToastUtil.show("发送成功");
                } else {
                    DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", getString(result));
                }
            }

        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable e) {
                super.call(e);
                hideWaitDialog();
            }
        }));
    }

    private void submitNewMobile(){
        showWaitDialog(false);
     // Sends the second code, the new number captured at send time and the token from step 1.
     addSubscription(DuamaiApi.changeMobile(edit_code2.getText().toString().trim(), newMobile, verifyToken, new Action1() {
         @Override
         public void call(Object o) {
             handleCommitResult((String) o);
         }

         public void handleCommitResult(String resultStr) {
             hideWaitDialog();
             try {
                 JSONObject json = new JSONObject(resultStr);
                 int result = json.getInt("postResult");
                 String msg = json.getString("msg");
                 // The screen closes only when the success dialog is dismissed, so the
                 // confirmation is seen first.
                 if (result == 1) {
                     DialogHelper.getDialog(ChangePhoneActivity.this, "", "修改手机号码成功").setOnDismissListener(new DialogInterface.OnDismissListener() {
                         @Override
                         public void onDismiss(DialogInterface dialog) {
                             finish();
                         }
                     });
                 } else {
                     DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", msg);
                 }
             } catch (Exception e) {
                 e.printStackTrace();
                 DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", "更换失败");
             }
         }
     }, new ErrorPromptAction(){
         @Override
         public void call(Throwable e) {
             super.call(e);
             hideWaitDialog();
             DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", "更换失败");
         }
     }));
    }

    private void verifyOldCode(){
        String code = edit_code1.getText().toString().trim();
        showWaitDialog(false);
        addSubscription(DuamaiApi.verifyMobileCode(code, oldMobile, new Action1() {
            @Override
            public void call(Object o) {
                handleVerifyResult((String) o);
            }

            public void handleVerifyResult(String resultStr) {
                hideWaitDialog();
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int result = json.getInt("postResult");
                    String msg = json.getString("msg");
                    if (result == 1) {
                        // On success msg carries the token rather than a message; it is kept for
                        // submitNewMobile and the view switches from step1 to step2 with a new
                        // title.
                        verifyToken = msg;
                        step1.setVisibility(View.GONE);
                        step2.setVisibility(View.VISIBLE);
                        setTtile("更改手机号码");
                    } else {
                        DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", "验证失败");
                }
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable e) {
                super.call(e);
                hideWaitDialog();
                DialogHelper.getDialog(ChangePhoneActivity.this, "温馨提示", "验证失败");
            }
        }));
    }

    @Override
    public void finish() {
        if(send_code1.isRunning()){
            send_code1.stop();
        }
        if(send_code2.isRunning()){
            send_code2.stop();
        }
        super.finish();
    }

    @Override
    protected int setTitleText() {
        return R.string.verify_phone;
    }

    @Override
    protected void clickView(int viewId) {

    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_change_phone;
    }
}
