/*
 * Shows a withdrawal confirmation built from the account, bound-account, amount and payment-mode
 * extras of the starting intent, and asks for the pay password. Edits in the password box reach
 * onTextChange, which makes the confirm button clickable only at six or more characters. A click
 * then goes through clickView to submitWithdraw, which calls DuamaiApi.withdraw. The reply's
 * errorpar field chooses between a success dialog, a cleared password, a locked password box or a
 * failure toast.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.CashAccountInfo;
import com.example.my.myapplication.duamai.bean.CashBindAccountInfo;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.InputBoxView;
import com.example.my.myapplication.duamai.view.RippleTextView;

import org.json.JSONObject;

import rx.functions.Action1;

/*
* 提现确认
* */
public class TakeCashConfirmActivity extends TitlePublicActivity implements InputBoxView.OnTextChangedListener {
    @BindView(R.id.cash_take_confirm)
    RippleTextView confirmTv;
    @BindView(R.id.cash_take_type)
    TextView payTypeTv;
    @BindView(R.id.cash_take_bankname)
    TextView bankNameTv;
    @BindView(R.id.cash_take_name)
    TextView nameTv;
    @BindView(R.id.cash_take_account)
    TextView accountTv;
    @BindView(R.id.cash_take_money)
    TextView moneyTv;
    @BindView(R.id.cash_take_password)
    InputBoxView passWordEdit;
    @BindView(R.id.pay_password_hint)
    TextView findPayPsw;
    @BindView(R.id.pay_integral_checkBox)
    CheckBox checkBox;
    @BindView(R.id.cash_pay_integral)
    TextView checkHint;
    @BindView(R.id.text_hint)
    TextView text_hint;
    /**
     * Bound account read from the intent. initContentView dereferences it without a check, so the
     * starting intent must supply it.
     */
    private CashBindAccountInfo bindAccountInfo;
    /**
     * Balance and points data. It is also dereferenced unconditionally and passed to the
     * withdrawal call.
     */
    private CashAccountInfo accountInfo;
    /**
     * Amount kept as the caller's string, shown in moneyTv and passed as-is to DuamaiApi.withdraw.
     */
    private String takeMoney;
    private boolean isAlipay;
    private String payService;
    private String promptText;

    @Override
    protected int setTitleText() {
        return R.string.cash_confirm;
    }

    @Override
    protected void initContentView() {
        Intent intent = getIntent();
        accountInfo = intent.getParcelableExtra("CashAccountInfo");
        bindAccountInfo = intent.getParcelableExtra("CashBindAccountInfo");
        takeMoney = intent.getStringExtra("takeMoney");
        // A missing extra defaults to the Alipay path. The bank name row is made visible only when
        // this is false.
        isAlipay = intent.getBooleanExtra("isAlipay", true);
        payService = intent.getStringExtra("paySrvice");
        // An absent or empty "prompt" extra falls back to a fixed notice about arrival times; the
        // result is the second line of the success dialog.
        promptText = TextUtils.isEmpty(intent.getStringExtra("prompt")) ? "转出具体到账时间以支付宝或银行的到账时间为准，建议您用银行申请转出!"
                : intent.getStringExtra("prompt");
        if (!isAlipay) {
            bankNameTv.setVisibility(View.VISIBLE);
            bankNameTv.setText(getResources().getString(R.string.cash_take_bankname)+bindAccountInfo.getBankType());
        }
        // The ...Str getters are preferred when non-null, with the plain name and account as the
        // fallback.
        nameTv.setText(getResources().getString(R.string.cash_take_name) + (bindAccountInfo.getNameStr() == null ? bindAccountInfo.getName() : bindAccountInfo.getNameStr()));
        accountTv.setText(getResources().getString(R.string.cash_take_acount) + (bindAccountInfo.getAccountStr() == null ? bindAccountInfo.getAccount() : bindAccountInfo.getAccountStr()));
        moneyTv.setText(getResources().getString(R.string.cash_take_money) + takeMoney + "元");
        payTypeTv.setText(getResources().getString(R.string.cash_take_type) + (isAlipay ? "支付宝" : "银联"));
        // With enough points, the month's first withdrawal (month count 0) shows a fee-waived hint
        // and leaves the checkbox alone. Otherwise the checkbox is shown and pre-checked, so
        // points pay the fee by default. Without enough points, only the shortfall hint appears.
        if (hasEnoughIntegral()) {
            if (accountInfo.getMothcount() == 0) {
                checkHint.setText("本月第一次转出,免除手续费");
            } else {
                checkHint.setText("勾选可使用积分抵消手续费(当前可用积分" + accountInfo.getIntegral() + ",扣除" + accountInfo.getTheintegral() + "积分,如果不勾选将会" + getResources().getString(R.string.cash_pay_hint) + "）");
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
            }
        } else {
            checkHint.setText("当前可用积分" + accountInfo.getIntegral() + ",积分不足,本次转出将" + getResources().getString(R.string.cash_pay_hint));
        }
        passWordEdit.setEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passWordEdit.setup(-1, this);
        // All three views share clickView, which tells them apart by id.
        confirmTv.setOnClickListener(this);
        findPayPsw.setOnClickListener(this);
        text_hint.setOnClickListener(this);
    }

