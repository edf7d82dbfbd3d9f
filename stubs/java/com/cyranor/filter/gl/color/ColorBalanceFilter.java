package com.cyranor.filter.gl.color;

import android.content.Context;

import com.cyranor.filter.gl.color.adjust.ColorAdjustFilter;

/**
 * Stand-in for the filter library's ColorBalanceFilter: a colour adjustment pass that draws
 * nothing.
 */
public class ColorBalanceFilter extends ColorAdjustFilter {
    public ColorBalanceFilter(Context context) {
        super(context);
    }
}
