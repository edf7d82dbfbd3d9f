/*
 * Gives each grid cell offsets from its span index so the gaps between cells and at the outer
 * edges are all one space wide, while full-width rows get none.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even 5dp gaps between the cells of a grid and along its outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(Context context) {
        // Five dp in pixels, e.g. 10 at density 2.
        this.space = Math.round(5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without a GridLayoutManager these defaults treat the list as one column of single-span
        // items.
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
        }
        if (spanSize == spanCount) {
            // Full-width rows (headers, footers) get no gaps.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Integer split of the space: with space 10 and 2 columns, column 0 gets left 10 and right
        // 5, column 1 left 5 and right 10, so the middle gap is 10 like each edge.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first spanCount positions get a top gap; lower rows rely on the bottom gap of
        // the row above.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
