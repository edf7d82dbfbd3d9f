package com.cyranor.filter.gl.extra;

import android.content.Context;

import com.cyranor.filter.gl.base.BaseFilter;
import com.cyranor.filter.gl.extra.model.FilterItem;

/**
 * Stand-in for the filter library's ExtraFilter: keeps the filter item it applies (null for none)
 * and draws nothing.
 */
public class ExtraFilter extends BaseFilter {
    private FilterItem filterItem;

    public ExtraFilter(Context context, FilterItem filterItem) {
        super(context);
        this.filterItem = filterItem;
    }

    public void setFilterItem(FilterItem filterItem) {
        this.filterItem = filterItem;
    }
}
