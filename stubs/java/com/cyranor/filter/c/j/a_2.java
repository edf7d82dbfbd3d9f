package com.cyranor.filter.c.j;

import android.content.Context;

/**
 * Stand-in for the filter library's filter resource set-up (obfuscated name): the stand-in has no
 * bundled filter resources to unpack, so a(context) does nothing.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
    }
}
