package com.example.my.myapplication.duamai.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Screen metrics and dp/px conversion, plus small device helpers: clipboard, soft keyboard,
 * network type, device name, launching another app and the user name encoding used in keys.
 */
public class DensityUtils {

    /** Network types returned by getNetworkType. */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_OTHER = 3;

    private static Point screenSize;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int intDpToPx(int dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width of the device's display, without a Context.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static Point getScreenSize(Context context) {
        return new Point(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Remembers the screen size measured by a screen that needs it later.
     */
    public static void setScreenSize(Point size) {
        screenSize = size;
    }

    /**
     * Height of the status bar in px, 0 when the system does not define one.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight() {
        return getStatusBarHeight();
    }

    /**
     * Size in px of a square image thumbnail: a third of the screen width.
     */
    public static int getImageSize(Context context) {
        return getScreenWidth(context) / 3;
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    /**
     * Copies a search keyword to the clipboard before another shopping app is opened, and tells
     * the user so that it can be pasted into that app's search.
     */
    public static void showText(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        copyToClipboard(context, keyword);
        Toast.makeText(context.getApplicationContext(), "已复制搜索词：" + keyword, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Type of the active network: NETWORK_NONE (0) when not connected, else WIFI, MOBILE or OTHER.
     */
    public static int getNetworkType() {
        Context context = SampleApplicationLike.mInstance.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }

    public static int getNetType() {
        return getNetworkType();
    }

    /**
     * The device name as it can be sent in an HTTP header: printable ASCII only, trimmed.
     */
    public static String getDeviceName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    /**
     * Starts the launcher activity of an installed app; throws ActivityNotFoundException when the
     * app is not installed.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The user name as it goes into the response keys: URL-encoded as UTF-8; null gives "".
     */
    public static String encodeUserName(String userName) {
        if (userName == null) {
            return "";
        }
        try {
            return URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return userName;
        }
    }
}
