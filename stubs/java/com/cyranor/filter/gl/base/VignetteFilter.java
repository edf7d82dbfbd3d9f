package com.cyranor.filter.gl.base;

import android.content.Context;

/**
 * Stand-in for the filter library's VignetteFilter: a pass that draws nothing (see BaseFilter).
 */
public class VignetteFilter extends BaseFilter {
    public VignetteFilter(Context context) {
        super(context);
    }
}
