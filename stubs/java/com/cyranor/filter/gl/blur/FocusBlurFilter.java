package com.cyranor.filter.gl.blur;

import android.content.Context;

import com.cyranor.filter.gl.base.BaseFilter;

/**
 * Stand-in for the filter library's FocusBlurFilter: a pass that draws nothing (see BaseFilter).
 */
public class FocusBlurFilter extends BaseFilter {
    public FocusBlurFilter(Context context) {
        super(context);
    }
}
