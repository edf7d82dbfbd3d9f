/*
 * Withdrawal screen that moves the user's available balance to either an Alipay account or a bank
 * card through one shared form. On start it fetches the account summary and any bound accounts. It
 * then fills the form from alipayInfo or bankInfo, depending on the selected tab. Each edit goes
 * through onTextChange, which validates the field, copies good input into the current tab's record
 * and recomputes whether confirm is clickable. A confirm tap runs the lock, remaining-count and
 * daily-attempt checks, then verifyLogin, then submitWithdrawal, then the confirmation screen, in
 * that order. A per-user attempt counter is kept in SpUtils as a date and count string.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.CashAccountInfo;
import com.example.my.myapplication.duamai.bean.CashBindAccountInfo;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.db.BankQueryRx;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.InputBoxView;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 提现页面
 */

public class TakeCashActivity extends TitlePublicActivity implements InputBoxView.OnClickCallback, InputBoxView.OnTextChangedListener {
    /**
     * Bound by ButterKnife from activity_take_cash; the same layout ids are passed to setup in
     * initContentView, so they come back as the viewId keys that onTextChange switches on.
     */
    @BindView(R.id.obtain_cash_name)
    InputBoxView nameView;
    @BindView(R.id.obtain_cash_identity_card)
    InputBoxView identityCardView;
    @BindView(R.id.obtain_cash_account)
    InputBoxView accountView;
    @BindView(R.id.obtain_cash_phone)
    InputBoxView phoneView;
    @BindView(R.id.bind_bank_name)
    InputBoxView bankView;
    @BindView(R.id.obtain_cash_confirm)
    RippleTextView confirmBtn;
    @BindView(R.id.account_money)
    TextView accountMoneyView;
    @BindView(R.id.obtain_cash_could_hint)
    TextView couldView;
    @BindView(R.id.obtain_obtain_money)
    InputBoxView moneyEdit;
    @BindView(R.id.alipay_type)
    LinearLayout turnAlipayView;
    @BindView(R.id.bank_type)
    LinearLayout turnBankView;
    @BindView(R.id.line_alipay)
    View lineAlipay;
    @BindView(R.id.line_number)
    View lineBank;
    @BindView(R.id.unbind_bank)
    TextView unbind_bank;

    /**
     * refreshFormFields, onTextChange, needsIdcode and submitWithdrawal all branch on this flag to
     * choose between alipayInfo and bankInfo.
     */
    private boolean isAlipay = true; // true 显示支付宝信息 false显示银行卡信息
    /**
     * Null until loadAccountData parses the first response entry; the amount check in onTextChange
     * dereferences it inside a try, so typing an amount before it arrives only shows the generic
     * amount error.
     */
    private CashAccountInfo cashAccountInfo;
    /**
     * Both records start empty so refreshFormFields can run before any server data;
     * loadAccountData replaces them with the first bound account when one exists, and onTextChange
     * writes valid input into whichever matches the current tab.
     */
    private CashBindAccountInfo alipayInfo = new CashBindAccountInfo();
    private CashBindAccountInfo bankInfo = new CashBindAccountInfo();
    private boolean locked; //是否锁定 锁定则不能操作当前页面
    private String lockReason; //锁定原因

