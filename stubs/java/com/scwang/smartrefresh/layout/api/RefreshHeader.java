package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's header contract: a view shown above the content while
 * pulling down and refreshing.
 */
public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);

    /** Refreshing has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Refreshing has ended; returns how long (ms) the finished state stays shown. */
    int onFinish(RefreshLayout layout, boolean success);
}
