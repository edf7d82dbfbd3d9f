/*
 * Turns a password-change response JSON into a user-facing message: an empty string means success,
 * otherwise the server's msg or a localized string chosen from postResult. As a Func1, call casts
 * its input to String and delegates to parsePasswordResult.
 */
package com.example.my.myapplication.duamai.api.mapper;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class PasswordResultMapper implements Func1 {
    @Override
    public Object call(Object o) {
        return parsePasswordResult((String) o);
    }

    /**
     * Both postResult and msg must be present; a missing key or non-JSON text goes to the catch
     * and yields the generic failure string. Example: {"postResult":-6,"msg":""} returns the
     * verify_code_error string, while {"postResult":1,...} returns "".
     */
    public String parsePasswordResult(String o) {
        try {
            JSONObject jsonObject = new JSONObject(o);
            int result = jsonObject.getInt("postResult");
            String msg = jsonObject.getString("msg");

            Logger.logError("修改密码返回的数据和结果码="+o+">>>"+result);
            if (result > 0) {
                return "";
            } else if(TextUtils.isEmpty(msg)){
                // Resources come from the static SampleApplicationLike.mInstance, so it must be
                // set before this mapper runs.
                Resources resources = SampleApplicationLike.mInstance.getApplication().getResources();
                return resources.getString(mapPasswordError(result));
            }else {
                return msg;
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Resources resources = SampleApplicationLike.mInstance.getApplication().getResources();
            return resources.getString(R.string.password_modification_failed);
        }
    }


    /**
     * Only -5, -6 and -8 have their own messages; any other code, including 0, falls through to
     * password_modification_failed.
     */
    private int mapPasswordError(int result) {
        Log.e("TAG","修改密码失败提示="+result);
        switch (result) {
            case -5:

                return R.string.No_validation_code_or_validation_code_expired;
            case -6:
                return R.string.verify_code_error;
            case -8:
                return R.string.user_information_not_found;
        }
        return R.string.password_modification_failed;
    }
}
