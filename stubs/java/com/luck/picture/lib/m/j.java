package com.luck.picture.lib.m;

import android.content.Context;

/**
 * Stand-in for the picture selector's ScreenUtils (obfuscated name).
 */
public final class j {
    private j() {
    }

    /** dip2px */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
