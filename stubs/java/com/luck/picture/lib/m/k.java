package com.luck.picture.lib.m;

import android.os.Build;

/**
 * Stand-in for the picture selector's SdkVersionUtils (obfuscated name).
 */
public final class k {
    private k() {
    }

    /** checkedAndroid_Q: true from Android 10 on, where callers read LocalMedia's Q path */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
