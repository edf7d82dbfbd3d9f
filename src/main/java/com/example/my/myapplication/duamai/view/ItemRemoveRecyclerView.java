/*
 * Turns a RecyclerView of CollectViewHolder rows into swipe-to-reveal-delete rows. On DOWN,
 * onTouchEvent finds the touched row. On MOVE it scrolls that row's itemLayout sideways within 0
 * to the delete button's width. On UP it picks an open or closed target from fling velocity or
 * offset and hands it to the Scroller, which computeScroll steps until done. swipeState links
 * these steps: 0 closed, 1 animating shut, 2 animating open, 3 open. Taps on a row and on its
 * delete button go to the ItemClickListener set by setOnItemClickListener.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.holder.CollectViewHolder;
import com.example.my.myapplication.duamai.listener.ItemClickListener;
import com.example.my.myapplication.duamai.util.Logger;

/**
 * 刪除item
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private Context context;
    private LinearLayout contentLayout;//内容布局
    private int lastX;//上次触摸的X
    private int lastY;
    private boolean isSwiping;//是否正在滑动
    private boolean isDragging;//是否正在拖动
    private int deleteWidth;//删除按钮宽度
    private TextView deleteButton;//删除按钮
    private VelocityTracker velocityTracker;//速度追踪器
    private int swipeState;//滑动状态
    private Scroller scroller;//屏幕弹性滑动
    /**
     * True from startScroll until computeScroll sees the Scroller finish, so the state change
     * after an animation runs once.
     */
    private boolean isSettling;//是否正在弹性沉淀
    /**
     * Captured on DOWN and read later by both the delete button click and the row tap callback.
     */
    private int adapterPosition;//适配器下标
    private ItemClickListener deleteListener;//删除监听回调


    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        scroller = new Scroller(context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();//获取速度追踪器
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDetachedFromWindow recycles the tracker and nulls it, so a reattached view obtains a
        // fresh one here.
        if (velocityTracker == null) {//追踪器
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        int deltaX, deltaY;
        View view;
        switch (event.getAction()) {//根据触摸状态分类
            case MotionEvent.ACTION_DOWN://触摸状态DOWN=11111
                Logger.logError("触摸状态DOWN=11111");
                // A row that is not fully closed takes up this gesture: an open row (3) is
                // animated shut by deleteWidth, a row still settling (1 or 2) is left alone, and
                // returning false on DOWN stops the rest of this gesture reaching the view.
                if (swipeState != 0) {
                    if (swipeState == 3) {
                        scroller.startScroll(contentLayout.getScrollX(), 0, -deleteWidth, 0, 200);
                        isSettling = true;
                        invalidate();
                        swipeState = 1;
                    }
                    return false;
                }
                view = findChildViewUnder(x, y);
                Logger.logError("view是否为空=" + view);
                if (view == null) {
                    return false;
                }
                // The cast assumes every child of this list uses CollectViewHolder.
                CollectViewHolder viewHolder = (CollectViewHolder) getChildViewHolder(view);
                contentLayout = viewHolder.itemLayout;
                adapterPosition = viewHolder.getAdapterPosition();
                deleteButton = contentLayout.findViewById(R.id.item_delete);//删除按钮
                deleteWidth = deleteButton.getWidth();
                // A new listener per DOWN binds the click to the position captured by this touch;
                // after the callback the row snaps shut and the state returns to 0 with no
                // animation.
                deleteButton.setOnClickListener(new OnClickListener() {//删除按钮被点击
                    @Override
                    public void onClick(View v) {//回调接收点击事件
                        deleteListener.onItemClick(adapterPosition);
                        contentLayout.scrollTo(0, 0);
                        swipeState = 0;
                    }
                });
                break;

            case MotionEvent.ACTION_MOVE://触摸状态ACTION_MOVE=2222
                Logger.logError("触摸状态ACTION_MOVE=2222");
                // Positive when the finger moves left, which raises scrollX and reveals the delete
                // button on the right.
                deltaX = lastX - x;//移动距离为正值，往左滑动
                deltaY = lastY - y;
                // Falls back to the row under the finger when no row was taken on DOWN.
                if (contentLayout == null) {//内容布局
                    view = findChildViewUnder(x, y);
                    Logger.logError("view是否为空=" + view);
                    if (view == null) {
                        return false;
                    }
                    contentLayout = ((CollectViewHolder) getChildViewHolder(view)).itemLayout;
                }
                int scrollX = contentLayout.getScrollX();//已经滚动的距离
                // Only mostly horizontal moves swipe; vertical ones fall through to super so the
                // list scrolls.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {//正在滑动状态
                    isSwiping = true;
                    // Clamps the offset to 0..deleteWidth: with deleteWidth 200, scrollX 150 and
                    // deltaX 70 the sum 220 pins the row at 200. These early returns skip the
                    // lastX/lastY update and super.onTouchEvent.
                    if (deltaX + scrollX <= 0) {//滑动越界
                        contentLayout.scrollTo(0, 0);
                        return true;
                    } else if (deltaX + scrollX >= deleteWidth) {
                        contentLayout.scrollTo(deleteWidth, 0);
                        return true;
                    }
                    contentLayout.scrollBy(deltaX, 0);
                    break;
                }
                break;

            case MotionEvent.ACTION_UP://触摸状态ACTION_UP=3333
                Logger.logError("触摸状态ACTION_UP=3333");
                // A release with neither a horizontal swipe nor a list drag counts as a tap on the
                // row.
                if (!isSwiping && !isDragging && deleteListener != null) {//没有滑动也没有拖动
                    deleteListener.onItemViewClick(contentLayout, adapterPosition);
                }
                isSwiping = false;
                scrollX = 0;
                velocityTracker.computeCurrentVelocity(1000);//以每秒像素为单位计算速度
                float velX = velocityTracker.getXVelocity();
                float velY = velocityTracker.getYVelocity();
                int totalX = contentLayout.getScrollX();
                //判断快速滑动和慢速滑动两种
                if (Math.abs(velX) > 100 && Math.abs(velX) > Math.abs(velY)) {//滑动速度大于100，并且x速度大于y速度
                    if (velX <= -100) {//向左滑动
                        scrollX = deleteWidth - totalX;
                        swipeState = 2;
                    } else if (velX > 100) {
                        scrollX = -totalX;
                        swipeState = 1;
                    }
                } else {
                    if (totalX >= deleteWidth / 2) {
                        scrollX = deleteWidth - totalX;
                        swipeState = 2;
                    } else if (totalX < deleteWidth / 2) {
                        scrollX = -totalX;
                        swipeState = 1;
                    }
                }
                // Animates from the current offset by the remaining distance over 200 ms;
                // invalidate leads to computeScroll, which applies each step.
                scroller.startScroll(totalX, 0, scrollX, 0, 200);
                isSettling = true;
                invalidate();

                // Drops the samples so the next gesture's velocity starts from zero.
                velocityTracker.clear();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // RecyclerView still gets every event that reaches here, which drives vertical list
        // scrolling.
        return super.onTouchEvent(event);
    }

    /**
     * Runs on each draw: while the Scroller is active it copies the offset to the row and asks for
     * another frame; on the first call after it ends it turns state 1 into 0 and 2 into 3.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentLayout.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (isSettling) {
            isSettling = false;
            if (swipeState == 1) {
                swipeState = 0;
            }
            if (swipeState == 2) {
                swipeState = 3;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {//当该View的被移除屏幕时该方法回调,清空速度追踪器
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Tracks list dragging so ACTION_UP can tell a vertical scroll from a tap.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        isDragging = state == SCROLL_STATE_DRAGGING;
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
