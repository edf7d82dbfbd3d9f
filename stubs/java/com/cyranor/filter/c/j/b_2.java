package com.cyranor.filter.c.j;

import android.content.Context;

/**
 * Stand-in for the filter library's sticker resource set-up (obfuscated name): the stand-in has no
 * bundled sticker resources to unpack, so a(context) does nothing.
 */
public final class b_2 {
    private b_2() {
    }

    public static void a(Context context) {
    }
}
