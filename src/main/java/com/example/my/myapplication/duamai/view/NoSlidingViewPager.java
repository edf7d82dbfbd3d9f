/*
 * Lets swiping between pages be switched on or off with a flag. Both touch hooks return that flag
 * directly and never call ViewPager's own handling, so finger drags never move pages here.
 * setCurrentItem is not overridden, so code can still change pages.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 无滚动viewpager
 *
 */

public class NoSlidingViewPager extends ViewPager {
    /**
     * Defaults to false. A new pager then ignores touches, and touches pass on to its child views.
     */
    private boolean scrollable = false;

    public NoSlidingViewPager(@NonNull Context context) {
        super(context);
    }

    public NoSlidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable;
    }
}
