/*
 * Signs the user in with an account and password, or through QQ or WeChat authorisation, then
 * routes on according to the "loginType" extra. Password login checks the fields with
 * validateInput and then calls loginWithAccount. Third-party login goes from authorize to
 * fetchUserInfo, which fills the id fields, and then to loginQQ or loginWeixin. All three hand the
 * server reply to LoginResultAction, which acts on the result codes "0" and "-3" and hides the
 * wait dialog. onActivityResult handles returns from registration and binding, may start a QQ or
 * WeChat login again, and forwards results to the sharing SDK.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class LoginActivity extends TitlePublicActivity {

    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.iv_clear_user)
    ImageView ivClearUser;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_show_password)
    ImageView ivShowPassword;
    @BindView(R.id.btn_login)
    RippleTextView btnLogin;
    @BindView(R.id.tv_qq_login)
    LinearLayout tvQQLogin;
    @BindView(R.id.tv_wechat_login)
    LinearLayout tvWechatLogin;
    @BindView(R.id.tv_text_fast_register)
    TextView tvTextFastRegister;
    @BindView(R.id.tv_text_forget_password)
    TextView tvTextForgetPSW;
    @BindView(R.id.app_version)
    TextView app_version;

    /**
     * Created lazily on the first third-party tap, so onActivityResult forwards to it only after
     * that tap.
     */
    private UMShareAPI shareApi;
    /**
     * Reads null for QQ logins, which the success analytics branch and onActivityResult rely on to
     * tell QQ apart from WeChat.
     */
    private String unionId;
    private String nickName;
    private String avatarUrl;
    /**
     * For QQ this ends up holding the platform's "unionid" value (see fetchUserInfo), and it is
     * the id sent to loginByQQ.
     */
    private String qqOpenId;

    /**
     * Starts false, so the first tap on the eye icon shows the password.
     */
    private boolean passwordVisible;
    private String userName;
    private String password;
    /**
     * 0 opens MainActivity on success, 2 refreshes the account and then closes, 3 posts
     * "AnnualReport", and any other value just closes; it defaults to 0 when the extra is absent.
     */
    private int loginType;   //登录来源

    //将当前页面是否在前台设置为静态变量
    public static boolean isForeground = false;


    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int setTitleText() {
        return R.string.login_four_spacing;
    }

    @Override
    protected void initContentView() {
        // Pre-fills the name from the "userName" preference, or "" when none is stored.
        String logniName = (String) SpUtils.getValue(getApplicationContext(), "userName", "");
        loginType = getIntent().getIntExtra("loginType", 0);
        if (null != logniName) {
            etUserName.setText(logniName);
        }

        //绑定监听
        tvQQLogin.setOnClickListener(this);
        tvWechatLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivClearUser.setOnClickListener(this);
        tvTextFastRegister.setOnClickListener(this);
        tvTextForgetPSW.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        app_version.setText("当前版本:" + AppUtils.getVersionName());


    }

    @Override
    protected void clickView(int resourceId) {
        switch (resourceId) {
            case R.id.tv_qq_login:  //QQ登录
                authorize(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_wechat_login:  //微信登录
                authorize(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_clear_user:
                et_password.setText("");
                etUserName.setText("");
                break;
            case R.id.iv_show_password:
                togglePasswordVisibility();
                break;
            case R.id.btn_login:
                // validateInput must run first because it fills the userName and password fields
                // that loginWithAccount sends.
                if (validateInput()) {
                    loginWithAccount();
                }
                break;
            case R.id.tv_text_fast_register:
                // Request code 0; the registered name comes back via result code 2 in
                // onActivityResult.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 0);
                break;
            case R.id.tv_text_forget_password:
                startActivity(new Intent(LoginActivity.this, FindPassWordActivity.class));
                break;
        }
    }

    /**
     * 授权
     */
    private void authorize(final SHARE_MEDIA shareMedia) {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(this);
        }
        shareApi.doOauthVerify(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.authorization_start, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                // Uses the platform passed to authorize, not the callback's media argument, to
                // fetch the profile.
                fetchUserInfo(shareMedia);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.authorization_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.authorization_cancel, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取第三方平台的用户信息
     */
    private void fetchUserInfo(final SHARE_MEDIA shareMedia) {
        shareApi.getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.get_user_information_start, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                Logger.logError("授权回调返回用户的数据=" + map.toString());
                if (null != map) {
                    // Copies only the openid, screen_name, profile_image_url and unionid entries;
                    // keys that are absent leave the earlier field values in place.
                    for (String key : map.keySet()) {
                        if (key.equals("openid")) {
                            qqOpenId = map.get(key);
                        }
                        if (key.equals("screen_name")) {
                            nickName = map.get(key);
                        }
                        if (key.equals("profile_image_url")) {
                            avatarUrl = map.get(key);
                        }
                        if (key.equals("unionid")) {
                            unionId = map.get(key);
                        }
                    }

                    //登录
                    if (shareMedia == SHARE_MEDIA.QQ) {
                        // For QQ the platform's unionid replaces the openid as the login id, and
                        // unionId is cleared so later code sees a QQ login.
                        qqOpenId = map.get("unionid");
                        unionId = null;
                        loginQQ();
                    } else {
                        loginWeixin();
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.get_user_information_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), R.string.get_user_information_cancel, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信登录
     */
    private void loginWeixin() {
        if (isFinishing()) {
            return;
        }

        // Does nothing when the WeChat profile had no unionid, so no wait dialog or request is
        // started.
        if (null == unionId) {
            return;
        }
        showWaitDialog(false, R.string.weixin_logining);
        addSubscription(DuamaiApi.loginByWeixin(unionId, nickName,
                new LoginResultAction(true),
                new HideWaitErrorAction()));
    }

    /**
     * QQ登录
     */
    private void loginQQ() {
        if (isFinishing()) {
            return;
        }
        if (qqOpenId == null) {
            return;
        }

        showWaitDialog(false, R.string.QQ_logining);
        addSubscription(DuamaiApi.loginByQQ(qqOpenId, nickName,
                new LoginResultAction(true),
                new HideWaitErrorAction()));

    }

    /**
     * Handles a login reply given as a plain string. thirdPartyLogin decides whether "-3" opens
     * the binding screen and which analytics event counts as a success.
     */
    public class LoginResultAction implements Action1 {

        boolean thirdPartyLogin;

        public LoginResultAction(boolean thirdPartyLogin) {
            this.thirdPartyLogin = thirdPartyLogin;
        }

        @Override
        public void call(Object o) {
            handleLoginResult((String) o);
        }

        public void handleLoginResult(String result) {
            Logger.logError("登录数据s===" + result);
            // "0" is the only success code; every branch below ends by reaching hideWaitDialog.
            if ("0".equals(result)) {//登录成功
                SpUtils.put(getApplicationContext(), "LoginName", userName);
                // Account logins log "login". Third-party logins log the QQ event when unionId is
                // null and the WeChat event otherwise.
                MobclickAgent.onEvent(LoginActivity.this, !thirdPartyLogin ? "login" :
                        (unionId == null ? "qq_login_success" : "wx_login"));

                if (loginType == 0) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else if (loginType == 2) {
                    // The screen closes whether the account refresh succeeds or fails; the error
                    // path shows its prompt first.
                    addSubscription(DuamaiApi.refreshAccount(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResult((String) o);
                        }

                        public void handleResult(String o) {
                            finish();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            finish();
                        }
                    }));
                } else if (loginType == 3) {
                    EventBus.getDefault().post("AnnualReport");
                    finish();
                } else {
                    finish();
                }
            } else if ("-3".equals(result) && thirdPartyLogin) {  //第三方登录，此号未绑定需要绑定
                // Opened for result with request code 1; only the ids that are non-null are
                // passed, so a QQ binding gets "openid" and a WeChat binding gets "unionid".
                Intent intent = new Intent(LoginActivity.this, QQBindLoginActivity.class);
                if (qqOpenId != null) {
                    intent.putExtra("openid", qqOpenId);
                }
                intent.putExtra("nickname", nickName);
                intent.putExtra("figureurl_qq_2", avatarUrl);
                if (unionId != null) {
                    intent.putExtra("unionid", unionId);
                }
                startActivityForResult(intent, 1);
            } else {
                // Any other reply, including "-3" from a password login, is shown as the dialog
                // message.
                DialogHelper.getDialog(LoginActivity.this, getString(R.string.login_fail), result);
            }
            hideWaitDialog();
        }
    }

    /**
     * Shows the shared error prompt and also closes the wait dialog that each login call opened.
     */
    public class HideWaitErrorAction extends ErrorPromptAction {
        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            hideWaitDialog();
        }
    }


    /**
     * Trims both fields before checking them, so input made only of spaces counts as empty and is
     * rejected with a hint toast.
     */
    private boolean validateInput() {
        userName = etUserName.getText().toString().trim();
        password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(getResources().getString(R.string.login_user_name_hint));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getResources().getString(R.string.login_password_hint));
            return false;
        }
        return true;
    }


    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // The visible and hidden states differ only in the password variation flag, and the icon
        // swaps between eye_close and eye_open to match.
        et_password.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ivShowPassword.setImageDrawable(AppUtils.getCompatDrawable(this, passwordVisible ? R.drawable.eye_close : R.drawable.eye_open));
    }


    private void loginWithAccount() {
        showWaitDialog(false, R.string.logining);
        addSubscription(DuamaiApi.loginByPassword(userName, password,
                new LoginResultAction(false),
                new HideWaitErrorAction()));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the SDK once it exists, so its authorisation callbacks can run.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
        Logger.logError("接收的返回码：" + resultCode);
        // Result codes above 1 come from registration (2), a WeChat binding (3) or a QQ binding
        // (any higher code). RESULT_OK (-1), RESULT_CANCELED (0) and 1 clear both third-party ids
        // instead.
        if (resultCode > 1) {
            //注册返回的用户名
            if (resultCode == 2) {
                Logger.logError("登录界面接收注册传递的名称：" + data.getStringExtra("name"));
                etUserName.setText(data.getStringExtra("name"));
                SpUtils.put(getApplicationContext(), "LoginName", data.getStringExtra("name"));
            } else if (resultCode == 3) {  //需要在微信绑定账户成功后登录。
                MobclickAgent.onEvent(LoginActivity.this, "wx_bind");
                loginWeixin();
            } else {
                MobclickAgent.onEvent(LoginActivity.this, "qq_bind_success");
                loginQQ();
            }
        } else {
            unionId = null;
            qqOpenId = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so other classes can read whether this screen is in the foreground; it is true
        // between onResume and onPause.
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    //返回上个界面
    @Override
    public void backPress() {
        super.backPress();
        //登录界面在未登录前可以通过返回到其他所有界面，但是所有账户相关信息全部清空
        SampleApplicationLike.mInstance.loginOut();
        // After the logout, MainActivity is brought forward with CLEAR_TOP and SINGLE_TOP, which
        // removes the activities above an existing instance instead of stacking a new one.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
