/*
 * Interprets the server's login reply and reports the outcome to the Rx chain as a string: "0" on
 * success, "-3" passed through, or a readable error message. Any loginKey in the reply is saved as
 * the request key before the result code is checked. On success, the parser also stores profile
 * data and the digested contact and security values, then notifies listeners.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Func1;

public class LoginResponseParser implements Func1<String, String> {

    /**
     * Values from the login form; they are stored only as digests, or as empty when null.
     */
    private String securityCode;
    private String qq;
    private String weixin;

    public LoginResponseParser(String securityCode, String qq, String weixin) {
        this.securityCode = securityCode;
        this.qq = qq;
        this.weixin = weixin;
    }

    public String parse(String source) {
        Logger.logError(source);
        try {
            JSONObject response = new JSONObject(source);
            if (response.has("loginKey")) {
                HttpManager.userKey = response.getString("loginKey");
                SpUtils.putValues(SampleApplicationLike.mInstance.getApplication(), new String[]{"userKey", HttpManager.userKey});
            }

            // A missing postResult throws and, like any other JSON error, ends in the generic busy
            // message below.
            int postResult = response.getInt("postResult");
            if (postResult > 0) {
                saveLoginInfo(response);
                return "0";
            } else if (postResult == -3) {
                return "-3";
            } else {
                return getErrorMessage(postResult, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "服务器繁忙，登录失败";
        }
    }

    /**
     * Code -9 shows the server's own lockReason text. Unlisted codes use the server msg when
     * present, else the generic message.
     */
    private String getErrorMessage(int postResult, JSONObject response) throws Exception {
        switch (postResult) {
            case -11:
                return "账号已注销";
            case -4:
                return "用户不存在";
            case -9:
                return response.getString("lockReason");
            case -8:
                return "密码错误";
            case -7:
                return "密码输入错误已达三次,账号被锁定,请一小时后再来登陆,或者现在修改您的密码,再进行登陆";
        }
        return response.has("msg") ? response.getString("msg") : "服务器繁忙，登录失败";
    }

    /**
     * userName and img are read before the first save, so if either is missing, nothing from this
     * method is stored, although the loginKey saved in parse stays. After storing, the user name
     * is posted on the default EventBus and the user info dialog flag is set.
     */
    private void saveLoginInfo(JSONObject response) throws Exception {
        String userName = response.getString("userName");
        SampleApplicationLike application = SampleApplicationLike.mInstance;
        SpUtils.putValues(application.getApplication(),
                "userName", userName,
                "img", response.getString("img"),
                "qq", qq == null ? "" : DigestUtil.digest(application.getApplication(), qq),
                "weixin", weixin == null ? "" : DigestUtil.digest(application.getApplication(), weixin),
                "security", securityCode == null ? "" : DigestUtil.digest(application.getApplication(), securityCode));
        String userId = response.getString("userid");
        application.setUserId(userId);
        SpUtils.putValues(application.getApplication(), "userid", userId);

        EventBus.getDefault().post(userName);
        SampleApplicationLike.mInstance.isShowUserInfoDialog = true;
    }

    @Override
    public String call(String s) {
        return parse(s);
    }

}
