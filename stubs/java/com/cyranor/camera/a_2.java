package com.cyranor.camera;

import android.content.Context;

/**
 * Stand-in for the camera module's entry (obfuscated name): a(context) is its start-up call and
 * keeps the application context, a() hands it back.
 */
public final class a_2 {
    private static Context appContext;

    private a_2() {
    }

    public static void a(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context a() {
        return appContext;
    }
}
