/*
 * Spinner adapter over a list that hides one entry. getCount is one less than the list size, and
 * getItem shifts by one from skipCount on. For example, with [a, b, c, d] and skipCount 0,
 * positions 0–2 give b, c and d. getItemAt reads without the shift.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;

import java.util.List;

public class SkipFirstListAdapter<T> extends BaseSpinnerAdapter {
    private final List<T> items;

    public SkipFirstListAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() - 1;
    }

    @Override
    public T getItem(int position) {
        if (position >= skipCount) {
            return items.get(position + 1);
        }
        return items.get(position);
    }

    @Override
    public T getItemAt(int position) {
        return items.get(position);
    }
}
