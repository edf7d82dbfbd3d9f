/*
 * Every public method, whatever its name, ends in one of the two private toast overloads. Methods
 * taking a resource id resolve the string first and then take the text path, so the empty-text
 * check and main-thread dispatch apply to both kinds of message. Every entry point uses the short
 * duration except showLong. No state is kept between calls, and a toast can be requested from any
 * thread.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;

/**
 * Static toast helpers. Messages are given as text or as a string resource id, with or without
 * a Context (the application context is used when none is given). Empty texts show nothing.
 */
public class ToastUtil {

    /**
     * Used whenever a caller passes a null Context; the value comes from the mInstance field of
     * SampleApplicationLike.
     */
    private static Context appContext() {
        return SampleApplicationLike.mInstance.getApplication();
    }

    /**
     * Shows on the main thread; calls from other threads (e.g. a WebView's JavaScript bridge)
     * are posted there.
     */
    private static void toast(Context context, final CharSequence text, final int duration) {
        // TextUtils.isEmpty is true for both null and "", so such calls return before any Context
        // is looked up or any Runnable is posted.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The posted Runnable captures c, so converting to the application context keeps a
        // caller's Activity out of that closure.
        final Context c = context != null ? context.getApplicationContext() : appContext();
        // Looper.myLooper() is null on a thread without a looper, so such threads also take the
        // posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(c, text, duration).show();
        } else {
            // A new Handler bound to the main looper is made on each call, and the toast appears
            // after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(c, text, duration).show();
                }
            });
        }
    }

    /**
     * The string is resolved on the caller's thread with the given context, which is not converted
     * here; an unknown id makes getString throw Resources.NotFoundException before anything is
     * posted.
     */
    private static void toast(Context context, int resId) {
        Context c = context != null ? context : appContext();
        toast(c, c.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * The named variants below all forward here or to show(Context, ...), so their behaviour
     * differs only in whether a Context is passed.
     */
    public static void show(String text) {
        toast(null, text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        toast(null, resId);
    }

    public static void show(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        toast(context, resId);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showShort(String text) {
        show(text);
    }

    /**
     * This is the only entry point that passes LENGTH_LONG; all the others use LENGTH_SHORT.
     */
    public static void showLong(String text) {
        toast(null, text, Toast.LENGTH_LONG);
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showSuccess(String text) {
        show(text);
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showErrorToast(String text) {
        show(text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showTextToast(Context context, String text) {
        show(context, text);
    }

    public static void showInfoToast(Context context, String text) {
        show(context, text);
    }

    public static void showContextMessage(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }

    public static void showOn(Context context, String text) {
        show(context, text);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }
}
