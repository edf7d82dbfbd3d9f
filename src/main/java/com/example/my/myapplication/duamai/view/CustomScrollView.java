package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports how far it has scrolled as a fraction from 0 to 1 (one view width of
 * scrolling reaches 1), used by title bars that fade in over a header image.
 */
public class CustomScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            int distance = getWidth() > 0 ? getWidth() : 1;
            onScrollListener.onScroll(Math.max(0f, Math.min(1f, t / (float) distance)));
        }
    }

    /**
     * Screens implement either method; both receive the scroll fraction.
     */
    public interface OnScrollListener {
        default void onScroll(float scrollY) {
            onScrollChanged(scrollY);
        }

        default void onScrollChanged(float scrollY) {
        }
    }
}
