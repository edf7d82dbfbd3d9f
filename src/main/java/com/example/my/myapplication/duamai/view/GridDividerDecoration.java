package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable as the lines between the cells of a grid: right of every cell but the last
 * column and below every cell. With hasHeader the first item (a full-width header) gets none.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean hasHeader;

    public GridDividerDecoration(Context context, boolean hasHeader, int drawableId) {
        this.hasHeader = hasHeader;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        int size = Math.max(divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        return size > 0 ? size : 1;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /** Column of the item counted after the header, or -1 for the header itself. */
    private int column(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || (hasHeader && position == 0)) {
            return -1;
        }
        return (hasHeader ? position - 1 : position) % spanCount(parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = column(view, parent);
        if (column < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int size = size();
        int spanCount = spanCount(parent);
        // Splits the vertical lines so every column keeps the same width.
        int left = column * size / spanCount;
        int right = size - (column + 1) * size / spanCount;
        outRect.set(left, 0, right, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int column = column(child, parent);
            if (column < 0) {
                continue;
            }
            // Line below the cell.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            divider.draw(c);
            // Line right of the cell, except for the last column.
            if (column < spanCount - 1) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
                divider.draw(c);
            }
        }
    }
}
