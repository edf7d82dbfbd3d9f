package com.cyranor.filter.c.j;

import android.content.Context;

import com.cyranor.filter.c.j.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the filter library's downloadable resource list (obfuscated name): a(context, items)
 * keeps the resources the server offers; the stand-in downloads none of them.
 */
public final class f {
    private static final List<a_2> RESOURCES = new ArrayList<>();

    private f() {
    }

    public static synchronized void a(Context context, List<a_2> items) {
        RESOURCES.clear();
        RESOURCES.addAll(items);
    }
}
