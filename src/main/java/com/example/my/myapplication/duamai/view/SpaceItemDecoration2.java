package com.example.my.myapplication.duamai.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of the given dp right of and below every item, as in the option grids of the filter
 * panels and share sheet.
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spaceDp;

    public SpaceItemDecoration2(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = Math.round(spaceDp * parent.getResources().getDisplayMetrics().density);
        outRect.set(0, 0, space, space);
    }
}
