package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's footer contract: a view shown below the content while
 * pulling up and loading more.
 */
public interface RefreshFooter {

    View getView();

    void setPrimaryColors(int... colors);

    /** Loading has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Loading has ended; returns how long (ms) the finished state stays shown. */
    int onFinish(RefreshLayout layout, boolean success);

    /** Shows or clears the "no more data" state. */
    boolean setNoMoreData(boolean noMoreData);
}
