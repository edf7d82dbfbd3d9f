package com.cyranor.filter.gl.base;

import android.content.Context;

/**
 * Stand-in for the filter library's BeautyFilter: keeps the face landmarks it is given and draws
 * nothing (see BaseFilter).
 */
public class BeautyFilter extends BaseFilter {
    private float[] landmarks;

    public BeautyFilter(Context context) {
        super(context);
    }

    public void setLandmarks(float[] landmarks) {
        this.landmarks = landmarks;
    }
}
