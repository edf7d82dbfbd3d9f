/*
 * A vertical LinearLayout that stacks an inflated header, a RecyclerView it creates itself, and an
 * inflated footer. As a nested-scrolling parent it turns drags that the list cannot absorb at its
 * top or bottom into scrollOffset and scrolls itself by that amount, so the header (negative
 * offset) or the footer (positive offset) comes into view. Each step of progress goes to the
 * RefreshView listener. When the finger lifts, settleOffset animates to the full header or footer
 * height, or back to zero. Landing exactly on a height sets refreshing or loadingMore and fires
 * refreshing() or loadMore(). While either flag is set, drags are ignored until the owner calls
 * finishPullAction().
 */
package com.example.my.myapplication.duamai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.listener.RefreshView;
import com.example.my.myapplication.duamai.listener.ScrollListener;

public class UpRefreshDownLoadLayout extends LinearLayout implements NestedScrollingParent {
    public RecyclerView recyclerView;
    private NestedScrollingParentHelper scrollingHelper;
    private RefreshView upRefreshDownListener;
    private ScrollListener scrollListener;
    private int headerHeight;
    private int footerHeight;
    /**
     * The layout's own vertical scroll, kept equal to the value passed to scrollTo: -headerHeight
     * shows the whole header, footerHeight shows the whole footer, and 0 shows only the list.
     */
    private int scrollOffset = 0;
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * The most recent settle animation, kept so that startRefresh can cancel a pending return to
     * zero.
     */
    private ValueAnimator offsetAnimator;

    // header: 1 pull down, 2 release to refresh, 3 refreshing
    private int headerState = 1;
    // footer: 1 pull up, 2 release to load, 3 loading, 4 no more data
    private int footerState = 1;


