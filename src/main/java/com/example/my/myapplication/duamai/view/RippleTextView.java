/*
 * Draws a growing see-through circle from the point where a finger lifts, and holds back the click
 * until the circle has grown. dispatchTouchEvent swallows the first ACTION_UP, starts the ripple
 * and posts a copy of that event to be sent again after a delay. onDraw adds 20 to the radius
 * every 10 ms until it passes maxRadius. The touchHandled flag is cleared on each ACTION_DOWN,
 * which lets the reposted copy reach onTouchEvent.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class RippleTextView extends AppCompatTextView {
    /**
     * 触摸点坐标
     */
    private PointF touchPoint;
    /**
     * 当前半径
     */
    private int radius;
    /**
     * 波纹半径
     */
    private float maxRadius;

    private Paint paint;

    private boolean rippleEnabled = (Build.VERSION.SDK_INT >= 18);

    private boolean touchHandled;

    public RippleTextView(Context context) {
        this(context, null);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startRipple(final float x, float y) {
        if (!rippleEnabled) {
            return;
        }
        touchPoint = new PointF(x, y);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setAlpha(40);
            paint.setStyle(Paint.Style.FILL);
        }
        radius = 0;
        // The radius reaches the farther side edge. With width 300, x 100 gives 300 - 100 = 200,
        // and x 250 gives 250.
        maxRadius = x >= getWidth() / 2 ? x : getWidth() - x;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!rippleEnabled) {
            return super.onTouchEvent(event);
        }
        // A second ACTION_UP, such as the reposted copy, finds touchHandled already set and goes
        // to onTouchEvent, so the click happens then.
        if (event.getAction() == MotionEvent.ACTION_UP && !touchHandled) {
            touchHandled = true;
            startRipple(event.getX(), event.getY());
            // The delay scales with the ripple size. A maxRadius of 200 gives (long)(200 / 20) *
            // 10 + 400 = 500 ms.
            postDelayed(new DelayedTouchRunnable(MotionEvent.obtain(event)), (long) (maxRadius / 20) * 10 + 400);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchHandled = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchPoint == null || !rippleEnabled) {
            return;
        }
        // When the radius passes maxRadius, touchPoint is cleared. The next frame then returns
        // early and posts nothing more, which ends the animation.
        radius += 20;
        if (radius <= maxRadius) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, radius, paint);
        } else {
            touchPoint = null;
        }
        postInvalidateDelayed(10);
    }

    /**
     * Carries a copy made with MotionEvent.obtain, so the event can still be read after the
     * framework recycles the original.
     */
    class DelayedTouchRunnable implements Runnable {
        public MotionEvent event;

        public DelayedTouchRunnable(MotionEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            RippleTextView.this.dispatchTouchEvent(event);
        }
    }

}
