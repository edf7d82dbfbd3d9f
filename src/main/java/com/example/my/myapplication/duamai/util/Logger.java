/*
 * Gates Android log output behind a static debug flag, which setDebug also forwards to LogUtil.
 */
package com.example.my.myapplication.duamai.util;

import android.util.Log;

import com.ralvivel.video.util.LogUtil;

public final class Logger {

    /**
     * Off by default, so nothing is logged until setDebug(true).
     */
    private static boolean debugEnabled = false;

    /**
     * 调试开关，用于控制日志的打印
     * 
     * @param enabled
     *            是否打开调试开关
     */
    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
        LogUtil.setDebug(debugEnabled);
    }

    public static void logError(String prompt) {
        if (debugEnabled) {
            // Logcat truncates long entries, so messages over 2000 characters go out in
            // 2000-character slices: 4500 characters give count = 2 and the slices 0-2000,
            // 2000-4000 and 4000-4500.
            if (prompt.length() > 2000) {
                Log.e("TAG", "prompt.length()" + prompt.length());
                int count = prompt.length() / 2000;

                for (int i = 0; i <= count; i++) {
                    int endIndex = ((i + 1) * 2000);

                    if (endIndex > prompt.length()) {
                        Log.e("TAG", prompt.substring((i * 2000)));
                    } else {
                        Log.e("TAG", prompt.substring((i * 2000), endIndex));
                    }
                }
            } else {
                Log.e("TAG", prompt);
            }
        }
    }

    public static void logInfo(String prompt) {
        if (debugEnabled) {
            Log.i("TAG", prompt);
        }
    }
}
