package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share and sign-in API. The system property umeng.accounts (read at each
 * call) names the accounts the phone's QQ, WeChat and Weibo apps hold, as comma-separated
 * PLATFORM:id:nickname[:icon url] entries with PLATFORM one of QQ, WEIXIN, SINA (Moments goes
 * through WeChat, Qzone through QQ). A sign-in or profile request for a named platform answers
 * onStart, then onComplete with that account (openid and unionid: the id, screen_name: the
 * nickname, profile_image_url: the icon url or ""); any other platform counts as not installed and
 * gets onError after onStart. Answers come on the main thread, as the real service's do.
 */
public class UMShareAPI {

    /** Umeng's error for a platform whose client app is missing. */
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** No platform activity was started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /** The [platform, id, nickname(, icon url)] entry of the app that serves the platform, or null. */
    static String[] account(SHARE_MEDIA platform) {
        String app = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "WEIXIN"
                : platform == SHARE_MEDIA.QZONE ? "QQ" : String.valueOf(platform);
        for (String entry : System.getProperty("umeng.accounts", "").split(",")) {
            String[] a = entry.trim().split(":", 4);
            if (a.length >= 3 && a[0].equals(app)) {
                return a;
            }
        }
        return null;
    }

    private static void answer(final SHARE_MEDIA platform, final int action,
                               final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String[] account = account(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account == null) {
                    listener.onError(platform, action, new Throwable(NOT_INSTALLED));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", account[1]);
                data.put("unionid", account[1]);
                data.put("screen_name", account[2]);
                data.put("profile_image_url", account.length > 3 ? account[3] : "");
                listener.onComplete(platform, action, data);
            }
        });
    }
}
