/*
 * Zooms and drags an image view by scaling and translating the view itself. Before enable()
 * touches go to the plain image view; after it, onTouchEvent feeds each event to a pinch detector
 * and, while no pinch runs, to a tap detector. Both change the shared scale only through
 * applyScale, which clamps it and re-clamps the translation through moveBy.
 */
package com.example.my.myapplication.duamai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for viewing a picture. After enable() it can be zoomed with two fingers (1x to 4x),
 * dragged while zoomed, and double-tapped to switch between 1x and 2x; a single tap still clicks.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private boolean zoomEnabled;
    private float scale = 1f;
    private float lastRawX;
    private float lastRawY;
    private int lastPointerId;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale by the pinch step, e.g. 3.5 times 1.5 is 5.25,
                // which applyScale cuts to 4.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only once no second tap follows, so a double tap does not also click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, e.g. 3 becomes 1; at 1 it goes to 2.
                applyScale(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    /**
     * Turns on zooming and dragging.
     */
    public void enable() {
        zoomEnabled = true;
    }

    private void applyScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        // Re-clamps the current translation to the new scale's range; at scale 1 that range is
        // zero, so the picture returns to centre.
        moveBy(0, 0);
    }

    /** Moves the zoomed picture by screen pixels, keeping its edges from coming inside the view. */
    private void moveBy(float dx, float dy) {
        // The view scales about its centre, so at scale 2 a 1000-pixel-wide view may shift 500
        // pixels each way.
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Drags use screen coordinates, which do not move with the view's own translation.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && event.getPointerId(0) == lastPointerId
                && !scaleDetector.isInProgress() && scale > 1f) {
            moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // Comparing with the remembered pointer keeps a move after the fingers change, as when one
        // finger of a pinch lifts, from being taken as a jump.
        lastPointerId = event.getPointerId(0);
        if (scale > 1f) {
            // While zoomed, keeps the parent, such as a pager, from taking the drag away.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
