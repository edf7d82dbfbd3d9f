package com.cyranor.filter.gl.color.adjust;

import android.content.Context;

import com.cyranor.filter.gl.base.BaseFilter;

/**
 * Stand-in for the filter library's ColorAdjustFilter: keeps the colour adjustment values
 * (CameraConfig.colorAdjust) and draws nothing (see BaseFilter).
 */
public class ColorAdjustFilter extends BaseFilter {
    protected float[] colorAdjust;

    public ColorAdjustFilter(Context context) {
        super(context);
    }

    public void setColorAdjust(float[] colorAdjust) {
        this.colorAdjust = colorAdjust;
    }
}
