/*
 * Receives pull-to-refresh and load-more state changes: header scale, release readiness,
 * refreshing, loading, no more data, and scroll to top.
 */
package com.example.my.myapplication.duamai.listener;

public interface RefreshView {
    void listScrollToTop();

    void headerShowScale(float scale);

    void pullDown();

    void canLetGo(boolean canLetGo);

    void refreshing();

    void canShowScrollTopButton();

    void pullUp();

    void loadMore();

    void noMore();

    void canLoadMore();
}
