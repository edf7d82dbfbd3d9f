package com.cyranor.filter.gl.base;

import android.content.Context;

/**
 * Stand-in for the filter library's FilterNode (the sharpen pass): a pass that draws nothing (see BaseFilter).
 */
public class FilterNode extends BaseFilter {
    public FilterNode(Context context) {
        super(context);
    }
}
