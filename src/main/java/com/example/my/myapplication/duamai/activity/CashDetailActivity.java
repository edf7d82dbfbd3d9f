/*
 * Shows one withdrawal record, read from the "data" extra as a CashRecordInfo. initContentView
 * picks the status look from getOutState and fills each line whose value is present. For state 3
 * it shows the failure cause in red. maskAccount hides the middle of phone numbers, e-mail
 * addresses and long digit-only accounts before they are displayed.
 */
package com.example.my.myapplication.duamai.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.CashRecordInfo;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class CashDetailActivity extends TitlePublicActivity {
    @BindView(R.id.take_cash_result)
    TextView stateTv;
    @BindView(R.id.take_cash_result_img)
    ImageView resultImg;
    @BindView(R.id.detail_progress_line)
    View line;
    @BindView(R.id.detail_fail_reason)
    TextView failPromptTv;
    @BindView(R.id.apply_money)
    TextView moneyTv;
    @BindView(R.id.detail_serial_number)
    TextView idTv;
    @BindView(R.id.detail_procedure)
    TextView payTv;
    @BindView(R.id.detail_integral)
    TextView integerTv;
    @BindView(R.id.apply_time)
    TextView timeTv;
    @BindView(R.id.detail_account_name)
    TextView nameTv;
    @BindView(R.id.detail_account_num)
    TextView acountTv;
    @BindView(R.id.detail_account_type)
    TextView bankTypeTv;

    @BindView(R.id.text_urgent)
    TextView urgent;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_cash_detail;
    }

    @Override
    protected int setTitleText() {
        return R.string.cash_detail;
    }

    @Override
    protected void initContentView() {

        // The extra is used without a null check, so callers must always pass it.
        CashRecordInfo info = getIntent().getParcelableExtra("data");
        // State 2 gets the success color and icon. State 1 keeps the layout's default look and
        // only shows the urgent label when getUrgentState is 1. Every other value, including 3,
        // gets the failure text, color and icon.
        if (info.getOutState() == 2) {
            line.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            stateTv.setTextColor(0xFF000000);
            resultImg.setImageResource(R.drawable.success_red);
        } else if (info.getOutState() != 1) {
            line.setBackgroundColor(getResources().getColor(R.color.red_gray));
            stateTv.setText(getResources().getString(R.string.cash_state_fail));
            stateTv.setTextColor(getResources().getColor(R.color.red_gray));
            resultImg.setImageResource(R.drawable.fail);
        } else if (info.getOutState() == 1 && info.getUrgentState() ==1) {
            urgent.setVisibility(View.VISIBLE);
        }
        moneyTv.setText("金额 : ￥" + TextFormatUtils.formatMoney(info.getMoney()));
        // Fields that are null leave the layout's own text in place.
        if (info.getWithdrawalId() != null) {
            idTv.setText(getResources().getString(R.string.cash_detail_id) + info.getWithdrawalId());
        }
        payTv.setText(getResources().getString(R.string.cash_detail_pay) + TextFormatUtils.formatMoney(info.getServiceCharge()) + "元");
        integerTv.setText(getResources().getString(R.string.cash_detail_integer) + info.getIntegral() + "积分");
        if (info.getPostTime() != null) {
            timeTv.setText(info.getPostTime());
        }
        if (info.getName() != null) {
            nameTv.setText(getResources().getString(R.string.cash_detail_name) + info.getName());
        }
        if (info.getAccount() != null) {
            acountTv.setText(getResources().getString(R.string.cash_detail_account) + maskAccount(info.getAccount()));
        }
        if (info.getBanktype() != null) {
            bankTypeTv.setText(getResources().getString(R.string.cash_detail_bankType) + info.getBanktype());
        }
        // The span starts at title.length(), so only the cause after the label is red.
        if (info.getOutState() == 3 && info.getFailureCause() != null) {
            failPromptTv.setVisibility(View.VISIBLE);
            String title = getString(R.string.cash_detail_reason);
            SpannableString spanStr = new SpannableString(title + info.getFailureCause());
            spanStr.setSpan(new ForegroundColorSpan(0xFFFF0000), title.length(), spanStr.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            failPromptTv.setText(spanStr);
        }

    }

    // 手机号、邮箱、长数字账号中间部分用星号遮挡
    private String maskAccount(String acount) {
        // The phone pattern is 11 characters: 1, then 3 to 9, then digits. For example,
        // "13912345678" becomes "139****5678".
        if (TextFormatUtils.matchesRegex(acount, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$")) {
            return acount.substring(0, 3) + "****" + acount.substring(acount.length() - 4, acount.length());
        } else if (acount.contains("@")) {
            int at = acount.indexOf("@");
            int head = Math.min(3, Math.max(0, at - 2));
            int tail = at > 1 ? at - 1 : at;
            return acount.substring(0, head) + "****" + acount.substring(tail, acount.length());
        } else if (TextFormatUtils.matchesRegex(acount, "^[0-9]*$") && acount.length() > 11) {
            return acount.substring(0, 4) + "****" + acount.substring(acount.length() - 4, acount.length());
        } else {
            return acount;
        }
    }

    @Override
    protected void clickView(int id) {

    }
}
