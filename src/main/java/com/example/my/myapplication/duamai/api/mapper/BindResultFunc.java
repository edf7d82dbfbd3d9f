/*
 * Turns a JSON reply carrying a postResult code into an Integer. A positive code gives 1; any
 * other code gives a string resource id, chosen by the code and, for -6 and -7, also by the bind
 * type given at construction. It serves as an RxJava map function, and call casts its input to
 * String.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class BindResultFunc implements Func1{
    /**
     * A value of 1 selects the QQ message for codes -6 and -7; any other value selects the weixin
     * one.
     */
    private int bindType;

    @Override
    public Object call(Object o) {
        return parseBindResult((String)o);
    }

    public BindResultFunc(int bindType) {
        this.bindType = bindType;
    }

    public Integer parseBindResult(String o) {
        try {
            JSONObject jsonObject = new JSONObject(o);
            int postResult = jsonObject.getInt("postResult");
            if (postResult > 0) {
                return 1;
            } else if (postResult == -3) {
                return R.string.qq_not_bound_ralvivel;
            } else if (-6 == postResult) {
                return (bindType == 1 ? R.string.user_has_bound_QQ: R.string.user_has_bound_weixin);
            } else if (-7 == postResult) {
                return (bindType == 1 ? R.string.qq_has_bound_ralvivel : R.string.weixin_has_bound_ralvivel);
            }

            // Codes not matched above, such as 0 or -8, go through the switch. For example, -8
            // yields the password error resource and -1 the generic binding failure.
            return mapBindErrorCode(postResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the reply is not valid JSON or has no integer postResult; the stack
        // trace is printed and the generic failure message is returned.
        return R.string.binding_failed;
    }

    /**
     * The parameter is reused to hold the chosen resource id.
     */
    private int mapBindErrorCode(int postResult) {
        switch (postResult) {
            case -8:
                postResult = R.string.password_error;
                break;

            case -5:
                postResult = R.string.user_does_not_exist;
                break;

            default:
                postResult = R.string.binding_failed;
        }
        return postResult;
    }
}
