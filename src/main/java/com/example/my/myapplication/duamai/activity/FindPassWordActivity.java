/*
 * Three-step password recovery screen, for either the login password (type 1) or the pay password
 * (type 2). Step 1 looks up the entered account on the server. If the server returns a contact,
 * step 2 shows the code, new-password and confirm fields plus a contact spinner. In step 2 an SMS
 * code is requested for that contact, and the reset is submitted with the encrypted password. Step
 * 3 shows success, and its button clears the login data. The step field decides what the next
 * button and a back press do. Text watchers keep the validity flags that gate each step.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.JsonUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.PasswordEncryptor;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.example.my.myapplication.duamai.view.NiceSpinner;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Description:忘记密码界面
 */
public class FindPassWordActivity extends TitlePublicActivity {
    // 状态码：1=登录密码 2=支付密码
    private int passwordType = 0;
    /**
     * This value is sent as the SMS type with every code request made from this screen.
     */
    private String smsType = "2";

    /**
     * 当前第几步
     */
    private int           step = 1;
    /**
     * These flags are set only through validateField by the text watchers and start false, so the
     * next button does nothing until the matching field has been edited to non-empty text.
     */
    private boolean       nameValid;
    private boolean       codeValid, passwordValid, confirmValid;
    @BindView(R.id.find_next_button)
    TextView              nextBtn;
    @BindView(R.id.find_name_input)
    TextInputLayout       nameInput;
    @BindView(R.id.find_code_input)
    TextInputLayout       codeInput;
    @BindView(R.id.find_new_input)
    TextInputLayout       passwordInput;
    @BindView(R.id.confirm_new_input)
    TextInputLayout       confirmInput;
    @BindView(R.id.find_password_radio)
    RadioGroup            radioGroup;
    @BindView(R.id.find_code_get)
    CountDownView         getCodeView;
    @BindView(R.id.find_success)
    TextView              successView;

