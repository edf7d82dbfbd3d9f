/*
 * Turns the JSON reply of a verification-code request into an Integer: 1 when its state field is
 * positive, otherwise a string resource id chosen by a switch over known negative codes. Parse
 * failures and unlisted codes both fall back to the login failure message.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class SmsCodeResultFunc implements Func1 {
    @Override
    public Object call(Object o) {
        return parseSmsCode((String)o);
    }

    public Integer parseSmsCode(String o) {
        try {
            JSONObject jsonObject = new JSONObject(o);
            int state = jsonObject.getInt("state");
            // Logs the raw reply and state before mapping.
            Logger.logError("获取验证码返回的数据和结果码="+o+">>>"+state);

            if (state > 0) {
                return 1;
            }
            // Reached for state 0 or below. For example, -201 maps to the sent-two-times message
            // and 0 to the login failure message.
            return mapSmsErrorCode(state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned when the reply is not JSON or has no integer state.
        return R.string.login_has_failed;
    }

    private int mapSmsErrorCode(int state) {
        switch (state) {
            case -16:
                state = R.string.the_phone_or_mailbox_format_is_incorrect;
                break;

            case -17:
                state = R.string.too_many_mailbox_validation_codes_sent;
                break;
            case -18://获取验证码太快
                state = R.string.time_interval_for_sending_authentication_code;
                break;
            case -19://邮箱验证码发送失败
                state = R.string.mailbox_authentication_code_failed_to_send;
                break;
            case -20://验证码下发成功，但无效
                state = R.string.validation_code_sent_successfully_but_invalid;
                break;
            case -21://短信发送失败
                state = R.string.sms_failed;
                break;

            case -24://手机号码或邮箱已经注册
                state = R.string.phone_or_mail_registered;
                break;
            case -103:
                state = R.string.account_validation_failed;
                break;
            case -201:
                state = R.string.has_been_sent_two_times;
                break;

            // Code -1 maps to a too-fast resource that is separate from the one used for -18.
            case -1:
                state = R.string.Get_the_verification_code_too_fast;
                break;

            default:
                state = R.string.login_has_failed;
        }
        return state;
    }
}
