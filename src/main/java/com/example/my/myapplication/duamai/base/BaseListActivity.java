/*
 * Abstract paged list screen built on TitlePublicActivity. It binds a ListDataLayout, registers
 * itself as the list's listener, and keeps an offset, start, that refreshing resets to 0 and
 * loadMore advances by getLimit(). Subclasses fetch data in onRefresh and onLoadMore and report
 * back through addData, handNoData or handleException; each of these takes the refresh path when
 * start is 0 and the load-more path otherwise. An empty view inflated from a ViewStub replaces the
 * list on no data or errors, and a scroll-to-top button is added over the content on demand.
 */
package com.example.my.myapplication.duamai.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.iview.ListPageView;
import com.example.my.myapplication.duamai.listener.RefreshView;
import com.example.my.myapplication.duamai.view.EmptyView;
import com.example.my.myapplication.duamai.view.ListDataLayout;

import java.util.List;

public abstract class BaseListActivity<T> extends TitlePublicActivity implements
        ListPageView, RefreshView {

    @BindView(R.id.base_list_view)
    public ListDataLayout listView;

    /**
     * Offset of the page being loaded: 0 means a refresh and any other value a load-more. It is
     * only ever set to 0 or moved by limit.
     */
    public int start;

    private ViewStub viewStub;

    public BaseAdapter adapter;

    /**
     * Cached from getLimit() in initContentView. loadMore and handleException use it as the page
     * step.
     */
    private int limit;

    private EmptyView emptyView;

    private int emptyOperationId;

    @Override
    protected void initContentView() {
        limit = getLimit();
        // Registers this activity, as a RefreshView, to receive the list's refresh and load
        // callbacks.
        listView.setOnUpRefreshDownLoadListener(this);
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    protected abstract int getLimit();

    @Override
    protected void clickView(int rightId) {
    }

    public abstract void clickEmptyFresh();

    public void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void setAdapter(RecyclerView.LayoutManager manager,
                           RecyclerView.ItemDecoration decoration, BaseAdapter adapter) {
        this.adapter = adapter;
        listView.configureRecyclerView(manager, decoration, adapter);
    }

    @Override
    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void clickGotoList() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("FromRalvivel", true);
        intent.putExtra("tab", 1);
        startActivity(intent);
    }

    @Override
    public void showEmptyView(int id, final int operationId) {
        emptyOperationId = operationId;
        // The stub is looked up once and inflated on the first empty state. Later calls reuse
        // emptyView, so one listener serves every state and reads emptyOperationId when clicked.
        if (viewStub == null)
            viewStub = (ViewStub) findViewById(R.id.base_list_viewstub);

        if (emptyView == null) {
            View view = viewStub.inflate();
            emptyView = (EmptyView) view;

            emptyView.setOnTextClickListener(new EmptyView.OnTextClickListener() {
                @Override
                public void onClick() {
                    if (emptyOperationId == R.string.click_goto_list)
                        clickGotoList();
                    else {
                        // Resetting start first sends the subclass's reload down the refresh path
                        // of addData, handNoData and handleException.
                        start = 0;
                        clickEmptyFresh();
                    }

                }
            });

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The list is hidden whenever the empty view is shown, and hideEmpty reverses both.
        listView.setVisibility(View.GONE);
        emptyView.setEmptyState(id, operationId);
    }

    /**
     * Operation id that handNoData uses for an empty first page. Subclasses can override it, and
     * any id other than click_goto_list routes the click to clickEmptyFresh.
     */
    public int getClickText() {
        return R.string.click_goto_list;
    }

    @Override
    public void canLoadMore() {

    }

    @Override
    public void loadMore() {
        // Example with limit 20: start goes from 0 to 20 before onLoadMore, which should fetch
        // from that offset.
        start += limit;
        onLoadMore();
    }

    public abstract void onLoadMore();

    @Override
    public void headerShowScale(float scale) {

    }

    @Override
    public void pullUp() {

    }

    @Override
    public void pullDown() {

    }

    @Override
    public void noMore() {

    }

    @Override
    public void canLetGo(boolean go) {
    }

    @Override
    public void canShowScrollTopButton() {
        showGo2TopView(true);
    }

    @Override
    public void refreshing() {
        // A pull to refresh always restarts from offset 0.
        start = 0;
        onRefresh();
    }

    public abstract void onRefresh();

    @Override
    public void listScrollToTop() {
        showGo2TopView(false);
    }

    private ImageView ivGo2Top;

    @Override
    public void showGo2TopView(boolean show) {
        // The button is inflated into the android.R.id.content FrameLayout on the first show
        // request and keeps whatever visibility its layout declares. Later calls only toggle it,
        // and a hide request made before it exists does nothing.
        if (ivGo2Top == null && show) {
            FrameLayout decorView = (FrameLayout) getWindow().findViewById(android.R.id.content);
            LayoutInflater.from(this).inflate(R.layout.view_top_img, decorView, true);
            ivGo2Top = (ImageView) decorView.findViewById(R.id.img_scroll_top);
            ivGo2Top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumps straight to the first item without animation.
                    listView.recyclerView.scrollToPosition(0);
                }
            });
        } else if (ivGo2Top != null) {
            ivGo2Top.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void closeRefreshOrLoadView() {
        listView.closeHeaderOrFooter();
    }

    public void addData(List<T> datas) {
        // At offset 0 the data replaces the adapter's contents and any empty view is hidden;
        // otherwise it is appended. An empty list at offset 0 leaves the old items in place, since
        // update ignores empty lists.
        if (start == 0) {
            hideEmpty();
            adapter.update(datas);
            listView.finishRefresh(true);
        } else {
            adapter.addDatas(datas);
            listView.finishLoadMore(0, true, false);
        }
    }

    @Override
    public void handNoData(int count) {
        // count is passed to showEmptyView as its id. Only an empty first page shows the empty
        // view; an empty later page just ends loading with true as the last flag.
        if (start == 0) {
            showEmptyView(count, getClickText());
            listView.finishRefresh(true);
        } else {
            listView.finishLoadMore(0, true, true);
        }
    }

    @Override
    public void handleException(Throwable ex) {
        // A failed refresh shows an error empty view whose click retries through clickEmptyFresh.
        // A failed load-more rolls start back by limit: with limit 20, a failure at 40 returns
        // start to 20, and the next loadMore asks for 40 again.
        if (start == 0) {
            listView.finishRefresh(false);
            showEmptyView(ErrorPromptAction.getPromptTextId(ex), R.string.click_refresh);
        } else {
            start -= limit;
            listView.finishLoadMore(false);
        }
    }
}
