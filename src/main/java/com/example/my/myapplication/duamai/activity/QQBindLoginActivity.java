/*
 * Lets a user who signed in through a QQ or WeChat account either link it to an existing site
 * account or register a new account from the third-party profile. initContentView reads the
 * nickname, openid, avatar URL and unionid from the intent, then shows a greeting and a round
 * avatar. The unionid decides the branch everywhere: empty means the QQ calls keyed by openid,
 * otherwise the WeChat calls keyed by unionid. It also picks the result code returned to the
 * caller. Register and bind both report through BindResultSubscriber or BindErrorSubscriber, and
 * success finishes the screen with that code.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.util.PasswordEncryptor;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.google.android.material.textfield.TextInputLayout;

import rx.functions.Action1;

/**
 * 绑定已有帐号或注册新帐号的页面
 */
public class QQBindLoginActivity extends TitlePublicActivity {

    @BindView(R.id.qq_heard)
    ImageView headImg;
    @BindView(R.id.qq_name)
    TextView nameTv;
    @BindView(R.id.next_button)
    TextView nextBtn;
    @BindView(R.id.go_shop)
    TextView go_shop;
    @BindView(R.id.qq_hint1)
    TextView topHintTv;
    @BindView(R.id.number_input)
    TextInputLayout numberInput;
    @BindView(R.id.qq_password_input)
    TextInputLayout passwordInupt;
    /**
     * account remembers the account typed before the latest bind attempt. The other four values
     * come from the launching intent and do not change.
     */
    private String account, nickname, headUrl, openId, unionId;

    @Override
    protected void initContentView() {
        Intent intent = getIntent();

        nickname = intent.getStringExtra("nickname");
        //qq登录openid
        openId = intent.getStringExtra("openid");
        headUrl = intent.getStringExtra("figureurl_qq_2");
        unionId = intent.getStringExtra("unionid");

        // A missing nickname extra shows as the text "null" after the greeting, since string
        // concatenation turns null into that word.
        nameTv.setText(getResources().getString(R.string.dear) + nickname);

        // The avatar is requested at 80 dp square and cropped to a circle, with the default login
        // image shown while loading and on failure.
        int rh = DensityUtils.dpToPx(80.0F);
        Glide.with(this).load(headUrl)
                .override(rh, rh)
                .transform(new CircleTransform(QQBindLoginActivity.this))
                .placeholder(R.drawable.login_default)
                .error(R.drawable.login_default)
                .into(headImg);

        nextBtn.setOnClickListener(this);
        go_shop.setOnClickListener(this);
    }

    @Override
    protected void clickView(int id) {
        switch (id) {
            //直接注册新帐号
            case R.id.go_shop:
                registerAccount();
                break;
            //立即绑定
            case R.id.next_button:
                // Only plain spaces are stripped, so tabs and other whitespace remain. The account
                // is checked before the password, and each empty field shows its own hint.
                String account = numberInput.getEditText().getText().toString().replaceAll(" ", "");
                String password = passwordInupt.getEditText().getText().toString().replaceAll(" ", "");
                this.account = account;
                if (!"".equals(account)) {
                    if (!"".equals(password)) {
                        bindAccount(account, password);
                    } else {
                        ToastUtil.showResToast(this, R.string.login_password_hint);
                    }
                } else {
                    ToastUtil.showResToast(this, R.string.enter_ralvivel);
                }
                break;
            default:
                break;
        }
    }

    private void registerAccount() {
        // An empty unionid selects QQ registration keyed by openid; otherwise WeChat registration
        // keyed by unionid is used. Both paths show the same wait dialog, which the subscribers
        // hide.
        if (TextUtils.isEmpty(unionId)) {
            //qq注册
            showWaitDialog(false, R.string.registing);
            addSubscription(DuamaiApi.registerByOpenId(nickname, headUrl, openId, new BindResultSubscriber(), new BindErrorSubscriber()));
        } else {
            //微信注册
            showWaitDialog(false, R.string.registing);
            addSubscription(DuamaiApi.registerByUnionId(nickname, headUrl, unionId, new BindResultSubscriber(), new BindErrorSubscriber()));
        }
    }

    private void bindAccount(String account, String password) {
        // Uses the same branch as registerAccount. The password goes through PasswordEncryptor
        // before the request, and no wait dialog is shown on this path.
        if (TextUtils.isEmpty(unionId)) {
            //qq绑定
            addSubscription(
                    DuamaiApi.bindByOpenId(account, PasswordEncryptor.encrypt(password, getApplicationContext()), openId, nickname, headUrl, new BindResultSubscriber(), new BindErrorSubscriber()));
        } else {
            //微信绑定
            addSubscription(
                    DuamaiApi.bindByUnionId(account, PasswordEncryptor.encrypt(password, getApplicationContext()), unionId, nickname, headUrl, new BindResultSubscriber(), new BindErrorSubscriber()));
        }
    }

    private void finishWithResult() {
        // An empty unionid, the QQ branch, returns 4 to the caller; the WeChat branch returns 3.
        setResult(TextUtils.isEmpty(unionId) ? 4 : 3);
        finish();
    }

    private SpannableStringBuilder buildHintText() {
        // Colours the first occurrence of the web-login and take-cash strings red inside the hint.
        // Both strings must occur in it, because indexOf otherwise returns -1 and setSpan rejects
        // a negative start.
        String allText = getResources().getString(R.string.qq_relevance_hint);
        int firstStart = allText.indexOf(getResources().getString(R.string.web_login));
        int firstEnd = firstStart + getResources().getString(R.string.web_login).length();
        int secondStart = allText.indexOf(getResources().getString(R.string.take_cash));
        int secondEnd = secondStart + getResources().getString(R.string.take_cash).length();
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(firstColorSpan, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(secondColorSpan, secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    protected int setTitleText() {
        return R.string.qq_login_title1;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_bindlogin;
    }

    @Override
    public void backPress() {
        // Closes directly without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    /*
    绑定帐号或注册帐号结果回调
     */
    public class BindResultSubscriber implements Action1 {

        @Override
        public void call(Object o) {
            // The response must be an Integer; any other type throws ClassCastException here.
            handleResult((Integer) o);
        }

        public void handleResult(Integer data) {
            // 1 means success. Any other value is used as a string resource id for the error
            // toast, so it must be a valid id.
            if (data == 1) {
                // 注册成功/绑定成功
                finishWithResult();
            } else {
                //失败时提示返回的错误信息
                ToastUtil.showTextToast(getApplicationContext(), getString(data));
            }
            // Runs on both outcomes. On success the screen is already finishing.
            hideWaitDialog();
        }
    }

    public class BindErrorSubscriber extends ErrorPromptAction {

        @Override
        public void call(Throwable throwable) {
            // The parent call shows the error prompt, and the wait dialog is then closed so the
            // user can try again.
            super.call(throwable);
            hideWaitDialog();
        }
    }
}
