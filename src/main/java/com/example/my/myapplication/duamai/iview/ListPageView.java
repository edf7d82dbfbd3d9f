/*
 * Callbacks a paged list screen implements so list code can install the adapter, report errors or
 * empty results, toggle the empty view and show the back-to-top control.
 */
package com.example.my.myapplication.duamai.iview;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.base.BaseAdapter;

public interface ListPageView {
    void setAdapter(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration, BaseAdapter booksAdapter);

    void handleException(Throwable error);

    void handNoData(int textId);

    void showEmptyView(int imageId, int textId);

    void hideEmpty();

    void showGo2TopView(boolean show);
}
