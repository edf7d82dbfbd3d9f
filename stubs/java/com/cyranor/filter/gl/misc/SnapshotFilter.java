package com.cyranor.filter.gl.misc;

import android.content.Context;

import com.cyranor.filter.gl.base.BaseFilter;

/**
 * Stand-in for the filter library's SnapshotFilter: a pass that draws nothing (see BaseFilter).
 */
public class SnapshotFilter extends BaseFilter {
    public SnapshotFilter(Context context) {
        super(context);
    }
}
