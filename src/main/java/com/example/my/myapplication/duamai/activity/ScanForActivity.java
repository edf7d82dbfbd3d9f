/*
 * Confirms a QR-code login for the code passed in the "result" extra. On start it asks the server
 * for the code's state (state 1), and only a reply of "1" reveals the cancel and quick-login
 * buttons. Quick login sends the code with the current user id and closes on a reply of 1. Cancel
 * reports state 2 and closes on a reply of "1" or on any error. Back navigation reads the buttons'
 * visibility to decide whether to cancel on the server first.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;

import rx.functions.Action1;

/**
 * 扫描登录二维码页面
 * 判断当前用户是否可以进行扫码登录业务
 */
public class ScanForActivity extends TitlePublicActivity {

    @BindView(R.id.scan_quxiao)
    TextView mScanQuXiao; //取消

    @BindView(R.id.tv_gologin)
    TextView mTvGoLogin;    //快速登录

    private String scanResult = "";

    @Override
    protected void initContentView() {
        mScanQuXiao.setOnClickListener(this);
        mTvGoLogin.setOnClickListener(this);
        // The extra replaces the "" default, so scanResult is whatever the caller passed, or null
        // when the extra is absent.
        scanResult = getIntent().getStringExtra("result");
        requestScanState(1);
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_san_for;
    }

    @Override
    protected int setTitleText() {
        return R.string.scan_login;
    }

    @Override
    protected void clickView(int id) {
        switch (id){
            case R.id.scan_quxiao:
                requestScanState(2);
                break;
            case R.id.tv_gologin:
                addSubscription(DuamaiApi.scanLogin(scanResult, SampleApplicationLike.mInstance.getUserId(),
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                String result = s;
                                try {
                                    Logger.logError("扫描二维码解析的结果="+result.toString());
                                    // The reply is trimmed and parsed; a non-numeric reply is
                                    // swallowed by the catch, and any number but 1 leaves the
                                    // screen open without a message.
                                    if (Integer.parseInt(result.toString().trim()) == 1) {
                                        ToastUtil.showToast("扫码登录成功");
                                        finish();
                                    }
                                } catch (NumberFormatException e) {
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
                break;
        }
    }

    /**
     * 向服务器提交扫码状态：1 查询，2 取消
     * @param state
     */
    private void requestScanState(final int state){
        if (state == 2) {
            // Only cancel shows a wait dialog; the success and error callbacks below both hide it.
            showWaitDialog(false);
        }
        addSubscription(DuamaiApi.scanStatus(scanResult, state,
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Replies other than "1" change nothing, so a failed query leaves both
                        // buttons hidden and a rejected cancel keeps the screen open.
                        if (s.equals("1")){
                            if (state == 1) {
                                //扫描二维码操作
                                mScanQuXiao.setVisibility(View.VISIBLE);
                                mTvGoLogin.setVisibility(View.VISIBLE);
                            } else {
                                finish();
                            }
                        }
                        hideWaitDialog();
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        hideWaitDialog();
                        // On a transport error a cancel still closes the screen, while a failed
                        // query leaves it open with the buttons hidden.
                        if (state == 2) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Visible buttons mean the query answered "1", so backing out first tells the server the
        // login is cancelled. The screen then closes once that reply is "1" or the request errors.
        if (mTvGoLogin.getVisibility() == View.VISIBLE) {
            requestScanState(2);
        } else {
            finish();
        }
    }
}
