package com.cyranor.filter.gl.misc;

import android.content.Context;

import com.cyranor.filter.gl.color.adjust.ColorAdjustFilter;

/**
 * Stand-in for the filter library's ColorTemperatureFilter: a colour adjustment pass that draws
 * nothing.
 */
public class ColorTemperatureFilter extends ColorAdjustFilter {
    public ColorTemperatureFilter(Context context) {
        super(context);
    }
}
