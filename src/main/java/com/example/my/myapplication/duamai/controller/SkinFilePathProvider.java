/*
 * Turns a name s into the absolute path of the file of that name under the parent that
 * d.a(context) gives, and returns Integer.MAX_VALUE from a().
 */
package com.example.my.myapplication.duamai.controller;

import android.content.Context;

import java.io.File;

import skin.support.f.e;
import skin.support.h.d;

public class SkinFilePathProvider extends e {
    public static final int MAX_PRIORITY = Integer.MAX_VALUE;

    @Override
    protected String a(Context context, String s) {
        return new File(d.a(context), s).getAbsolutePath();
    }

    @Override
    public int a() {
        return MAX_PRIORITY;
    }
}
