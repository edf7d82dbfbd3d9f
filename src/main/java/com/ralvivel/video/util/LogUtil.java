package com.ralvivel.video.util;

import android.util.Log;

/**
 * Debug log of the video module; prints only while debug is on.
 */
public final class LogUtil {

    private static final String TAG = "ralvivel-video";
    private static boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
