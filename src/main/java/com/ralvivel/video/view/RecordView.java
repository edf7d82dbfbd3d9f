/*
 * A round record button that turns a touch into tap, long-press or release callbacks and animates
 * a ring to match. A press posts a delayed message, and if that message fires before release the
 * view starts recording and reports a long press; an earlier, still release is reported as a tap.
 * While recording, onDraw grows the ring to its largest radius and then pulses its stroke width,
 * redrawing every frame, and after stop it shrinks the ring back to the smaller radius. Both
 * radius limits are taken from the width at the first layout, so drawing relies on layout having
 * run.
 */
package com.ralvivel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvivel.video.R;

public class RecordView extends View {
    /*
     * 尺寸
     * */
    private float strokeWidth;
    private float baseStrokeWidth;
    private float maxStrokeWidth;
    private float radius;
    private float radiusStep;
    private float maxRadius;
    private float minRadius;
    /**
     * Per-frame change in stroke width while pulsing: a quarter of the dp1 dimension.
     */
    private float pulseStep;

    /*
     * 颜色
     * */
    private int grayColor;
    private int whiteColor;

    /*
     * 状态标志
     * */
    private boolean recording;
    /**
     * pulsing switches the recording animation from ring expansion to stroke pulsing, and growing
     * picks the pulse direction.
     */
    boolean pulsing;
    boolean growing;

    /**
     * Largest movement allowed on each axis between down and up for the press to still count as a
     * tap.
     */
    private float tapSlop;
    /*
     * 记录动作按下时的坐标
     * */
    private float downX;
    private float downY;

    /*
     * 画笔
     * */
    private Paint paint;

    private GestureListener gestureListener;

    /**
     * Message 0 is the long-press timer; recording is set only when a listener is attached, so
     * without one the view never records.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (gestureListener != null) {
                recording = true;
                invalidate();
                gestureListener.onLongPress();
            }
        }
    };


    public RecordView(Context context) {
        super(context);
        initView();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // These hold resource ids, not color values; onDraw resolves them through
        // ContextCompat.getColor on each frame.
        grayColor = R.color.video_gray;
        whiteColor = R.color.white;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        strokeWidth = getResources().getDimension(R.dimen.dp10);
        paint.setStrokeWidth(strokeWidth);
        tapSlop = getResources().getDimension(R.dimen.dp10);
        radiusStep = getResources().getDimension(R.dimen.dp3);

        pulseStep = getResources().getDimension(R.dimen.dp1) / 4f;
        baseStrokeWidth = strokeWidth;
        // Pulsing swings the stroke between the base width and double it.
        maxStrokeWidth = 2f * baseStrokeWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The limits are computed once and later layouts keep them; for example, a width of 200
        // with a stroke of 10 gives maxRadius 90 and minRadius 50.
        if (maxRadius == 0) {
            maxRadius = getWidth() * 1.0f / 2 - strokeWidth;
            minRadius = getWidth() * 0.3f - strokeWidth;
        }

    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ViewGroup) (this.getParent())).requestDisallowInterceptTouchEvent(true);
                downX = event.getRawX();
                downY = event.getRawY();
                // If 200 ms pass without a release, the handler fires and recording begins.
                handler.sendEmptyMessageDelayed(0, 200);
                break;
            case MotionEvent.ACTION_UP:
                ((ViewGroup) (this.getParent())).requestDisallowInterceptTouchEvent(false);
                float upX = event.getRawX();
                float upY = event.getRawY();
                // A message still pending means the press ended before 200 ms, so it is a tap only
                // within the slop; otherwise the long press already fired and this is a release.
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                    if (Math.abs(upX - downX) < tapSlop && Math.abs(upY - downY) < tapSlop) {
                        if (gestureListener != null) {
                            gestureListener.onTap();
                        }
                    }
                } else {
                    if (gestureListener != null) {
                        gestureListener.onRelease();
                    }
                }
                stop();
                break;
            case MotionEvent.ACTION_CANCEL:
                ((ViewGroup) (this.getParent())).requestDisallowInterceptTouchEvent(false);
                // A cancel never reports a tap, only a release after a long press has fired.
                if (!handler.hasMessages(0) && gestureListener != null) {
                    gestureListener.onRelease();
                }
                stop();
                break;
        }
        return true;
    }

    /**
     * Clears recording and any pending timer; onDraw then shrinks the ring.
     */
    public void stop() {
        recording = false;
        handler.removeMessages(0);
        invalidate();
    }


    public void setOnGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public interface GestureListener {

        void onTap();

        void onLongPress();

        void onRelease();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recording) {
            paint.setColor(ContextCompat.getColor(getContext(), grayColor));
            if (pulsing) { //呼吸效果
                if (growing) {
                    strokeWidth += pulseStep;
                    // The width can pass the limit by up to one step before the direction flips,
                    // and the same holds at the base width.
                    if (strokeWidth > maxStrokeWidth) {
                        growing = false;
                    }
                } else {
                    strokeWidth -= pulseStep;
                    if (strokeWidth < baseStrokeWidth) {
                        growing = true;
                    }
                }
                paint.setStrokeWidth(strokeWidth);
                // The radius follows the stroke so the ring's outer edge stays in place as the
                // width changes.
                radius = getWidth() * 1.0f / 2 - strokeWidth;
            } else { //圆环扩张效果
                // The ring grows by radiusStep each frame; once it reaches maxRadius it is clamped
                // and pulsing starts in the growing direction.
                if (radius < maxRadius) {
                    radius += radiusStep;
                } else if (radius >= maxRadius){
                    radius = maxRadius;
                    pulsing = growing = true;
                }
            }


            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
            // Asks for another frame on every draw while recording.
            invalidate();
        } else {
            pulsing = false;
            strokeWidth = baseStrokeWidth;
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(ContextCompat.getColor(getContext(), whiteColor));
            // Shrinks one step per frame; a radius below minRadius, such as the initial 0, snaps
            // to minRadius on the next frame, after which redrawing stops.
            if (radius > minRadius) {
                radius -= radiusStep;
                invalidate();
            } else if (radius < minRadius) {
                radius = minRadius;
                invalidate();
            }
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        }
    }
}