    /**
     * Each flag is set only by its own case in onTextChange and is not reset on a tab switch, so
     * values from one tab carry into the other tab's enable check.
     */
    private boolean nameValid;
    private boolean idcodeValid;
    private boolean accountValid;
    private boolean phoneValid;
    private boolean moneyValid;
    /**
     * Set true by a successful bank-name lookup or by a pick from BankListActivity; nothing here
     * sets it back to false. It is required only on the bank tab, and only when the account is not
     * already bound.
     */
    private boolean bankNameResolved;
    /**
     * Last six-digit card prefix that was queried, so typing more digits after the sixth does not
     * repeat the lookup; cleared when the prefix no longer applies.
     */
    private String binPrefix;
    /**
     * True from initContentView until account data is parsed successfully; while true,
     * showDefaultBindTip stays silent so the first, still-empty refresh does not pop the binding
     * notice.
     */
    private boolean loading;


    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_take_cash;
    }

    @Override
    protected int setTitleText() {
        return R.string.take_cash;
    }


    @Override
    protected void initContentView() {
        // Returning here skips listeners, field setup and the fetch, so the screen stays inert
        // until the dialog's button opens LoginActivity and finishes this activity.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            DialogHelper.getDialog(TakeCashActivity.this, "温馨提示", "登录异常,请重新登录", "确定",
                    "", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(TakeCashActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
            return;
        }
        // Must be set before refreshFormFields at the end of this method, otherwise the empty
        // initial records would trigger the binding tip before the server answer arrives.
        loading = true;
        Intent intent = getIntent();
        if (intent != null) {
            locked = intent.getBooleanExtra("lock", false);
            lockReason = intent.getStringExtra("lockReason");
        }

        // The title-bar link uses this activity as its listener; its view has none of the ids
        // tested in clickView, so taps land in the final else branch.
        addRecordLink();
        turnAlipayView.setOnClickListener(this);
        turnBankView.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        unbind_bank.setOnClickListener(this);

        // The casts pick the setup overload; text fields report through onTextChange, while
        // bankView registers a click callback, so the bank name is chosen from a list rather than
        // typed.
        nameView.setup(R.id.obtain_cash_name, (InputBoxView.OnTextChangedListener) this);
        identityCardView.setup(R.id.obtain_cash_identity_card, (InputBoxView.OnTextChangedListener) this);
        accountView.setup(R.id.obtain_cash_account, (InputBoxView.OnTextChangedListener) this);
        phoneView.setup(R.id.obtain_cash_phone, (InputBoxView.OnTextChangedListener) this);
        bankView.setup(R.id.bind_bank_name, (InputBoxView.OnClickCallback) this);
        moneyEdit.setup(R.id.obtain_obtain_money, (InputBoxView.OnTextChangedListener) this);
        // Allows decimals; trimming to two fractional digits is done in the amount case of
        // onTextChange.
        moneyEdit.setEditInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        phoneView.setEditInputType(195);
        // Fills fields from the empty records first; loadAccountData refreshes again once bound
        // accounts are known.
        refreshFormFields();
        loadAccountData();

        // Inputs are disabled, but confirm is explicitly enabled so that a tap reaches the
        // lockReason dialog in clickView instead of doing nothing.
        if (locked) {
            nameView.setEnabled(false);
            identityCardView.setEnabled(false);
            accountView.setEnabled(false);
            phoneView.setEnabled(false);
            moneyEdit.setEnabled(false);
            confirmBtn.setEnabled(true);
        }
    }

    @Override
    protected void clickView(int viewId) {
        // Both tab branches flip isAlipay and the underline, reload the shared fields from the
        // other record, and clear the amount, because the minimum amount differs per tab.
        if (viewId == R.id.alipay_type) {
            //使用支付宝
            isAlipay = true;
            lineAlipay.setVisibility(View.VISIBLE);
            lineBank.setVisibility(View.INVISIBLE);
            refreshFormFields();
            moneyEdit.setEditText("");
            moneyEdit.setErrorMessage(false, null);
        } else if (viewId == R.id.bank_type) {
            //使用银行卡
            lineAlipay.setVisibility(View.INVISIBLE);
            lineBank.setVisibility(View.VISIBLE);
            isAlipay = false;
            refreshFormFields();
            moneyEdit.setEditText("");
            moneyEdit.setErrorMessage(false, null);
        } else if (viewId == R.id.obtain_cash_confirm) {
            //提交
            if (locked) {
                // Lock is checked first, so a locked screen never reaches the count or login
                // checks.
                DialogHelper.getDialog(this, "温馨提示", lockReason);
                return;
            }
            // A zero remaining count from the server blocks submission; if account data never
            // loaded this check is skipped and the later checks decide.
            if (cashAccountInfo != null) {
                if (cashAccountInfo.getShcount() == 0) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.withdrawals_has_reached));
                    return;
                }
            }
            // Three or more recorded attempts today block submission; getTodayAttemptCount returns
            // 0 whenever needsIdcode is false, so the limit only applies while no identity number
            // is stored on the server record.
            int attemptCount = getTodayAttemptCount();
            if (attemptCount >= 3) {
                ToastUtil.showToast(getApplicationContext(), R.string.withdrawals_has_error);
                return;
            }
            // On the bank tab without a server-bound account, the user first sees the card number
            // and holder for a manual check, and the dialog's listener then runs verifyLogin;
            // Alipay or an already bound card go straight to verifyLogin.
            if (!isAlipay && TextUtils.isEmpty(bankInfo.getAccountStr())) {
                DialogHelper.getDialog(TakeCashActivity.this, "温馨提示", "请认真核实银行卡信息是否正确(卡号：" + bankInfo.getAccount() + " 持卡人：" + bankInfo.getName() + ")", "错误", "正确", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyLogin();

                    }
                }, null);
            } else {
                verifyLogin();
            }

        } else if (viewId == R.id.unbind_bank) {
            // Only opens a web page; no account is unbound by this activity.
            UrlRouter.openWebPage(this, "http://docs.example/web/selectDetailByContentId?contentId=284&titleTop2=%E6%8F%90%E7%8E%B0", null);
        } else {
            //提现记录
            Intent intent = new Intent(TakeCashActivity.this, CashRecordActivity.class);
            // Fallback branch, reached by the title-bar link added in addRecordLink.
            startActivity(intent);
        }
    }

    /**
     * Validates the field named by viewId, stores a valid value into the current tab's record and
     * shows or clears that field's error. It then recomputes the confirm button. Invalid input
     * leaves the previously stored value in the record untouched.
     */
    @Override
    public void onTextChange(int viewId, String content) {
        // False for both null and empty text; each case below combines it with its own pattern or
        // bounds.
        boolean filled = !TextUtils.isEmpty(content);
        switch (viewId) {
            case R.id.obtain_cash_name:
                // Length is counted in chars, so a 2-character name passes and a 1-character or
                // 21-character name fails.
                nameValid = filled && content.length() <= 20 && content.length() >= 2;
                if (nameValid) {
                    if (isAlipay) {
                        alipayInfo.setName(content);
                    } else {
                        bankInfo.setName(content);
                    }
                    nameView.setErrorMessage(false, null);
                } else {
                    nameView.setErrorMessage(true, getString(R.string.enter_Chinese_user_name));
                }
                break;
            case R.id.obtain_cash_identity_card:
                // The first pattern accepts an 18-character number whose year starts 18, 19, 2x or
                // 3x and which ends in a digit or X; the second accepts a 15-character form with a
                // two-digit year. Only the shape is checked, not the final check character.
                idcodeValid = filled
                        && (TextFormatUtils.matchesRegex(content, "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
                        || TextFormatUtils.matchesRegex(content, "^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$"));
                if (idcodeValid) {
                    if (isAlipay) {
                        alipayInfo.setIdcode(content);
                    } else {
                        bankInfo.setIdcode(content);
                    }
                    identityCardView.setErrorMessage(false, null);
                } else {
                    identityCardView.setErrorMessage(true, getString(R.string.enter_identity_card));
                }
                break;
            case R.id.obtain_cash_account:
                // On the Alipay tab the account must look like an email address or an 11-digit
                // mobile number not starting with 170; on the bank tab it must be all digits, and
                // filled ensures at least one.
                accountValid = filled
                        && (isAlipay
                        ? (TextFormatUtils.matchesRegex(content, "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                        || (TextFormatUtils.matchesRegex(content, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$") && !content.startsWith("170")))
                        : TextFormatUtils.matchesRegex(content, "^[0-9]*$"));
                if (accountValid) {
                    if (isAlipay) {
                        alipayInfo.setAccount(content);
                    } else {
                        bankInfo.setAccount(content);
                    }
                }
                // Spaces are stripped only to extract the lookup prefix; the validity check above
                // runs on the raw text.
                String normalized = content.replace(" ", "");
                // 银行卡号前6位用于查询银行名称
                if (!isAlipay && normalized.length() >= 6) {
                    String prefix = normalized.substring(0, 6);
                    // A query runs only when the first six digits change, e.g. typing the seventh
                    // digit keeps binPrefix and sends nothing.
                    if (binPrefix == null || !binPrefix.equals(prefix)) {
                        binPrefix = prefix;
                        loadBankNameByCard();
                    }
                } else {
                    // Reached on the Alipay tab or with fewer than six digits: the prefix is
                    // forgotten, the Alipay record's bank type is set to the Alipay label, and the
                    // bank name field is emptied.
                    binPrefix = null;
                    alipayInfo.setBankType("支付宝");
                    bankView.setEditText("");
                }
                // The error shows whenever the account is invalid, with a message chosen by tab; a
                // valid account clears it.
                accountView.setErrorMessage(!accountValid, getString(isAlipay
                        ? R.string.Is_the_account_correct
                        : R.string.The_bank_card_number_is_only_pure));
                break;
            case R.id.obtain_cash_phone:
                // Uses the same mobile pattern as the Alipay account check, again rejecting
                // numbers that start with 170.
                boolean validPhone = TextFormatUtils.matchesRegex(content, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$") && !content.startsWith("170");
                phoneValid = validPhone;
                if (!validPhone) {
                    phoneView.setErrorMessage(true, getString(R.string.Please_enter_the_correct_phone_number));
                } else {
                    if (isAlipay) {
                        alipayInfo.setPhone(content);
                    } else {
                        bankInfo.setPhone(content);
                    }
                    phoneView.setErrorMessage(false, null);
                }
                break;
            case R.id.obtain_obtain_money:
                // Empty text, a non-numeric amount, missing account data or an unparsable limit
                // all throw into the catch below, which shows the generic amount message.
                try {
                    // 分别获得银行和支付宝各自的最少提现金额
                    int minAlipay = cashAccountInfo.getAlpayminimum();
                    // Server minimums of zero or less are logged and replaced: 500 for Alipay and
                    // 2 for bank cards.
                    if (minAlipay <= 0) {
                        Logger.logError("alpayminimum:" + minAlipay);
                        minAlipay = 500;
                    }
                    int minBank = cashAccountInfo.getBankminimum();
                    if (minBank <= 0) {
                        Logger.logError("bankminimum:" + minBank);
                        minBank = 2;
                    }
                    // The upper bound is the smaller of the server limit and 5000, the lower bound
                    // the larger of 2 and the tab minimum; e.g. limit 800, Alipay minimum 500: 600
                    // passes, 300 and 900 fail.
                    float amount = Float.parseFloat(content);
                    float limit = Float.parseFloat(cashAccountInfo.getFaithmaiDecimal());
                    if (isAlipay) {
                        // The leading-zero rule rejects inputs such as 0.5 or 0600 even where the
                        // number is in range.
                        moneyValid = filled && !content.startsWith("0") && amount >= 2 && amount <= limit && amount <= 5000 && amount >= minAlipay;
                    } else {
                        moneyValid = filled && !content.startsWith("0") && amount >= 2 && amount <= limit && amount <= 5000 && amount >= minBank;
                    }
                    // Keeps at most two digits after the point, e.g. 12.345 has dotIndex 2 and is
                    // rewritten as substring(0, 5) = 12.34.
                    if (content.contains(".")) {
                        int dotIndex = content.indexOf(".");
                        if (content.substring(dotIndex + 1, content.length()).length() > 2) {
                            moneyEdit.setEditText(content.substring(0, dotIndex + 3));
                        }
                    }

                    if (moneyValid) {
                        moneyEdit.setErrorMessage(false, null);
                    } else {
                        // The first matching reason wins; e.g. 300 on the Alipay tab with limit
                        // 800 and minimum 500 skips the first three checks and shows the minimum
                        // message formatted with 500.
                        if (amount > limit) {
                            moneyEdit.setErrorMessage(true, getString(R.string.insufficient_cash_available));
                        } else if (amount > 5000) {
                            moneyEdit.setErrorMessage(true, getString(R.string.Cash_withdrawal_must_not_exceed_5000));
                        } else if (amount < 2) {
                            moneyEdit.setErrorMessage(true, getString(R.string.Withdrawals_amount_must_not_be_less_than_2));
                        } else if (amount < minAlipay && isAlipay) {
                            moneyEdit.setErrorMessage(true, getString(R.string.less_than_500_does_not_support_Alipay_withdrawals, minAlipay));
                        } else if (amount < minBank && !isAlipay) {
                            moneyEdit.setErrorMessage(true, getString(R.string.less_than_500_does_not_support_bank_withdrawals, minBank));
                        } else {
                            moneyEdit.setErrorMessage(true, getString(R.string.Please_enter_the_correct_amount));
                        }
                    }

                } catch (Exception e) {

                    moneyEdit.setErrorMessage(true, getString(R.string.Please_enter_the_correct_amount));
                }
                break;
        }
        // On either tab, a server-bound account (AccountStr non-null) skips the per-field checks
        // and reduces to moneyValid alone.
        if ((nameValid && idcodeValid && (isAlipay || bankNameResolved) && accountValid && phoneValid)
                || (isAlipay && alipayInfo != null && alipayInfo.getAccountStr() != null)
                || (!isAlipay && bankInfo != null && bankInfo.getAccountStr() != null)) {
            // Inside the eligible branch only moneyValid decides, so an invalid amount always
            // leaves confirm unclickable.
            if (moneyValid) {
                setConfirmEnabled(true);
            } else {
                setConfirmEnabled(false);
            }
        } else {
            setConfirmEnabled(false);
        }
    }

    /**
     * Changes clickability and colour only; the view's enabled state is left as it is, which is
     * why the locked case can enable it separately.
     */
    private void setConfirmEnabled(boolean enabled) {
        confirmBtn.setClickable(enabled);
        confirmBtn.setBackgroundColor(getResources().getColor(enabled ? R.color.colorPrimaryDark : R.color.gray));
    }

    @Override
    public void onClick(int viewId) {
        // Opens the bank picker with request code 1; the chosen name comes back in
        // onActivityResult under result code 1.
        Intent intent = new Intent(this, BankListActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 加载账户数据
     */
    public void loadAccountData() {
        // The wait dialog is hidden on both the success and the error path.
        showWaitDialog(false);
        addSubscription(DuamaiApi.fetchAccountInfo(new Action1() {
            @Override
            public void call(Object o) {
                // Entry 0 holds the account summary JSON, entries 1 and 2 the bound Alipay and
                // bank account lists, each either JSON or the literal text null.
                List<String> list = (List<String>) o;
                handleAccountInfo(list);
            }

            public void handleAccountInfo(List<String> list) {
                Logger.logError(list.toString());
                // An empty summary shows a failure toast and leaves loading true, so the binding
                // tip stays suppressed.
                if (!TextUtils.isEmpty(list.get(0))) {
                    Gson gson = new Gson();
                    cashAccountInfo = gson.fromJson(list.get(0), new TypeToken<CashAccountInfo>() {
                    }.getType());
                    if (cashAccountInfo != null) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        String availableMoneyStr = String.format(Locale.ENGLISH, "%.02f", cashAccountInfo.getAvailableMoney());
                        // A limit above 5000 shows 5000, otherwise the raw limit text, e.g.
                        // 6200.00 gives 5000 and 320.5 gives 320.5.
                        String hintStr = "本次最多转出" + (Float.parseFloat(cashAccountInfo.getFaithmaiDecimal()) - 5000f > 1e-6 ? 5000 : cashAccountInfo.getFaithmaiDecimal()) + "元";
                        moneyEdit.setEditHint(hintStr);
                        // A non-positive overdraft amount is shown as 0.00; positive values are
                        // formatted with at most two decimals, e.g. 12.3 stays 12.3.
                        couldView.setText(buildAvailableText(availableMoneyStr, cashAccountInfo.getShowfaith() > 0f
                                ? decimalFormat.format(cashAccountInfo.getShowfaith()) : "0.00"));
                        accountMoneyView.setText(availableMoneyStr);


                    }
                    // Only the first bound account is kept, and it replaces the whole record,
                    // dropping anything typed into the form before the reply arrived.
                    if (!list.get(1).equals("null")) {
                        List<CashBindAccountInfo> bindAccountList = gson.fromJson(list.get(1), new TypeToken<List<CashBindAccountInfo>>() {
                        }.getType());
                        alipayInfo = bindAccountList.get(0);
                    }

                    if (!list.get(2).equals("null")) {
                        List<CashBindAccountInfo> accountList = gson.fromJson(list.get(2), new TypeToken<List<CashBindAccountInfo>>() {
                        }.getType());
                        bankInfo = accountList.get(0);
                    }
                    // Clearing loading before this refresh means an empty account field now shows
                    // the binding tip once data is in.
                    loading = false;
                    refreshFormFields();


                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.Failed_to_retrieve_account_information));
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // The base action handles the error prompt; this override only adds closing the
                // wait dialog.
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }


    /**
     * 验证登录状态
     */
    private void verifyLogin() {
        // The wait dialog opened here is not closed on the success path; submitWithdrawal's
        // callbacks close it.
        showWaitDialog(false);
        addSubscription(DuamaiApi.checkLogin(true, new Action1() {
            @Override
            public void call(Object o) {
                String result = (String) o;
                handleLoginCheck(result);
            }

            public void handleLoginCheck(String s) {
                {
                    Logger.logError(s);
                    try {
                        Gson gson = new Gson();
                        PersonalInfo obj = gson.fromJson(s, PersonalInfo.class);
                        // A false isLogin_out is treated as an expired session: the app session is
                        // cleared and LoginActivity opens without finishing this screen. Otherwise
                        // the withdrawal request is started and isMustBind is stored from the same
                        // response.
                        if (!obj.isLogin_out()) {
                            hideWaitDialog();
                            SampleApplicationLike.mInstance.loginOut();
                            ToastUtil.showMessage(getApplicationContext(), R.string.login_timeout);
                            startActivity(new Intent(TakeCashActivity.this, LoginActivity.class));//登录超时需要跳转到登录页面登录一下
                        } else {
                            submitWithdrawal();
                            SampleApplicationLike.mInstance.isMustBind = obj.getIsMustBind();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideWaitDialog();
                    }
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

    /**
     * 是否需要验证身份证号
     */
    private boolean needsIdcode() {
        // True only when the current record exists and has no server-side identity number; it
        // gates both reading and writing the daily attempt counter.
        if (isAlipay) {
            // 支付宝
            return alipayInfo == null || !TextUtils.isEmpty(alipayInfo.getIdcodeStr()) ? false : true;
        } else {
            return bankInfo == null || !TextUtils.isEmpty(bankInfo.getIdcodeStr()) ? false : true;
        }
    }


    /**
     * 提交提现申请
     */
    private void submitWithdrawal() {
        // Partner flag 1 when the current record has no server-side name, otherwise 2.
        int bpartner;
        if ((isAlipay && alipayInfo.getNameStr() == null) || (!isAlipay && bankInfo.getNameStr() == null)) {
            bpartner = 1;
        } else {
            bpartner = 2;
        }
        CashBindAccountInfo info;
        String account;
        String bankName;
        String idcode;
        String name;
        int type;
        String idcodeFlag;


        if (isAlipay) {
            // 支付宝
            info = alipayInfo;
            // The values sent are the form-side fields that onTextChange and the lookups fill, not
            // the locked values shown by refreshFormFields.
            account = info.getAccount();
            bankName = info.getBankType();
            idcode = info.getIdcode();
            name = info.getName();
            // Flag 0 when no server-side identity number exists, 1 when one does; the same
            // condition drives needsIdcode.
            idcodeFlag = TextUtils.isEmpty(alipayInfo.getIdcodeStr()) ? "0" : "1";
            type = 1;
        } else {
            // 银行卡
            info = bankInfo;
            account = info.getAccount();
            bankName = info.getBankType();
            idcode = info.getIdcode();
            name = info.getName();
            idcodeFlag = TextUtils.isEmpty(bankInfo.getIdcodeStr()) ? "0" : "1";
            type = 2;
        }
        // The amount is sent as the raw text of the amount field, already trimmed to two decimals
        // by onTextChange.
        addSubscription(DuamaiApi.requestWithdraw(type, bpartner, account, bankName, cashAccountInfo.getIsfaith(), moneyEdit.getEditContent(), idcodeFlag, name, idcode, new Action1() {
            @Override
            public void call(Object o) {
                String s = (String) o;
                handleSubmitResult(s);
            }

            public void handleSubmitResult(String s) {

                Logger.logError("s==" + s);
                // Every server reply counts as an attempt, including the error codes below;
                // network failures go to the error action and are not counted.
                recordDailyAttempt();
                // The reply is compared as a JSON string literal, so each code includes its
                // surrounding quote characters.
                if (s.equals("\"bindpar\"")) {
                    ToastUtil.showMessage("该" + (isAlipay ? "支付宝" : "银行卡") + "已用于绑定过其他示例商城账号");
                } else if ("\"idcodee\"".equals(s)) {
                    ToastUtil.showMessage("您输入的身份证号跟用户名不匹配!");
                } else if ("\"stopalipay\"".equals(s)) {
                    ToastUtil.showMessage("暂停使用支付宝");
                } else if ("\"idcodeneme\"".equals(s)) {
                    ToastUtil.showMessage("请检查您的用户名身份证号是否正确!");
                } else if ("\"bankerror\"".equals(s)) {
                    ToastUtil.showMessage("由于公司变更银行账户，暂停转出到银行账户，请选择转出到支付宝账户！!");
                } else if ("\"idcodeerror\"".equals(s)) {
                    ToastUtil.showMessage("您输入的身份证号不正确!");
                } else if ("\"idcodeexist\"".equals(s)) {
                    ToastUtil.showMessage("您输入的身份证号其他用户已经使用,请用别的身份证号转出!");
                } else {

                    // Any other reply must be a JSON object with paySrvice; a missing key or
                    // non-JSON text raises JSONException and shows the write failure toast.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String paySrvice = jsonObject.getString("paySrvice");
                        Intent intent = new Intent(TakeCashActivity.this, TakeCashConfirmActivity.class);
                        intent.putExtra("CashAccountInfo", cashAccountInfo);
                        intent.putExtra("CashBindAccountInfo", isAlipay ? alipayInfo : bankInfo);
                        intent.putExtra("isAlipay", isAlipay);
                        intent.putExtra("takeMoney", moneyEdit.getEditContent());
                        intent.putExtra("paySrvice", paySrvice);
                        intent.putExtra("prompt", cashAccountInfo.getPrompt());
                        // Request code 1 is shared with the bank picker; onActivityResult tells
                        // the two apart by result code only.
                        startActivityForResult(intent, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(R.string.write_failt);

                    }
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                ToastUtil.showMessage(R.string.write_failt);
                hideWaitDialog();
            }
        }));

    }

    /**
     * Stores today's date, an at sign and the new count under the user id key; e.g. a stored count
     * of 1 for today becomes 2, while an entry from another day restarts at 0 + 1. It also lowers
     * the local remaining count by one and redraws the summary text, without asking the server.
     */
    private void recordDailyAttempt() {
        if (!needsIdcode()) {
            return;
        }
        String key = SampleApplicationLike.mInstance.getUserId() + "_takeCash";
        int count = getTodayAttemptCount() + 1;
        SpUtils.put(this, key, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis())) + "@" + count);
        if (cashAccountInfo != null && cashAccountInfo.getShcount() > 0) {
            cashAccountInfo.setShcount(cashAccountInfo.getShcount() - 1);
            String availableMoneyStr = String.format(Locale.ENGLISH, "%.02f", cashAccountInfo.getAvailableMoney());
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            couldView.setText(buildAvailableText(availableMoneyStr, cashAccountInfo.getShowfaith() > 0f
                    ? decimalFormat.format(cashAccountInfo.getShowfaith()) : "0.00"));
        }
    }


    /**
     * Returns 0 when the limit does not apply, when nothing is stored, when the value does not
     * split into exactly two parts, or when the stored date is not today; otherwise the stored
     * count, parsed by parseIntSafe.
     */
    private int getTodayAttemptCount() {
        if (!needsIdcode()) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String key = SampleApplicationLike.mInstance.getUserId() + "_takeCash";
        String countStr = (String) SpUtils.get(this, key, "");
        if (TextUtils.isEmpty(countStr)) {
            return 0;
        }
        if (countStr.contains("@")) {
            String[] strArray = countStr.split("@");
            if (strArray.length != 2) {
                return 0;
            }
            if (!sdf.format(new Date(System.currentTimeMillis())).equals(strArray[0])) {
                return 0;
            }
            return TextFormatUtils.parseIntSafe(strArray[1]);
        }
        return 0;
    }

    /**
     * Builds the summary sentence and colours the available amount, the remaining count, the
     * overdraft amount and the total by fixed character offsets into the built text.
     */
    private SpannableStringBuilder buildAvailableText(String available, String cash) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.Current_available_amount));
        builder.append(available).append("元，今天还可以转出").append(String.valueOf(cashAccountInfo.getShcount()))
                .append("次。当前可透支").append(cash).append("元，总共可转出").append(cashAccountInfo.getFaithmaiDecimal()).append("元");

        // Spans start 7 chars in, after the resource prefix; 9 and 17 count the literal pieces
        // between the amounts, assuming a one-digit count. E.g. available 12.50 (length 5): spans
        // cover 7 to 13, 21 to 22, then from 29 for the cash text, then the total to the end.
        final int prefixLen = 7;
        final int suffixLen = 17;
        int availableLen = available.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), prefixLen, prefixLen + availableLen + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), prefixLen + availableLen + 9, prefixLen + availableLen + 9 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), prefixLen + availableLen + suffixLen, prefixLen + availableLen + suffixLen + cash.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), prefixLen + availableLen + suffixLen + cash.length() + 7, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }


    /**
     * For each field, a server-side value locks the field and shows it, a locally held value fills
     * an editable field, and otherwise the field is emptied with a hint. The identity number is
     * locked in both of the first two cases.
     */
    private void refreshFormFields() {
        if (isAlipay) {
            //支付宝
            if (alipayInfo.getNameStr() != null) {
                nameView.setEditAbleClick(false);
                nameView.setEditText(alipayInfo.getNameStr());
                nameView.setErrorMessage(false, null);
            } else if (alipayInfo.getName() != null) {
                nameView.setEditAbleClick(true);
                nameView.setEditText(alipayInfo.getName());
            } else {
                nameView.setEditAbleClick(true);
                nameView.setEditText("");
                nameView.setEditHint(getString(R.string.cash_name_hint));
            }

            if (alipayInfo.getAccountStr() != null) {
                accountView.setEditAbleClick(false);
                accountView.setEditText(alipayInfo.getAccountStr());
                accountView.setErrorMessage(false, null);
            } else if (!TextUtils.isEmpty(alipayInfo.getAccount())) {
                accountView.setEditAbleClick(true);
                accountView.setEditText(alipayInfo.getAccount());
            } else {
                accountView.setEditAbleClick(true);
                accountView.setEditText("");
                // Only an empty account field triggers the binding tip, and only after loading has
                // finished.
                showDefaultBindTip();
            }
            accountView.setEditHint(getString(R.string.cash_account_hint));

            if (alipayInfo.getPhoneStr() != null) {
                phoneView.setEditAbleClick(false);
                phoneView.setEditText(alipayInfo.getPhoneStr());
                phoneView.setErrorMessage(false, null);
            } else if (alipayInfo.getPhone() != null) {
                phoneView.setEditAbleClick(true);
                phoneView.setEditText(alipayInfo.getPhone());
            } else {
                phoneView.setEditAbleClick(true);
                phoneView.setEditText("");
                phoneView.setEditHint(getString(R.string.cash_phone_hint));
            }

            if (!TextUtils.isEmpty(alipayInfo.getIdcodeStr())) {
                identityCardView.setEditAbleClick(false);
                identityCardView.setEditText(alipayInfo.getIdcodeStr());
                identityCardView.setErrorMessage(false, null);
            } else if (!TextUtils.isEmpty(alipayInfo.getIdcode())) {
                identityCardView.setEditAbleClick(false);
                identityCardView.setEditText(alipayInfo.getIdcode());
                identityCardView.setErrorMessage(false, null);
            } else {
                identityCardView.setEditAbleClick(true);
                identityCardView.setEditText("");
                identityCardView.setEditHint(getString(R.string.cash_identity_card_hint));
            }


            // The bank name row is hidden on the Alipay tab and shown again on the bank tab.
            bankView.setVisibility(View.GONE);

        } else {
            if (bankInfo.getNameStr() != null) {
                nameView.setEditAbleClick(false);
                nameView.setEditText(bankInfo.getNameStr());
                nameView.setErrorMessage(false, null);
            } else if (bankInfo.getName() != null) {
                nameView.setEditAbleClick(true);
                nameView.setEditText(bankInfo.getName());
            } else {
                nameView.setEditAbleClick(true);
                nameView.setEditText("");
                nameView.setEditHint(getString(R.string.cash_bank_name_hint));
            }

            if (bankInfo.getAccountStr() != null) {
                accountView.setEditAbleClick(false);
                // The bank name picker follows the account: it is locked when the card is bound on
                // the server and clickable otherwise.
                bankView.setEditAbleClick(false);
                accountView.setEditText(bankInfo.getAccountStr());
                accountView.setErrorMessage(false, null);
            } else if (!TextUtils.isEmpty(bankInfo.getAccount())) {
                bankView.setEditAbleClick(true);
                accountView.setEditAbleClick(true);
                accountView.setEditText(bankInfo.getAccount());
            } else {
                accountView.setEditAbleClick(true);
                bankView.setEditAbleClick(true);
                accountView.setEditText("");
                showDefaultBindTip();
            }
            accountView.setEditHint(getString(R.string.cash_bank_number_hint));

            if (bankInfo.getPhoneStr() != null) {
                phoneView.setEditAbleClick(false);
                phoneView.setEditText(bankInfo.getPhoneStr());
                phoneView.setErrorMessage(false, null);
            } else if (bankInfo.getPhone() != null) {
                phoneView.setEditAbleClick(true);
                phoneView.setEditText(bankInfo.getPhone());
            } else {
                phoneView.setEditAbleClick(true);
                phoneView.setEditText("");
                phoneView.setEditHint(getString(R.string.cash_bank_phone_hint));
            }

            bankView.setVisibility(View.VISIBLE);
            // Shows the chosen or looked-up bank name, or a hint asking for the correct bank when
            // none is known.
            if (bankInfo.getBankType() != null) {
                bankView.setEditText(bankInfo.getBankType());
            } else {
                bankView.setEditHint(getString(R.string.correct_bank_name));
            }

            if (!TextUtils.isEmpty(bankInfo.getIdcodeStr())) {
                identityCardView.setEditAbleClick(false);
                identityCardView.setEditText(bankInfo.getIdcodeStr());
                identityCardView.setErrorMessage(false, null);
            } else if (!TextUtils.isEmpty(bankInfo.getIdcode())) {
                identityCardView.setEditAbleClick(false);
                identityCardView.setEditText(bankInfo.getIdcode());
                identityCardView.setErrorMessage(false, null);
            } else {
                identityCardView.setEditAbleClick(true);
                identityCardView.setEditText("");
                identityCardView.setEditHint(getString(R.string.cash_bank_identity_card_hint));
            }
        }
    }

    /**
     * Returns silently while loading is true, so the tip can only appear after account data has
     * been parsed.
     */
    private void showDefaultBindTip() {
        if (loading) {
            return;
        }
        DialogHelper.getDialog(activity, "温馨提示", "转出成功后将默认绑定该银行卡/支付宝，请谨慎填写。");
    }

    /**
     * Looks up a bank name for binPrefix; a null result leaves bankNameResolved and the bank field
     * unchanged, a name sets both and the bank record's type.
     */
    private void loadBankNameByCard() {
        addSubscription(BankQueryRx.queryBankName(binPrefix, new Action1() {
            @Override
            public void call(Object o) {
                String result = (String) o;
                handleBankName(result);
            }

            public void handleBankName(String bankName) {
                if (bankName != null) {
                    bankNameResolved = true;
                    bankInfo.setBankType(bankName);
                    bankView.setEditText(bankName);
                }
            }
        }));
    }


    /**
     * Adds a right-aligned, vertically centred text link to the title bar from the layout, with
     * this activity as click listener.
     */
    private void addRecordLink() {
        TextView linkView = new TextView(this);
        linkView.setText(R.string.cash_record);
        linkView.setTextColor(getResources().getColor(R.color.white_color));
        linkView.setTextSize(15);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_bar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 20;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(linkView, params);
        linkView.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a bank name in the extra bankName and marks the bank as resolved;
        // result code 2 closes this screen; other codes are ignored.
        if (resultCode == 1) {
            //获取银行名字
            String bankName = data.getStringExtra("bankName");
            bankView.setEditText(bankName);
            bankInfo.setBankType(bankName);
            bankNameResolved = true;
        } else if (resultCode == 2) {
            //关闭提现界面
            finish();
        }
    }
}