    private boolean hasEnoughIntegral() {
        // The small tolerance lets equal values count as enough. For example, 50 points against a
        // 50-point cost gives 50 > 49.999999, which is true.
        return accountInfo.getIntegral() > accountInfo.getTheintegral() - 0.000001;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_take_confirm;
    }

    @Override
    protected void clickView(int id) {
        // Branch order matters. The two hint views are handled first, and any other id, which in
        // practice is the confirm button, is treated as a submit attempt.
        if (id == R.id.pay_password_hint) {
            Intent intent = new Intent(this, FindPassWordActivity.class);
            intent.putExtra("passwordType", 2);
            startActivity(intent);
        }

        else if(id == R.id.text_hint)
        {
            UrlRouter.openWebPage(activity, "http://help.example/web/Vpay?contentId=290", null);
        }

        else if (passWordEdit.getEditContent().isEmpty()) {
            ToastUtil.show(this, "请输入支付密码");
        } else {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        // The wait dialog is hidden on both the reply path and the error path below.
        showWaitDialog(false);
        // The points flag is 1 only when the checkbox is both visible and checked. While it is
        // hidden, for example on the month's first withdrawal, 0 is sent whatever its checked
        // state.
        addSubscription(DuamaiApi.withdraw(isAlipay, (checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked()) ? 1 : 0,
                passWordEdit.getEditContent(),
                takeMoney,
                payService,
                accountInfo,
                bindAccountInfo,
                new Action1<String>() {
                    @Override
                    public void call(String result) {
                        Logger.logError("转出=" + result);
                        try {
                            // A parse failure or a missing errorpar key lands in the catch block
                            // and shows a generic failure toast.
                            JSONObject object = new JSONObject(result);
                            String parameter = object.getString("errorpar");
                            if (parameter.equals("success")) {
                                showSubmitDialog();
                            } else if (parameter.equals("passworderror")) {
                                // A wrong password clears the box and shows the server's message
                                // from returnurl.
                                passWordEdit.setEditText("");
                                ToastUtil.show(object.getString("returnurl"));
                            } else if (parameter.equals("errornumber")) {
                                // Too many wrong attempts make the confirm button unclickable,
                                // stop edits in the password box and show a lockout message.
                                setConfirmEnabled(false);
                                passWordEdit.setEditAbleClick(false);
                                passWordEdit.setErrorMessage(true, "密码输错已超过3次，请明天再来转出哦");
                            } else {
                                ToastUtil.show("转出失败");
                                ToastUtil.show(object.getString("returnurl"));
                            }

                        } catch (Exception e) {
                            ToastUtil.show("转出失败");
                        }
                        hideWaitDialog();
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable e) {
                        // Keeps the parent class's handling of the error, then closes the wait
                        // dialog opened in submitWithdraw.
                        super.call(e);
                        hideWaitDialog();
                    }
                }));
    }

    private void showSubmitDialog() {
        DialogHelper.getDialog(this,
                "您的转出申请已经提交，我们会尽快处理",
                promptText,
                null,
                "我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Result code 2 tells the starting activity that the request was submitted
                        // before this screen closes.
                        setResult(2);
                        finish();
                    }
                },
                null
        );
    }

    @Override
    public void onTextChange(int id, String content) {
        // Any content under six characters, empty included, shows the length error and disables
        // confirm. For example, "12345" disables it and "123456" enables it.
        if (content.equals("") || content.length() < 6) {
            passWordEdit.setErrorMessage(true, "*密码不能少于6位");
            setConfirmEnabled(false);
        } else {
            passWordEdit.setErrorMessage(false, null);
            setConfirmEnabled(true);
        }
    }

    /**
     * Turning clickability off keeps touches from reaching clickView; the background colour only
     * shows the state.
     */
    private void setConfirmEnabled(boolean bool) {
        confirmTv.setClickable(bool);
        confirmTv.setBackgroundColor(getResources()
                .getColor(bool ? R.color.colorPrimaryDark : R.color.gray));
    }
}
