/*
 * Registration screen that checks each field as it is typed and sends the form only when every
 * check has passed. Three FieldTextWatchers check the username (with a server lookup), the
 * password and the phone, and store the results in usernameValid, passwordValid and phoneValid.
 * validateInput reads those flags before any request goes out. The code button asks the server for
 * an SMS code and starts a 90-second countdown, and a code that arrives by SMS is delivered over
 * EventBus and written into the code box. The register button sends the fields with the encrypted
 * password and, on success, finishes with result 2 and the username in the "name" extra.
 */
package com.example.my.myapplication.duamai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.PasswordEncryptor;
import com.example.my.myapplication.duamai.util.SmsReceiveBrocast;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 注册页面
 */
public class RegisterActivity extends TitlePublicActivity {
    @BindView(R.id.register_user_edit)
    TextInputLayout userInput;
    @BindView(R.id.register_pass_edit)
    TextInputLayout passwordInput;
    @BindView(R.id.register_phone_edit)
    TextInputLayout phoneInput;
    @BindView(R.id.register_code_edit)
    EditText codeEdit;    //短信验证码
    @BindView(R.id.register_code_get)
    CountDownView getCodeView;    //获取验证码
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.proto_check)
    CheckBox proto_check;
    @BindView(R.id.proto_text)
    TextView proto_text;
    @BindView(R.id.proto_text_vpay)
    TextView proto_text_vpay;
    @BindView(R.id.proto_text2)
    TextView proto_text2;
    @BindView(R.id.app_version)
    TextView app_version;

    /**
     * Set by the username watcher from the trimmed text; register and the username length check
     * both read this field, so they see the latest typed value.
     */
    private String username;   //用户输入的注册用户名
    private String password;   //注册密码输入
    private String phone;      //注册手机号输入
    private String code;       //短信验证码输入
    /**
     * Sent unchanged as the type argument of every verification code request.
     */
    private String codeType = "1";    //验证码分类
    /**
     * Static, so the two-second throttle on the code button is shared by all instances of this
     * screen and outlives a recreated activity in the same process.
     */
    private static long lastClickTime;
    private static final int CLICK_INTERVAL_MS = 2000; //获取验证码点击时间间隔
    /**
     * The three flags start false and are changed only by FieldTextWatcher (and, for the username,
     * by showUsernameError), so a field never edited keeps validateInput failing.
     */
    private boolean usernameValid;     //用户名验证成功与否
    private boolean passwordValid;     //密码验证成功与否
    private boolean phoneValid;        //手机号验证成功与否
    /**
     * Tells validateInput whether an empty code box is allowed: true while handling the code
     * button, false for the register button.
     */
    private boolean codeGetClicked; //点击获取验证码
    private final SmsReceiveBrocast smsReceiver = new SmsReceiveBrocast();
    @Override
    protected void initContentView() {
        getCodeView.setEndHint(getResources().getString(R.string.reload));
        getCodeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        proto_text.setOnClickListener(this);
        proto_text_vpay.setOnClickListener(this);
        proto_text2.setOnClickListener(this);
        // Each watcher is tagged with its field: 1 username, 2 password, and any other value, here
        // 3, is handled as the phone.
        userInput.getEditText().addTextChangedListener(new FieldTextWatcher(1));
        passwordInput.getEditText().addTextChangedListener(new FieldTextWatcher(2));
        phoneInput.getEditText().addTextChangedListener(new FieldTextWatcher(3));
        app_version.setText("当前版本:" +  AppUtils.getVersionName());
        // The code from an SMS comes from SmsReceiveBrocast as an EventBus Integer.
        EventBus.getDefault().register(this);
        // Paired with the EventBus registration above; both are undone in onDestroy.
        AppUtils.registerSmsReceiver(this, smsReceiver);
        // Request code 1 is the case matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected int setTitleText() {
        return R.string.register_four_spacing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
        }
    }

    @Override
    protected void clickView(int id) {
        switch (id){
            case R.id.register_button:
                // Clearing the flag makes validateInput demand a non-empty SMS code for
                // registration.
                codeGetClicked = false;
                //首先进行用户的输入判断
                if (validateInput()) {
                    register();
                }
                break;
            case R.id.register_code_get:
                codeGetClicked = true;
                // Example: a click at 10 000 ms after one at 8 500 ms gives 1 500 < 2 000 and is
                // dropped without a message. The time is stamped before validation, so a click
                // that then fails validation still starts a new two-second window.
                if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL_MS) {
                    lastClickTime = System.currentTimeMillis();
                    // A running countdown blocks a new request, and validation runs with the code
                    // check relaxed because codeGetClicked is true.
                    if (!getCodeView.isCounting() && validateInput()) {
                        requestCode();
                    }
                }
                break;
            case R.id.proto_text:
                // 跳转到用户协议
                UrlRouter.openWebPage(this, "http://login.service.example/userprotocol.jsp", null);
                break;
            case R.id.proto_text_vpay:
                // 跳转到vpay协议
                UrlRouter.openWebPage(this, "http://login.service.example/vpaytreaty.jsp", null);
                break;
            case R.id.proto_text2:
                // 跳转到隐私政策
                UrlRouter.openWebPage(this, "http://login.service.example/privacypolicy.jsp", null);
                break;
        }
    }

    /* 注册确认按钮 点击后检测合法后 由此方法完成注册业务*/
    private void register() {
        // The password goes through PasswordEncryptor before sending, and both "0" arguments are
        // fixed values. The second handler reports transport errors and hides the wait dialog.
        addSubscription(DuamaiApi.register(username, "0", PasswordEncryptor.encrypt(password, this), "0", code, phone, new Action1<String>() {
            @Override
            public void call(String s) {
                handleRegisterResponse(s);
            }
            private void handleRegisterResponse(String s) {
                // Hidden before parsing so the dialog closes even when the JSON is malformed and
                // the catch below swallows the error.
                hideWaitDialog();
                String responseInfo = s;
                try {
                    JSONObject jObj = new JSONObject(responseInfo);
                    // getInt and getString throw JSONException when a key is missing, which lands
                    // in the catch and shows the user nothing. For example, a body with postResult
                    // but no msg.
                    int postResult = jObj.getInt("postResult");
                    String msg = jObj.getString("msg");
                    // Any positive postResult counts as success; zero and negatives are failures.
                    if (postResult > 0) {
                        ToastUtil.showInfoToast(getApplicationContext(), getResources().getString(R.string.register_success));
                        //用户注册成功提示成功,销毁本activity.
                        Intent intent = new Intent();
                        intent.putExtra("name", username);
                        // The calling screen receives result code 2 with the username under
                        // "name".
                        setResult(2, intent);
                        finish();
                    } else {
                        // A server message takes precedence; only an empty msg falls back to the
                        // numeric mapping in showRegisterError.
                        if (TextUtils.isEmpty(msg)) {
                            showRegisterError(postResult);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HideWaitErrorSubscriber() ));    //最后一个是错误处理
    }

    private void requestCode() {
        addSubscription(DuamaiApi.sendVerifyCode(phone, codeType, new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                handleCodeResponse(integer);
            }

            private void handleCodeResponse(Integer errCode) {
                // 1 means the code was sent; any other value is passed to getString as a string
                // resource id for the dialog text.
                if (errCode == 1) { // 获取成功
                    startCountdown();
                } else { // 获取失败
                    DialogHelper.getDialog(RegisterActivity.this, "温馨提示", getString(errCode));
                }
                hideWaitDialog();
            }
        }, new HideWaitErrorSubscriber() ));
    }

    //倒计时显示
    private void startCountdown() {
        // The count is reset to 90 on each call, but start is skipped when a countdown is already
        // running. The wait dialog shown here is hidden by handleCodeResponse right after this
        // returns.
        showWaitDialog(false, R.string.register_get_auth_code);
        getCodeView.setCount(90);
        if (!getCodeView.isCounting()) {
            getCodeView.start();
        }
    }

    //根据注册返回的错误码对用户进行错误提示
    private void showRegisterError(int errCode) {
        // errMsg stays null only for -1, which marks the username invalid and shows the error on
        // the username field instead of a toast.
        String errMsg = null;
        switch (errCode) {
            case -12://手机号已被注册
                errMsg = getResources().getString(R.string.phone_number_has_bean_registered);
                break;
            case -11://邮箱已被注册
                errMsg = getResources().getString(R.string.mailbox_number_has_been_registered);
                break;
            case -10://手机号或邮箱格式不正确
                errMsg = getResources().getString(R.string.phone_number_or_mail_format_incorrect);
                break;
            case -7://用户名已被注册
                errMsg = getResources().getString(R.string.username_has_been_registered);
                break;
            case -6://用户名含有敏感字符
                errMsg = getResources().getString(R.string.username_contains_sensitive_characters);
                break;
            case -5://验证码不能为空
                errMsg = getResources().getString(R.string.verification_code_cannot_empty);
                break;
            case -2://参数为null
                errMsg = getResources().getString(R.string.arguments_are_null);
                break;
            case -31://该手机号未获取验证码
                errMsg = getResources().getString(R.string.verify_code_not_obtained);
                break;
            case -41://验证码过期
                errMsg = getResources().getString(R.string.verify_code_expired);
                break;
            case -51://该手机号验证码验证失败
                errMsg = getResources().getString(R.string.verify_code_error);
                break;
            case -1://用户名已存在
                showUsernameError(getResources().getString(R.string.username_already_exists));
                break;
            case -106://服务器繁忙
                errMsg = getResources().getString(R.string.server_busy);
                break;
            // Codes not listed, including 0, get the generic failure message.
            default://未知异常
                errMsg = getResources().getString(R.string.regist_has_failed);
        }
        if (errMsg != null) {
            ToastUtil.showToast(getApplicationContext(), errMsg);
        }
    }

    //用户输入数据合法性校验：每次点击注册或获取验证码都会先出发此方法
    private boolean validateInput() {
        // The code is read fresh here because no watcher tracks the code box; register sends this
        // value.
        code = codeEdit.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is toasted: username, password,
        // phone, code, then the agreement checkbox.
        if (!usernameValid) {
            ToastUtil.showToast(this, R.string.user_missmatch);
            return false;
        } else if (!passwordValid) {
            ToastUtil.showToast(this, R.string.password_missmatch);
            return false;
        } else if (!phoneValid) {
            ToastUtil.showToast(this, R.string.input_phone);
            return false;
        } else if (code.equals("") && !codeGetClicked) {
            ToastUtil.showToast(this, R.string.input_code);
            return false;
        } else if (!proto_check.isChecked()) {
            ToastUtil.showToast(this, R.string.proto_access);
            return false;
        }
        return true;
    }

    //显示用户名错误提示，并修改标志位提示
    private void showUsernameError(String errMsg) {
        // Clearing the flag makes the next register attempt fail validation until the watcher
        // accepts a new name.
        usernameValid = false;
        userInput.setErrorEnabled(true);
        userInput.setError(errMsg);
    }

    //统计用户名长度,输入汉字长度按字符串长度3倍计算
    private int countUsernameLength(String username) {
        String pattern = "[\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(username);
        int length = 0;
        while (m.find()) {
            length += m.group().length();
        }
        // With no matches the plain length is used, so an empty name counts 0.
        if (length == 0) {
            length = username.length();
        } else {
            length = username.length() - length + 3 * length;   //按字节长度计算
        }
        return length;
    }

    //收到事件后设置验证码输入框文本
    @Subscribe
    public void showCodeMessage(Integer code) {
        // The six digits, as an int (leading zeros dropped).
        codeEdit.setText(String.format("%06d", code));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initContentView.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(smsReceiver);
    }

    /**
     * 配置输入框内容验证器
     *
     * 用户名检查合法性(校验要求--》长度为6--30),用户名是否已早被注册(跟服务器联系)
     * 密码长度 6--16 <字母开头，密码中各元素用字母、数字或下划线表示/>
     * 手机号合法性校验
     */
    private class FieldTextWatcher implements TextWatcher {

        //1 用户名，2 密码，其他 手机号
        int fieldType;

        /**
         * type selects the branch in afterTextChanged: 1 username, 2 password, anything else
         * phone.
         */
        public FieldTextWatcher(int type) {
            this.fieldType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /* 内容改变后触发此方法*/
        @Override
        public void afterTextChanged(Editable s) {
            //检验注册用户名
            if (fieldType == 1) {
                /*对用户名的合法性进行校验*/
                username = userInput.getEditText().getText().toString().trim();
                // Every edit of the username sends a server lookup. Responses are applied as they
                // arrive, and the checks inside read the username field at that moment.
                addSubscription(DuamaiApi.checkUsername(username, new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleUsernameResponse(s);
                    }

                    /**
                     * 处理用户名检查合法性后服务器返回的result
                     * @param s
                     */
                    private void handleUsernameResponse(String s) {
                        String jsonString = s;
                        Log.e("TAG", "注册中的用户名验证：" + jsonString.toString());
                        try {
                            JSONObject jObj = new JSONObject(jsonString);
                            int postResult = jObj.getInt("postResult");
                            // -2 means the server found the name free, and only then are the local
                            // rules applied. A postResult other than -2 or 1 leaves usernameValid
                            // as it was.
                            if (postResult == -2) {//用户名可以注册
                                int length = countUsernameLength(username);
                                // Rejected when the weighted length is outside 6–30, or when the
                                // name consists only of digits, whitespace or '*'. Example:
                                // "123456" fails the pattern, and "abc" weighs 3 and fails the
                                // length.
                                if (length < 6 || length > 30 || username.matches("\\s*[0-9\\s*]+\\s*")) {
                                    usernameValid = false;
                                    showUsernameError(getResources().getString(R.string.user_hint));
                                }
                                else if (username.contains(" ")){
                                    usernameValid = false;
                                    showUsernameError(getResources().getString(R.string.username_cannot_contain_spaces));
                                }
                                else {
                                    usernameValid = true;
                                    userInput.setErrorEnabled(false);
                                }
                            } else if (postResult == 1) {
                                usernameValid = false;
                                showUsernameError(getResources().getString(R.string
                                        .username_already_exists));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        hideWaitDialog();
                    }
                }));
            }
            //检验注册密码合法性
            else if (fieldType == 2) {
                // Rules after trimming: 6–16 characters, a letter first, then letters, digits or
                // underscores. Whitespace is in the pattern's character class, so the contains
                // check below gives inner spaces their own error. Example: "a1_b2c" passes, while
                // "1abcde" fails on the first character.
                password = passwordInput.getEditText().getText().toString().trim();
                if (password.length() < 6 || password.length() > 16 || !TextFormatUtils.matchesRegex(password,
                        "^\\s*[a-zA-Z][a-zA-Z0-9_\\s]*$\\s*")) {
                    passwordValid = false;
                    passwordInput.setErrorEnabled(true);
                    passwordInput.setError(getResources().getString(R.string.password_hint));
                }
                else if (password.contains(" ")){
                    passwordValid = false;
                    passwordInput.setErrorEnabled(true);
                    passwordInput.setError(getResources().getString(R.string.password_cannot_contain_spaces));
                }
                else {
                    passwordValid = true;
                    passwordInput.setErrorEnabled(false);
                }
            }
            //检验注册手机号合法性
            else {
                // Must fit an 11-character mobile pattern starting with 1, and numbers starting
                // with 170 are refused even when they fit. Example: "13812345678" is valid, while
                // "17012345678" shows the error.
                phone = phoneInput.getEditText().getText().toString().trim();
                if (!TextFormatUtils.matchesRegex(phone, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$")
                        || phone.startsWith("170")) {
                    phoneValid = false;
                    phoneInput.setErrorEnabled(true);
                    phoneInput.setError(getResources().getString(R.string.input_phone));
                }
                else if (phone.contains(" ")){
                    phoneValid = false;
                    phoneInput.setErrorEnabled(true);
                    phoneInput.setError(getResources().getString(R.string.the_phone_number_cannot_contain_spaces));
                }
                else {
                    phoneValid = true;
                    phoneInput.setErrorEnabled(false);
                }
            }
        }
    }


    /**
     * 请求出错时隐藏等待框的错误处理类
     *
     */
    public class HideWaitErrorSubscriber extends ErrorPromptAction {

        /**
         * Lets ErrorPromptAction report the error first, then closes the wait dialog so a failed
         * request does not leave it on screen.
         */
        @Override
        public void call(Throwable throwable) {

            super.call(throwable);

            hideWaitDialog();
        }
    }

}
