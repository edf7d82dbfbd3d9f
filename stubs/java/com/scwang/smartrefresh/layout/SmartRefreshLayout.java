package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: a container around one content view with a refresh header
 * above it and a load-more footer below it. Pulling down at the top (or autoRefresh) refreshes;
 * pulling up at the end, or a list scrolled to its last item, loads more. The listeners are
 * called and the header/footer stay shown until finishRefresh/finishLoadMore/closeHeaderOrFooter.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean noMoreData;
    private int state = NONE;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean dragDown;
    private int dragOffset;
    private RecyclerView scrollWatched;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)
                    && canLoadMore()) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
        return this;
    }

    /** Starts a refresh as if pulled, and calls the refresh listener on the next frame. */
    @Override
    public boolean autoRefresh() {
        if (state != NONE) {
            return false;
        }
        setState(REFRESHING);
        post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            if (header != null) {
                // The number onFinish returns is dropped and the header closes at once, unlike the
                // library's layout, which keeps the header in its finished state for that many
                // milliseconds before closing it.
                header.onFinish(this, success);
            }
            setState(NONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMore) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    if (footer != null) {
                        // The footer's onFinish value is dropped here too, so the footer closes at
                        // once, where the library waits that many milliseconds first.
                        footer.onFinish(SmartRefreshLayout.this, success);
                    }
                    setState(NONE);
                }
                if (noMore) {
                    setNoMoreData(true);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        dragOffset = 0;
        setState(NONE);
        return this;
    }

    private void setState(int newState) {
        state = newState;
        if (newState == REFRESHING && header != null) {
            header.onStartAnimator(this, header.getView().getMeasuredHeight(), getMeasuredHeight());
        } else if (newState == LOADING && footer != null) {
            footer.onStartAnimator(this, footer.getView().getMeasuredHeight(), getMeasuredHeight());
        }
        requestLayout();
    }

    private boolean canLoadMore() {
        return state == NONE && enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startRefresh() {
        setState(REFRESHING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(LOADING);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = content();
        if (content instanceof RecyclerView) {
            scrollWatched = (RecyclerView) content;
            scrollWatched.addOnScrollListener(endWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollWatched != null) {
            scrollWatched.removeOnScrollListener(endWatcher);
            scrollWatched = null;
        }
        super.onDetachedFromWindow();
    }

    /** Starts a drag when the finger has moved past the slop where the content can't scroll. */
    private void checkDragStart(float y) {
        View content = content();
        float dy = y - downY;
        if (dragging || state != NONE || content == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && refreshListener != null && !content.canScrollVertically(-1)) {
            dragging = true;
        } else if (dy < 0 && canLoadMore() && !content.canScrollVertically(1)) {
            dragging = true;
        }
        if (dragging) {
            dragDown = dy > 0;
            downY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                if (dragging) {
                    int offset = (int) ((ev.getY() - downY) / 2);
                    dragOffset = dragDown ? Math.max(0, offset) : Math.min(0, offset);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int offset = dragOffset;
                    dragOffset = 0;
                    if (header != null && offset > 0 && offset >= header.getView().getMeasuredHeight()) {
                        startRefresh();
                    } else if (footer != null && offset < 0 && -offset >= footer.getView().getMeasuredHeight()
                            && canLoadMore()) {
                        startLoadMore();
                    } else {
                        requestLayout();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean isContent = child == content();
            child.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    isContent ? MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int offset = dragOffset;
        if (state == REFRESHING && header != null) {
            offset = header.getView().getMeasuredHeight();
        } else if (state == LOADING && footer != null) {
            offset = -footer.getView().getMeasuredHeight();
        }
        int contentBottom = top + offset;
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(),
                    top + offset + content.getMeasuredHeight());
            contentBottom = content.getBottom();
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top + offset - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top + offset);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, contentBottom, left + v.getMeasuredWidth(), contentBottom + v.getMeasuredHeight());
        }
    }
}
