/*
 * Maps the JSON reply of a third-party registration to an Integer: 1 for a positive postResult,
 * otherwise a string resource id. Codes -18 and -25 pick a QQ or weixin message by the bind type
 * passed in. The remaining codes go through a switch, and any unlisted code yields the generic
 * registration failure message, as unparsable JSON does.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class RegisterResultFunc implements Func1{

    /**
     * A value of 1 means QQ; any other value selects the weixin messages.
     */
    private int bindType;

    @Override
    public Object call(Object o) {
        return parseRegisterResult((String)o);
    }

    public RegisterResultFunc(int bindType) {
        this.bindType = bindType;
    }

    public Integer parseRegisterResult(String o) {
        try {
            JSONObject jsonObject = new JSONObject(o);
            int postResult = jsonObject.getInt("postResult");
            // Logs the raw reply and the extracted code before mapping.
            Logger.logError("第三方注册返回的数据和结果码="+o+">>>"+postResult);
            if (postResult > 0) {
                return 1;
            } else if(postResult == -18) {//已经绑定
                return bindType == 1 ? R.string.QQ_has_been_bind : R.string.weixin_has_been_bind;
            }  else if(postResult == -25) {
                return  bindType == 1 ? R.string.bind_QQ_error : R.string.bind_weixin_error;
            }

            // Handles 0 and every negative code not matched above. For example, -21 gives the
            // username-taken message and -5 the generic failure.
            return mapRegisterErrorCode(postResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, from bad JSON or a missing or non-integer
        // postResult.
        return R.string.regist_has_failed;
    }

    /**
     * The switch overwrites the parameter with the resource id and returns it.
     */
    private int mapRegisterErrorCode(int postResult) {
        switch (postResult) {
            case -4:
                postResult = R.string.user_information_not_found;
                break;

            case -9:
                postResult = R.string.account_locked;
                break;

            case -13://验证码错误或失效
                postResult = R.string.validation_code_error_or_expiration;
                break;
            case -14://邮箱已经注册
                postResult = R.string.mailbox_has_been_registered;
                break;
            case -15:
                postResult = R.string.phone_has_been_registered;
                break;
            case -16:
                postResult = R.string.phoneormail_error;
                break;
            case -20:
                postResult = R.string.User_name_cannot_contain_sensitive_characters;
                break;
            case -21:
                postResult = R.string.username_has_been_registered;
                break;

            default:
                postResult = R.string.regist_has_failed;
        }
        return postResult;
    }
}
