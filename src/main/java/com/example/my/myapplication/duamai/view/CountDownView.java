package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.my.myapplication.duamai.listener.EmptyCallback;

/**
 * Countdown button for verification codes: counts down once a second from setCount, showing the
 * remaining seconds, then shows the end hint and calls the finish listener.
 */
public class CountDownView extends AppCompatTextView implements Runnable {

    private int count = 60;
    private int remaining;
    private boolean counting;
    /** Format of the text shown while counting; %d is the remaining seconds. */
    private String countText = "%ds";
    /** Text shown when a countdown ends; null keeps the original text. */
    private String endHint;
    /** The text the view had before the first countdown, restored by reset(). */
    private CharSequence originalText;
    private EmptyCallback finishListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Seconds to count. While a countdown runs, the remaining time restarts from this value.
     */
    public void setCount(int count) {
        this.count = count;
        if (counting) {
            remaining = count;
        }
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public void setEndHint(String endHint) {
        this.endHint = endHint;
    }

    public void setOnFinishListener(EmptyCallback finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Starts counting from the set count. Does nothing while already counting.
     */
    public void start() {
        if (counting) {
            return;
        }
        if (originalText == null) {
            originalText = getText();
        }
        counting = true;
        remaining = count;
        removeCallbacks(this);
        run();
    }

    public void startCountDown() {
        start();
    }

    /**
     * Stops ticking without showing the end hint or calling the finish listener.
     */
    public void stop() {
        counting = false;
        removeCallbacks(this);
    }

    /**
     * Stops a countdown and puts back the text the view had before it started.
     */
    public void reset() {
        stop();
        if (originalText != null) {
            setText(originalText);
        }
    }

    public boolean isCounting() {
        return counting;
    }

    public boolean isRunning() {
        return counting;
    }

    @Override
    public void run() {
        if (!counting) {
            return;
        }
        if (remaining > 0) {
            setText(String.format(countText, remaining));
            remaining--;
            postDelayed(this, 1000);
        } else {
            counting = false;
            setText(endHint != null ? endHint : originalText);
            if (finishListener != null) {
                finishListener.onTap();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        counting = false;
        super.onDetachedFromWindow();
    }
}
