/*
 * Runs the account log-off screen, which either applies for log-off or revokes a pending one,
 * depending on the application's discardState. initContentView reads that state once into
 * canCancel and sets the confirm button's label and enabled state. Applying needs the agreement
 * checkbox, which clickView and onActivityResult only tick after the agreement page has been open
 * for at least 15 seconds. Confirming opens a dialog, and its positive button calls requestLogOff
 * or revokeLogOff. Both parse the reply as a LoginResult, toast its message, and on success post
 * the saved user name on the EventBus and close the screen.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.LoginResult;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 注销账号
 */

public class LogOffActivity extends TitlePublicActivity {

    @BindView(R.id.text_ok)
    TextView text_ok;
    @BindView(R.id.text_cancellation)
    CheckBox text_cancellation;
    @BindView(R.id.text_cancel)
    TextView text_cancel;

    /**
     * Fixed by initContentView and never changed; true means the confirm button revokes instead of
     * applying.
     */
    private boolean canCancel;
    /**
     * Wall-clock millisecond time when the agreement page was last opened from the checkbox;
     * onActivityResult measures the reading time from it.
     */
    private long cancelClickTime;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_logoff;
    }

    @Override
    protected int setTitleText() {
        return R.string.logoff;
    }

    @Override
    protected void initContentView() {
        text_ok.setOnClickListener(this);
        text_cancellation.setOnClickListener(this);
        text_cancel.setOnClickListener(this);

        // A discardState of "1" enables the button at once with the revoke label. Any other value,
        // including null, leaves it disabled with the apply label until the agreement checkbox
        // gets ticked.
        canCancel = "1".equals(SampleApplicationLike.mInstance.discardState);
        if (canCancel) {
            text_ok.setEnabled(true);
            text_ok.setText("撤销注销");
        } else {
            text_ok.setEnabled(false);
            text_ok.setText("申请注销");
        }

    }

    @Override
    protected void clickView(int viewId) {
        switch (viewId) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_cancellation:
                // A CheckBox toggles its state before the click listener runs, so isChecked()
                // being true here means the box was unticked when tapped. The tap opens the
                // agreement page and unticks the box again. Tapping a ticked box leaves it
                // unticked and disables the confirm button.
                if (text_cancellation.isChecked()) {
                    UrlRouter.openWebPage(LogOffActivity.this, DuamaiApi.cancellationUrl, null);
                    cancelClickTime = System.currentTimeMillis();
                    text_cancellation.setChecked(false);
                } else {
                    text_cancellation.setChecked(false);
                    text_ok.setEnabled(false);
                }
                break;
            case R.id.text_ok:
                // Both branches only show a confirmation dialog; the network call starts from the
                // dialog's positive button.
                if (canCancel) {
                    DialogHelper.getDialog(this, "确定撤销注销", "", "确定", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            revokeLogOff();
                        }
                    });

                } else {
                    DialogHelper.getDialog(this, "确定申请注销", "该操作不可恢复，是否继续？", "确定", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestLogOff();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Submits the log-off application. The success action runs the shared result handling, and the
     * error action only shows the generic failure toast.
     */
    private void requestLogOff() {
        addSubscription(DuamaiApi.submitLogOff(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String o) {
                try {
                    LoginResult result = new Gson().fromJson(o, LoginResult.class);
                    // A postResult above zero counts as success; zero or below shows the server
                    // message and keeps the screen open.
                    if (result.getPostResult() > 0) {
                        ToastUtil.showToast(result.getMsg());
                        // Posts the stored "userName" value, or "" when none is stored, for other
                        // subscribers to react to.
                        EventBus.getDefault().post(SpUtils.getValue(getApplicationContext(), "userName", ""));
                        finish();
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the reply lands here, including the
                    // one thrown when Gson returns null for an empty body.
                    ToastUtil.showToast("操作失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast("操作失败");
            }
        }));
    }


    /**
     * 撤销注销
     */
    private void revokeLogOff() {
        // Same parsing, toasts and success path as requestLogOff; only the called endpoint is
        // different.
        addSubscription(DuamaiApi.revokeLogOff(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String o) {
                try {
                    LoginResult result = new Gson().fromJson(o, LoginResult.class);
                    if (result.getPostResult() > 0) {
                        ToastUtil.showToast(result.getMsg());
                        EventBus.getDefault().post(SpUtils.getValue(getApplicationContext(), "userName", ""));
                        finish();
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("操作失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast("操作失败");
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The box is ticked and the button enabled only if at least 15 * 1000 = 15000 ms have
            // passed since the page was opened. For example, a return after 12000 ms leaves both
            // unchanged and the user must open the page again.
            if (System.currentTimeMillis() - cancelClickTime >= 15 * 1000) {
                text_cancellation.setChecked(true);
                text_ok.setEnabled(true);
            }
        }
    }
}
