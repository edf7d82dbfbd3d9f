/*
 * ScrollView that takes a gesture away from its children once the finger has moved vertically past
 * the touch slop, then either scrolls normally or swallows the events depending on setScroll.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 拦截滑动事件
 */
public class MyScrollview extends ScrollView {

    private int downY;
    /**
     * Defaults to false, so until setScroll(true) the view intercepts drags but does not scroll.
     */
    private boolean scrollEnabled;//是否允许滚动
    private int touchSlop;//系统认定为滚动的最小距离

    public MyScrollview(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();//获取最小滑动距离
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }
    /**
     * 设置是否允许滚动
     */
    public void setScroll(boolean isEnable) {
        scrollEnabled = isEnable;
    }

    /**
     * 滑动超过阈值时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE://处理滚动
                int moveY = (int) ev.getRawY();
                // Measured from the DOWN point in screen coordinates; smaller moves leave taps to
                // the children.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;//拦截
                }
                break;
            case MotionEvent.ACTION_DOWN://处理点击
                downY = (int) ev.getRawY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*
         * 不允许滚动时直接消费事件，允许时走正常流程。
         */
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            // Consumes the event without scrolling, so children still lose any gesture intercepted
            // above.
            return true;
        }
    }
}
