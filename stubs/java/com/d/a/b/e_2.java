package com.d.a.b;

import android.content.Context;

/**
 * Stand-in for the image loader's configuration (the default one for a context).
 */
public class e_2 {

    final Context context;

    private e_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static e_2 a(Context context) {
        return new e_2(context);
    }
}