    /**
     * Looked up only in lookupAccount, so hideStepViews, showResetStep and showSuccess depend on a
     * successful lookup having run first. The step flow ensures this, because those methods are
     * reached only from step 2 onward.
     */
    private NiceSpinner contractSpinner;
    /**
     * Stays null until a lookup succeeds, which also keeps the code button inactive before then.
     */
    private List<String> contractNames;//联系方式集合
    private boolean      contractValid;
    private String       contractMessage;
    /**
     * True when the caller fixed the password type, so the radio group and title are never
     * switched back afterwards.
     */
    private boolean      typeLocked;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_find_password;
    }




    @Override
    protected void initContentView() {

        // A non-zero passwordType extra fixes the type and hides the choice. With 0, the user must
        // pick a type on the radio group before step 1 can proceed.
        passwordType = getIntent().getIntExtra("passwordType", 0);
        if (passwordType != 0) {
            radioGroup.setVisibility(View.GONE);
            typeLocked = true;
            //锁定类型
            setTtile(passwordType == 1 ? R.string.find_login_password : R.string.find_pay_password);
        }else{
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked button other than radio_1 maps to the pay password (2).
                    passwordType = (checkedId== R.id.radio_1)?1:2;
                }
            });
        }
        getCodeView.setEndHint(getResources().getString(R.string.reload));
        getCodeView.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // Watcher indices 1–4 map to name, code, new password and confirm in validateField.
        nameInput.getEditText().addTextChangedListener(new TextFieldWatcher(1, nameInput));
        codeInput.getEditText().addTextChangedListener(new TextFieldWatcher(2, codeInput));
        passwordInput.getEditText().addTextChangedListener(new TextFieldWatcher(3, passwordInput));
        confirmInput.getEditText().addTextChangedListener(new TextFieldWatcher(4, confirmInput));

        //取保存用户名
        String SPName = (String) SpUtils.get(this, "userName", "");
        // The saved user name is prefilled only when it is non-empty and the application reports
        // that no login is needed.
        if (!TextUtils.isEmpty(SPName) && !SampleApplicationLike.mInstance.isNeedLogin()) {
            nameInput.getEditText().setText(SPName);
        }
    }

    /**
     * The guard prevents a second registration when this is called again.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Registration for code events happens only when request 0x01 comes back with its first
        // permission granted; otherwise onCodeReceived never fires.
        if (requestCode == 0x01 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerEventBus();
        }
    }

    /**
     * Subscribe(threadMode = ThreadMode.MAIN)  在ui线程执行
     * @param code
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeReceived(Integer code) {
        // The Integer event is written into the code field as text, which fires that field's
        // watcher and sets codeValid.
        codeInput.getEditText().setText(String.valueOf(code));
    }

    @Override
    protected int setTitleText() {
        return R.string.find_title_spacing;
    }


    /**
     * 点击事件
     *
     * @param id
     */
    @Override
    protected void clickView(int id) {
        switch (id) {
            case R.id.find_code_get:
                // Ignored while the countdown is running, and before a lookup has produced
                // contacts.
                if (!getCodeView.isCounting() && contractNames != null)
                    requestCode();
                break;
            case R.id.find_next_button:
                if (step == 1) {
                    // At step 1 a type must be chosen first; with a type chosen but an invalid
                    // name, nothing happens.
                    if (passwordType == 0) {
                        ToastUtil.showMessage(this, R.string.password_type);
                    } else if (nameValid) {
                        lookupAccount();//查询是否有此用户
                    }
                } else if (step == 2) {
                    //比较密码和确认密码是否相同
                    if (!passwordInput.getEditText().getText().toString().trim().equals(confirmInput.getEditText().getText().toString().trim())) {
                        confirmInput.setErrorEnabled(true);
                        confirmInput.setError(getString(R.string.input_error));
                    } else if (!codeValid) {
                        //校验验证码
                        ToastUtil.showMessage(this, R.string.input_code);
                    } else if (passwordValid) {
                        //校验密码
                        submitReset();//重置密码
                    }
                } else {
                    //退出到主页 登录信息清空
                    SampleApplicationLike.mInstance.setUserId(null);
                    SpUtils.putValues(getApplicationContext(), "security", "", "qq", "");
                    EventBus.getDefault().post("");
                    this.finish();
                }
                break;
        }
    }


    /**
     * 请求验证码
     */
    private void requestCode() {
        // The code is sent to the contact shown in the spinner. A result of 1 starts the
        // countdown, and any other value is passed to getString as a resource id for the dialog
        // message.
        addSubscription(DuamaiApi.requestSmsCode(contractSpinner.getText().toString(),smsType, new Action1<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 1) {
                    startCountdown();
                } else {
                    DialogHelper.getDialog(FindPassWordActivity.this, "温馨提示", FindPassWordActivity.this.getString(result));
                }
                // The dialog is hidden after either branch; failed requests are handled by
                // ErrorDialogAction.
                hideWaitDialog();
            }
            }, new ErrorDialogAction()));
    }
    // 修改密码

    private void submitReset() {

        // Login-password resets (1) and pay-password resets send the same request, and only the
        // pay branch logs the type first. An empty result string means success: the countdown is
        // reset and step 3 is shown. Any other text is shown to the user as a message.
        if(passwordType == 1){
            // Sends the contact from the lookup, the trimmed new password after PasswordEncryptor
            // has encrypted it, the trimmed code and the type as text.
            addSubscription(DuamaiApi.resetPassword(contractMessage.toString(), PasswordEncryptor.encrypt(passwordInput.getEditText().getText().toString().trim(),FindPassWordActivity.this),codeInput.getEditText().getText().toString().trim(), String.valueOf(passwordType), new Action1<String>() {
                @Override
                public void call(String result) {
                    if (TextUtils.isEmpty(result)) {
                        getCodeView.reset();
                        showSuccess();
                    } else {
                        ToastUtil.showMessage(result);
                    }
                    hideWaitDialog();

                }
            },new ErrorDialogAction()));
            return;
        }
        Logger.logError("修改支付密码的状态码=" + passwordType);
        addSubscription(DuamaiApi.resetPassword(contractMessage.toString(), PasswordEncryptor.encrypt(passwordInput.getEditText().getText().toString().trim(),FindPassWordActivity.this),codeInput.getEditText().getText().toString().trim(), String.valueOf(passwordType), new Action1<String>() {
            @Override
            public void call(String result) {
                if (TextUtils.isEmpty(result)) {
                    getCodeView.reset();
                    showSuccess();
                } else {
                    ToastUtil.showMessage(result);
                }
                hideWaitDialog();

            }
        }, new ErrorDialogAction()));
    }

    /**
     * 查询是否有这个用户
     */
    private void lookupAccount() {

        addSubscription(DuamaiApi.queryAccount(nameInput.getEditText().getText().toString().trim(), new Action1<String>() {
            @Override
            public void call(String userName) {
                try {
                    hideWaitDialog();
                    JSONObject jsonObject = new JSONObject(userName);
                    Logger.logError("result=" + userName);
                    //如果找到用户,进入重置密码步骤,反之,提示
                    if (JsonUtils.optInt(jsonObject, "postResult") > 0) {

                        contractNames = new ArrayList<>();
                        // org.json's getString returns the text "null" for a JSON null and throws
                        // JSONException when "msg" is absent, which lands in the catch below; this
                        // is why the literal "null" is compared.
                        contractMessage = jsonObject.getString("msg");
                        if(contractMessage!=null && !contractMessage.equals("null")){
                            contractNames.add(contractMessage);
                        }


                        // The list holds at most one entry here, so an account with no usable
                        // contact is reported the same way as an unknown name.
                        if (contractNames.size() > 0) {
                            if (contractSpinner==null){
                                contractSpinner = (NiceSpinner) findViewById(R.id.find_contract_type);
                            }
                            contractSpinner.setItems(contractNames);
                            // isContractEmail returns true when the entry does not match the email
                            // pattern, and that result is stored in contractValid.
                            contractValid = isContractEmail(0);
                            contractSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                    contractValid = isContractEmail(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            showResetStep();
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), getResources().getString(R.string.cannot_find_name) + nameInput.getEditText().getText().toString().trim() + getResources().getString(R.string.user_information));
                        }
                    } else if (JsonUtils.optInt(jsonObject, "postResult") == -2) {
                        ToastUtil.showMessage(getApplicationContext(), getResources().getString(R.string.cannot_find_name) + nameInput.getEditText().getText().toString().trim() + getResources().getString(R.string.user_information));
                    } else if (JsonUtils.optInt(jsonObject, "postResult") == -4) {
                        ToastUtil.showMessage(getApplicationContext(), getResources().getString(R.string.system_busy));
                    } else {
                        ToastUtil.showMessage(getApplicationContext(), getResources().getString(R.string.user_data_exception));
                    }
                } catch (JSONException e) {
                    ToastUtil.showMessage(getApplicationContext(), getResources().getString(R.string.data_wrong));
                }
            }
        }, new ErrorDialogAction()));
    }


    /**
     * 重置密码
     */
    private void showResetStep() {
        step = 2;

        nameInput.setVisibility(View.GONE);

        codeInput.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
        confirmInput.setVisibility(View.VISIBLE);
        getCodeView.setVisibility(View.VISIBLE);
        contractSpinner.setVisibility(View.VISIBLE);
        // When the isLogin extra is 0, the radio group is hidden and the title follows the chosen
        // type, unless the type is locked and initContentView has already set the title.
        if (getIntent().getIntExtra("isLogin", 0) == 0) {
            radioGroup.setVisibility(View.GONE);
            if(!typeLocked){

                setTtile(passwordType == 1 ? R.string.find_login_password: R.string.find_pay_password);
            }
        }
        nextBtn.setText(getResources().getString(R.string.find_confirm));
    }

    /**
     * 查询用户名
     */
    private void showNameStep() {
        // Returning to step 1 clears the code and both password fields; their watchers then see
        // empty text, set error messages and mark them invalid again.
        step = 1;
        nameInput.setVisibility(View.VISIBLE);

        // The radio group reappears only when the isLogin extra is 0 and the type was not fixed by
        // the caller.
        if(getIntent().getIntExtra("isLogin", 0) == 0 && !typeLocked){
            radioGroup.setVisibility(View.VISIBLE);
        }

        hideStepViews();
        codeInput.getEditText().setText("");
        passwordInput.getEditText().setText("");
        confirmInput.getEditText().setText("");
        nextBtn.setText(getResources().getString(R.string.qq_login_next));
    }


    private void showSuccess() {
        step = 3;
        hideStepViews();
        successView.setVisibility(View.VISIBLE);
        // After a pay-password reset the next button is hidden, so the screen can only be left
        // with back. A login-password reset instead offers the go-to-login button, which at step 3
        // runs the branch in clickView that clears login data and finishes.
        if (passwordType == 2) {
            successView.setText(getResources().getString(R.string.find_pay_password) + "成功");
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setText(getResources().getString(R.string.find_go_login));
        }
    }

    /**
     * Relies on contractSpinner having been assigned by lookupAccount.
     */
    private void hideStepViews() {
        codeInput.setVisibility(View.GONE);
        passwordInput.setVisibility(View.GONE);
        confirmInput.setVisibility(View.GONE);
        getCodeView.setVisibility(View.GONE);
        contractSpinner.setVisibility(View.GONE);
    }

    /**
     * 判断联系方式是否不是邮箱
     *
     * @param index 联系方式下标
     * @return true：不是邮箱   false：是邮箱
     */
    private boolean isContractEmail(int index) {
        return !matchesPattern(contractNames.get(index), "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
    }

    private void startCountdown() {
        showWaitDialog(false, R.string.register_get_auth_code);
        // The countdown is set to 90 before starting, and a countdown that is already running is
        // left running.
        getCodeView.setCount(90);
        if (!getCodeView.isCounting()) {
            getCodeView.start();
        }
    }


    /**
     * Records the flag for fields 1–3 and returns the empty-field error for them. Field 4 never
     * returns text and keeps confirmValid true only when the trimmed passwords match, so an empty
     * confirm field gets an empty error.
     */
    private String validateField(int tag, boolean valid) {
        switch (tag) {
            case 1:
                nameValid = valid;
                if (!valid)
                    return getResources().getString(R.string.username_cannot_empty);
                break;
            case 2:
                codeValid = valid;
                if (!valid)
                    return getResources().getString(R.string.verification_code_cannot_empty);
                break;
            case 3:
                passwordValid = valid;
                if (!passwordValid)
                    return getResources().getString(R.string.password_cannot_be_empty);
                break;
            case 4:
                confirmValid = valid;
                //比较密码和确认密码是否相同
                if (!passwordInput.getEditText().getText().toString().trim().equals(confirmInput.getEditText().getText().toString().trim())) {
                    confirmValid = false;
                }
                break;
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, matching the conditional registration in
        // registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The pattern is compiled on each call, and matches() requires the whole value to fit it.
     */
    private boolean matchesPattern(String value, String regEx) {
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    class TextFieldWatcher implements TextWatcher {
        TextInputLayout layout;
        int             fieldIndex;

        public TextFieldWatcher(int index, TextInputLayout textInputLayout) {
            this.layout = textInputLayout;
            fieldIndex = index;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the trimmed text from the layout rather than from s, so a field holding only
            // spaces counts as empty.
            String value = layout.getEditText().getText().toString().trim();
            if ("".equals(value)) {
                layout.setErrorEnabled(true);
                layout.setError(validateField(fieldIndex, false));
            } else {
                // The new password must be 6–16 characters long, start with a letter, and continue
                // with letters, digits or underscores. "abc_123" passes, "abc12" is too short, and
                // "1abcdef" starts with a digit, so the last two set passwordValid to false and
                // show the hint.
                if (fieldIndex == 3 && (value.length() < 6 || !matchesPattern(value, "^[a-zA-Z][a-zA-Z0-9_]*$") || value.length() > 16)) {
                    passwordValid = false;
                    passwordInput.setErrorEnabled(true);
                    passwordInput.setError(getResources().getString(R.string.password_hint));
                } else {
                    validateField(fieldIndex, true);
                    layout.setErrorEnabled(false);
                }

            }
        }
    }

    /**
     * The shared error handler runs the base prompt and then hides the wait dialog, so a failed
     * request does not leave the dialog showing.
     */
    public class ErrorDialogAction extends ErrorPromptAction {
        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            hideWaitDialog();
        }
    }


    @Override
    public void backPress() {
        // At step 2, back returns to the name step and stops a running countdown, restoring its
        // label; at steps 1 and 3 it closes the screen.
        if (step == 2) {
            showNameStep();
            if (getCodeView.isCounting()) {
                getCodeView.reset();
                getCodeView.setEndHint(getResources().getString(R.string.register_get_auth_code));
            }
        } else {
            finish();
        }
    }


}
