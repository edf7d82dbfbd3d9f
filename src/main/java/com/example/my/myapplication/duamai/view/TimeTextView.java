/*
 * Countdown label that shows days, hours, minutes and seconds between an optional prefix and
 * suffix, and updates once a second. startCountdown splits the total seconds into these fields.
 * run, which the view posts to itself, lowers the fields through tick and posts itself again while
 * days is not negative. Clearing canRun, through setCanRun or a startCountdown with zero or fewer
 * seconds, makes the next run mark the timer stopped without posting again.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义倒计时控件
 *
 */
public class TimeTextView extends AppCompatTextView implements Runnable {

    private long hours;
    private long minutes;
    private long seconds;
    private long days;
    private boolean running = false;
    /**
     * 是否允许继续计时
     */
    private boolean canRun;
    /**
     * 前缀字符
     */
    private String prefix;
    /**
     * 后缀字符
     */
    private String suffix;


    private OnTimeEndListener endListener;


    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: 90061 gives minutes 1501, hours 25 and days 1. After the modulo steps this is 1 d 1
     * h 1 min 1 s.
     */
    private void setCount(long count) {
        seconds = count;
        minutes = seconds >= 60 ? (seconds / 60) : 0;
        hours = minutes >= 60 ? (minutes / 60) : 0;
        days = hours >= 24 ? (hours / 24) : 0;

        if (seconds >= 60) {
            seconds = (seconds % 60);
        }
        if (minutes >= 60) {
            minutes = (minutes % 60);
        }

        if (hours >= 24) {
            hours = (hours % 24);
        }
    }

    public void startCountdown(String prefix, long seconds) {
        startCountdown(prefix, null, seconds);
    }

    public void startCountdown(String prefix, String suffix, long seconds) {
        canRun = false;
        if (seconds > 0) {
            this.prefix = prefix;
            this.suffix = suffix;
            setCount(seconds);
            canRun = true;
            // run is called directly only when no loop is active. Otherwise the run already posted
            // picks up the new fields, so only one loop ever counts down.
            if (!running) {
                run();
            }
        } else {
            setText(prefix);
        }
    }

    private void tick() {
        --seconds;
        // Borrows down the chain. 0 d 0 h 1 min 0 s becomes 0 min 59 s, and all zeros becomes days
        // -1 with 23:59:59.
        if (seconds < 0) {
            --minutes;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
                --hours;
                if (hours < 0) {
                    hours = 23;
                    --days;
                }
            }
        }
    }

    private boolean hasRemaining() {
        // The count ends only after tick borrows below 0 days, so 0天0时0分0秒 is shown for one second
        // first.
        return (days >= 0);
    }

    /**
     * 返回定时器是否在运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 设置定时器能否运行
     */
    public void setCanRun(boolean flag) {
        canRun = flag;
    }

    @Override
    public void run() {
        running = true;

        if (canRun) {
            // Ticks before the first display, so a start at 90061 first shows 1天1时1分0秒.
            tick();

            if (hasRemaining()) {
                setText((prefix == null ? "" : prefix) + days + "天" + hours + "时" + minutes + "分" + seconds + "秒" + (suffix == null ? "" : suffix));

                postDelayed(this, 1000);

            } else {
                running = false;
                setText((prefix == null ? "" : prefix) + "0:0:0");
                if (endListener != null) {
                    endListener.onTimeEnd();
                }
            }
        } else {
            // The loop stops here. running is false again, so a later startCountdown calls run
            // directly and restarts it.
            running = false;
        }
    }

    public void setOnTimeEndListener(OnTimeEndListener endListener) {
        this.endListener = endListener;
    }

    public interface OnTimeEndListener {
        void onTimeEnd();
    }
}
