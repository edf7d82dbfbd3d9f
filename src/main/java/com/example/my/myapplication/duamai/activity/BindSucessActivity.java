/*
 * Runs right after an account bind and logs in automatically. It uses WeChat when a unionid extra
 * is present and QQ with openId otherwise. When the reply is "1", a digest of the id is stored
 * under "weixin" or "qq" through SpUtils. Any other reply is shown in the hint text and the
 * go-shopping button is hidden. Both the button and Back go to MainActivity and close this screen.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;

import rx.functions.Action1;

public class BindSucessActivity extends TitlePublicActivity {
    @BindView(R.id.bind_go_shopping)
    TextView shopView;
    /**
     * Not bound by annotation; looked up on first failure in either login callback.
     */
    private TextView hintTv;
    private String openId, unionId;

    @Override
    protected int setTitleText() {
        return R.string.bind_success;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_bind_success;
    }

    @Override
    protected void initContentView() {
        shopView.setOnClickListener(this);
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        unionId=intent.getStringExtra("unionid");
        Logger.logError("unionid="+unionId+">>>>>openid="+openId);
        // A present unionid wins over openId; the WeChat call receives unionId in its openId
        // parameter.
        if(unionId!=null){
            loginWeixin(unionId);
        }else {
            loginQq(openId);
        }
    }


    private void loginWeixin(final String openId) {
        showWaitDialog(false,R.string.weixin_logining);
        addSubscription(DuamaiApi.weixinLogin(openId, "", new Action1<String>() {
            @Override
            public void call(String s) {
                handleResponse(s);
            }

            public void handleResponse(String response) {
                Logger.logError("绑定成功activity中返回的结果码= " + response);
                // Only the exact reply "1" counts as success; any other text, including an error
                // code, is put into the failure message.
                if ("1".equals(response)) {
                    SpUtils.putValues(getApplicationContext(),
                            new String[]{"weixin", DigestUtil.digest(
                                    getApplicationContext(), openId)});

                } else {
                    if (hintTv == null) {
                        hintTv = (TextView) findViewById(R.id.bind_success_hint);
                    }
                    hintTv.setText("由于" + response.toString() + ",自动登录失败!");
                    shopView.setVisibility(View.GONE);
                }
                // The dialog is hidden on both outcomes here, and the error action below hides it
                // when the request itself fails.
                hideWaitDialog();
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));

    }


    /**
     * Same flow as loginWeixin, but it calls qqLogin and stores the digest under the "qq" key.
     */
    private void loginQq(final String openId) {
        showWaitDialog(false,R.string.QQ_logining);
        addSubscription(DuamaiApi.qqLogin(openId, "", new Action1<String>() {
            @Override
            public void call(String s) {
                handleResponse(s);
            }

            public void handleResponse(String response) {
                Logger.logError("绑定成功activity中返回的结果码= " + response);
                if ("1".equals(response)) {
                    SpUtils.putValues(getApplicationContext(),
                            new String[]{"qq", DigestUtil.digest(
                                    getApplicationContext(), openId)});

                } else {
                    if (hintTv == null) {
                        hintTv = (TextView) findViewById(R.id.bind_success_hint);
                    }
                    hintTv.setText("由于" + response.toString() + ",自动登录失败!");
                    shopView.setVisibility(View.GONE);
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));

    }
    @Override
    protected void clickView(int id) {
        // Other ids are ignored; nothing is passed to the base class.
        if (id == R.id.bind_go_shopping) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Back opens MainActivity instead of returning to the bind screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
