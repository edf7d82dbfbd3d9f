/*
 * Wraps a RecyclerView built in code in a pull-to-refresh layout with a bezier circle header and
 * classic footer. The layout registers itself for refresh and load-more and forwards both to the
 * RefreshView from setOnUpRefreshDownLoadListener, which also gets scroll-position hints from the
 * RecyclerView's scroll listener. Vertical finger travel is reported separately to a
 * ScrollListener from dispatchTouchEvent. Callers supply the layout manager, an optional
 * decoration and the adapter through configureRecyclerView.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.my.myapplication.duamai.listener.RefreshView;
import com.example.my.myapplication.duamai.listener.ScrollListener;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 封装SmartRefreshLayout，RecyclerView
 * 上拉下拉刷新，加载更多，滑动监听
 */
public class ListDataLayout extends SmartRefreshLayout implements OnLoadMoreListener, OnRefreshListener {
    private RefreshView refreshListener;//刷新接口
    private ScrollListener scrollListener;//滑动监听接口
    /**
     * Created in the constructor and public so callers can work with the list directly.
     */
    public RecyclerView recyclerView;//RecyclerView

    public ListDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(getContext());//RecycleView
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);//不能反向滑动
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));//添加RecyclerView
        setRefreshHeader(new BezierCircleHeader(context));//刷新头部
        setRefreshFooter(new ClassicsFooter(context).setDrawableSize(20));
        // Also registers this layout for refresh and load-more events.
        initScrollListener();//滚动监听事件
    }

    /**
     * Raw Y at the last ACTION_DOWN; every MOVE measures from here, not from the previous MOVE.
     */
    private int lastTouchY;//最后一次触摸的Y

    /**
     * 监听手指在RecyclerView上的滑动事件
     *
     * @param e TouchEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {//判断触摸状态
            case MotionEvent.ACTION_MOVE://正在触摸屏幕
                if (scrollListener != null) {
                    // Reports the total distance since the finger went down, positive when moving
                    // up: down at 800 and a move to 750 gives 50. Screen coordinates keep the
                    // value independent of content movement.
                    scrollListener.onScroll(lastTouchY - (int) e.getRawY());
                }
                break;
            case MotionEvent.ACTION_DOWN://刚刚点击屏幕
                lastTouchY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Always dispatches normally, so this monitoring never consumes the gesture.
        return super.dispatchTouchEvent(e);
    }
    /**
     * 列表滑动监听:滑到顶部或可显示回到顶部按钮
     */

    private void initScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//滑动过程的回调
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();//recyclerView布局管理器
                // GridLayoutManager is a LinearLayoutManager, so both branches act alike; a
                // StaggeredGridLayoutManager matches neither and gets no callbacks.
                if (layoutManager instanceof GridLayoutManager) {
                    if (refreshListener != null) {
                        int firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // First visible item 0 means the top is reached; 6 or more allows a
                        // back-to-top button; 1 to 5 triggers nothing.
                        if (firstVisibleItem == 0) {
                            refreshListener.listScrollToTop();
                        } else if (firstVisibleItem >= 6) {
                            refreshListener.canShowScrollTopButton();
                        }
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    if (refreshListener != null) {
                        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (firstVisibleItem == 0) {
                            refreshListener.listScrollToTop();
                        } else if (firstVisibleItem >= 6) {
                            refreshListener.canShowScrollTopButton();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//滑动状态发生改变的回调
                super.onScrollStateChanged(recyclerView, newState);
                boolean staggerState = true;//交错布局
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    staggerState = false;
                }
            }
        });
        // Both pull directions call back into this layout, which forwards to refreshListener.
        setOnRefreshListener(this);//刷新监听
        setOnLoadMoreListener(this);//加载更多
    }

    /**
     * 配置recyclerView分割线布局
     *
     * @param layoutManager RecyclerView的Layout
     * @param decoration    分割线
     * @param adapter       数据适配器
     */
    public void configureRecyclerView(RecyclerView.LayoutManager layoutManager,
                                      RecyclerView.ItemDecoration decoration, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(layoutManager);
        // A null decoration is skipped; each call with one adds it alongside decorations added
        // earlier.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);//分割线设置
        }
        recyclerView.setAdapter(adapter);//recyclerView数据适配器
    }

    /**
     * 设置RecyclerView的背景颜色
     *
     * @param colorStr colorId
     */
    public void setRecyclerViewColor(int colorStr) {
        // Takes a color resource id and resolves it, not a color value.
        recyclerView.setBackgroundColor(getResources().getColor(colorStr));
    }


    /**
     * 设置滑动的监听回调:scrollListener
     *
     * @param listener 滑动监听
     */
    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 刷新的监听回调
     *
     * @param listener 刷新监听
     */
    public void setOnUpRefreshDownLoadListener(RefreshView listener) {
        refreshListener = listener;
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout SmartRefreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Calls refreshListener without a null check, so it must be set before the user can pull
        // up.
        refreshListener.loadMore();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout SmartRefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same requirement as onLoadMore for pulling down.
        refreshListener.refreshing();
    }
}
