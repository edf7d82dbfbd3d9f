/*
 * Wraps another ListAdapter so a spinner shows all but one of its items. The count is one lower,
 * and positions at or after skipCount read the next wrapped index. With skipCount 1, position 0
 * maps to wrapped item 0 and position 1 to wrapped item 2, so item 1 is hidden.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.widget.ListAdapter;

public class SkipFirstWrapperAdapter extends BaseSpinnerAdapter {
    private final ListAdapter adapter;

    public SkipFirstWrapperAdapter(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }


    @Override
    public int getCount() {
        return adapter.getCount()-1;
    }

    @Override
    public Object getItem(int position) {
        if (position >= skipCount) {
            return adapter.getItem(position + 1);
        }
        return adapter.getItem(position);
    }

    @Override
    public Object getItemAt(int position) {
        return adapter.getItem(position);
    }
}