    public UpRefreshDownLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UpRefreshDownLoadLayout, defStyleAttr, 0);
        ViewGroup headerView = null;
        ViewGroup footerView = null;
        // Styleable indexes are compared by position: 0 is the footer layout and 1 the header
        // layout. Both must be given, because setupChildViews reads the layout params of each.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                // Inflated against this parent but not attached, so the view gets
                // LinearLayout.LayoutParams from its XML, which setupChildViews casts and reads.
                footerView = (ViewGroup) LayoutInflater.from(context).inflate(
                        a.getResourceId(attr, 0), this, false);
            } else if (attr == 1) {
                headerView = (ViewGroup) LayoutInflater.from(context).inflate(
                        a.getResourceId(attr, 0), this, false);
            }
        }
        a.recycle();
        this.scrollingHelper = new NestedScrollingParentHelper(this);
        setupChildViews(headerView, footerView);
    }

    public UpRefreshDownLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupChildViews(ViewGroup header, ViewGroup footer) {
        this.setOrientation(LinearLayout.VERTICAL);
        // The header height must be a fixed pixel size in its layout. A negative top margin of
        // that size hides the header above the list until the offset reaches -headerHeight.
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        headerHeight = lp.height;
        lp.topMargin = -headerHeight;
        header.setLayoutParams(lp);
        this.addView(header);
        recyclerView = new RecyclerView(getContext());
        // The list fills the whole layout, so the footer added after it sits just below the
        // visible area and shows once the layout scrolls down by footerHeight.
        this.addView(recyclerView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        footerHeight = ((LayoutParams) footer.getLayoutParams()).height;
        this.addView(footer);
        attachScrollListener();
    }

    private void attachScrollListener() {
        // Scroll deltas reach scrollListener only while neither the header nor the footer is
        // showing. First visible position 0 reports listScrollToTop, 6 or more reports
        // canShowScrollTopButton, and 1 to 5 reports nothing. The grid and linear branches act the
        // same way.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null && scrollOffset == 0) {
                    scrollListener.onScroll(dy);
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    if (upRefreshDownListener != null) {
                        int firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (firstVisibleItem == 0) {
                            upRefreshDownListener.listScrollToTop();
                        } else if (firstVisibleItem >= 6) {
                            upRefreshDownListener.canShowScrollTopButton();
                        }
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    if (upRefreshDownListener != null) {
                        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (firstVisibleItem == 0) {
                            upRefreshDownListener.listScrollToTop();
                        } else if (firstVisibleItem >= 6) {
                            upRefreshDownListener.canShowScrollTopButton();
                        }
                    }
                }
            }
        });
    }

    public void setupRecyclerView(RecyclerView.LayoutManager manager,
                                  RecyclerView.ItemDecoration itemDecoration,
                                  RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(manager);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Every nested scroll on any axis is accepted.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.scrollingHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        this.scrollingHelper.onStopNestedScroll(target);
        // When the drag ends with the header or footer partly out and no action running, snap to a
        // resting point.
        if (scrollOffset != 0 && !loadingMore && !refreshing)
            settleOffset(false);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // Only the distance the list could not use moves the layout. For example, with the list at
        // its top, a pull of dy -30 moves the offset to -30 and updates the header.
        if (!loadingMore && !refreshing) {
            if (dyUnconsumed != 0) {
                scrollOffset += dyUnconsumed;
                scrollTo(0, scrollOffset);
                if (scrollOffset <= 0) {
                    updateHeaderState();
                } else {
                    updateFooterState();
                }
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Runs before the list scrolls, so an exposed header or footer is pulled back before the
        // list moves.
        if (!loadingMore && !refreshing) {
            // A false return from scrollListener swallows the whole delta, so neither this layout
            // nor the list moves.
            if (scrollListener != null && !scrollListener.onScroll(dy)) {
                consumed[1] = dy;
                return;
            }
            // Finger moving up while the list is at its top: shrink the header first. From offset
            // -50, dy 20 gives -30 and all 20 is consumed. From offset -10, the result would be
            // +10, so the offset resets to 0 and the list gets the whole delta.
            if (dy > 0) {
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset += dy;
                    if (scrollOffset <= 0) {
                        scrollTo(0, scrollOffset);
                        consumed[1] = dy;
                        updateHeaderState();
                    } else {
                        scrollOffset = 0;
                        scrollTo(0, 0);
                        consumed[1] = 0;
                    }
                }
            } else if (dy < 0) {
                // The mirror case for the footer when the list is at its bottom and the finger
                // moves down.
                if (!recyclerView.canScrollVertically(1)) {
                    scrollOffset += dy;
                    if (scrollOffset >= 0) {
                        scrollTo(0, scrollOffset);
                        consumed[1] = dy;
                        updateFooterState();
                    } else {
                        scrollOffset = 0;
                        scrollTo(0, 0);
                        consumed[1] = 0;
                    }
                }
            }
        }
    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are never taken over and are left to the list.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * Starts a refresh from code rather than from a pull. If a refresh is already running,
     * refreshing() is sent again and nothing moves.
     */
    public void startRefresh() {
        if (headerState == 3) {
            //now has been refreshing
            upRefreshDownListener.refreshing();
            return;
        }
        // An active load-more is ended first, and its return-to-zero animation is cancelled so it
        // cannot undo the jump to the header below.
        if (footerState == 3) {
            finishPullAction();
            if (offsetAnimator != null)
                offsetAnimator.cancel();
        }
        // Jumps to the fully open header without animating. refreshing becomes true even when no
        // listener is set, but headerState changes only when one is.
        scrollOffset = -headerHeight;
        scrollTo(0, -headerHeight);
        refreshing = true;
        if (upRefreshDownListener != null) {
            headerState = 3;
            upRefreshDownListener.headerShowScale(1);
            upRefreshDownListener.refreshing();
        }

    }

    /**
     * With toZero the offset always returns to 0. Otherwise, past the header or footer height it
     * snaps to that height, and partway it snaps to 0. Exactly -headerHeight, footerHeight or 0
     * creates no animator and updates the state at once. For example, headerHeight 100 and offset
     * -140 animates to -100 and starts refreshing, while offset -60 animates to 0.
     */
    private void settleOffset(final boolean toZero) {
        ValueAnimator animator = null;
        if (toZero) {
            animator = ValueAnimator.ofFloat(scrollOffset, 0);
        } else {
            if (scrollOffset < -headerHeight) {
                animator = ValueAnimator.ofFloat(scrollOffset, -headerHeight);
            } else if (scrollOffset > -headerHeight && scrollOffset < 0) {
                animator = ValueAnimator.ofFloat(scrollOffset, 0);
            } else if (scrollOffset > footerHeight) {
                animator = ValueAnimator.ofFloat(scrollOffset, footerHeight);
            } else if (scrollOffset < footerHeight && scrollOffset > 0) {
                animator = ValueAnimator.ofFloat(scrollOffset, 0);
            }
        }
        if (animator != null) {
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The int cast truncates toward zero, so -100.4 already counts as -100. The
                    // refresh or load can therefore begin on a frame just before the end, after
                    // which the flags stop further checks.
                    scrollOffset = (int) ((float) animation.getAnimatedValue());
                    scrollTo(0, scrollOffset);
                    if (!toZero && !loadingMore && !refreshing)
                        updateRefreshLoadState();
                }
            });
            offsetAnimator = animator;
            animator.start();
        } else {
            updateRefreshLoadState();
        }
    }


    /**
     * The owner calls this when a refresh or load is done. It resets whichever indicator was busy,
     * but leaves the footer alone in the no-more-data state, then clears both flags and animates
     * back to 0.
     */
    public void finishPullAction() {
        if (refreshing) {
            if (upRefreshDownListener != null) {
                headerState = 1;
                upRefreshDownListener.pullDown();
            }
        }
        if (loadingMore && footerState != 4) {
            if (upRefreshDownListener != null) {
                footerState = 1;
                upRefreshDownListener.pullUp();
            }
        }
        loadingMore = false;
        refreshing = false;
        settleOffset(true);
    }

    private void updateRefreshLoadState() {
        // Both flags come from exact equality with the resting heights, and the no-more-data state
        // blocks loading.
        refreshing = scrollOffset == -headerHeight;
        loadingMore = scrollOffset == footerHeight && footerState != 4;
        if (upRefreshDownListener != null && (refreshing || loadingMore)) {
            if (refreshing) {
                headerState = 3;
                upRefreshDownListener.refreshing();
            } else if (loadingMore) {
                footerState = 3;
                upRefreshDownListener.loadMore();
            }
        }
    }


    @Override
    public int getNestedScrollAxes() {
        return this.scrollingHelper.getNestedScrollAxes();
    }

    private void updateHeaderState() {
        // These helpers call the listener without a null check, so one must be set before the user
        // can pull. The scale is the fraction revealed: offset -50 of 100 gives 0.5, and values
        // above 1 mean an over-pull.
        upRefreshDownListener.headerShowScale(Math.abs((float) scrollOffset / (float) headerHeight));
        // Callbacks fire only when the state changes, not on every scroll step.
        if (scrollOffset <= -headerHeight) {
            if (headerState == 2)
                return;
            headerState = 2;
            upRefreshDownListener.canLetGo(true);
        } else {
            if (headerState != 1) {
                headerState = 1;
                upRefreshDownListener.pullDown();
            }
        }
    }

    private void updateFooterState() {
        // The no-more-data state holds, and footer callbacks stay quiet, until clearNoMoreData is
        // called.
        if (footerState == 4)
            return;
        if (scrollOffset >= footerHeight) {
            if (footerState == 2)
                return;
            footerState = 2;
            upRefreshDownListener.canLetGo(false);
        } else {
            if (footerState != 1) {
                footerState = 1;
                upRefreshDownListener.pullUp();
            }
        }
    }

    public void setNoMoreData() {
        footerState = 4;
        if (upRefreshDownListener != null)
            upRefreshDownListener.noMore();
    }

    /**
     * Acts only when leaving the no-more-data state, so other footer states are never reset here.
     */
    public void clearNoMoreData() {
        if (footerState != 4)
            return;
        footerState = 1;
        if (upRefreshDownListener != null)
            upRefreshDownListener.canLoadMore();
    }

    public void setOnUpRefreshDownLoadListener(RefreshView upRefreshDownLoadListener) {
        this.upRefreshDownListener = upRefreshDownLoadListener;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

}
