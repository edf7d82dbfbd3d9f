package com.example.my.myapplication.duamai.view;

import android.content.Context;

/**
 * Divider between the rows of a linear list; the same decoration as DividerItemDecoration.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
    }
}
