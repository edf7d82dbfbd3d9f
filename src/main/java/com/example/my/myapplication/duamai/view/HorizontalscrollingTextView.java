/*
 * Shows a list of strings one line at a time, periodically sliding the current line up while the
 * next slides in from below, and looping back to the first. The lines become TextView children
 * only once a height is known: onMeasure or setText builds them, each one line tall, with every
 * line but the first pushed below the visible area. A Handler posts this Runnable, and run calls
 * scrollToNext. The animator's last frame advances currentIndex and reposts the Runnable after
 * five seconds, so the cycle continues while the view is attached. Attaching restarts the pending
 * post and detaching cancels it.
 */
package com.example.my.myapplication.duamai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

/**
 * 跑马灯
 */
public class HorizontalscrollingTextView extends FrameLayout implements Runnable{
    /**
     * Value handed to TextView.setTextSize, which reads it as sp: the styled pixel size divided by
     * density, so 45px at density 3 gives 15.
     */
    private float textSize;
    private int textColor;
    // 当前的位置
    private int currentIndex;
    /**
     * Height of one line, taken from the first measure pass that yields a non-zero size; while it
     * is 0, setText only stores its array and builds nothing.
     */
    private int itemHeight;
    //参数
    private String[] texts;
    // 是否初始化完，用于重用，屏幕发生变化时，会重新调用onMeasure
    private boolean initialized;
    private int reserved;
    /**
     * Created on the thread that constructs the view, so the posted steps and the animations run
     * on that thread's Looper.
     */
    private Handler handler = new Handler();

    public HorizontalscrollingTextView(Context context, AttributeSet attrs){
        super(context,attrs);
        // 解析自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalscrollingTextView, 0, 0);
        // Defaults used when the attribute set does not supply them; 15 is later read as sp.
        textColor = Color.GRAY;
        textSize = 15;
        // Only attributes actually present are visited: index 0 sets the color and index 1 the
        // size.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    textColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case 1:
                    // 默认大小15sp，转换为dp
                    int defaultSizeInPix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
                    textSize = typedArray.getDimensionPixelSize(attr, defaultSizeInPix) / getResources().getDisplayMetrics().density;
                    break;

                default:
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 整个高度就是每一个item显示的高度
        if(itemHeight!=0){
            // onMeasure会多次调用，为了避免重复初始化，需要做一下判断
            return;
        }
        itemHeight  = MeasureSpec.getSize(heightMeasureSpec);
        // 如果有text属性
        if (texts != null && !initialized) {
            for (int i = 0; i < texts.length; i++) {
                addTextItem(i == 0, texts[i]);
            }
            initialized = true;
            // textViews至少有2项才需要添加滚动定时器
            if (texts.length > 1)
                handler.postDelayed(this,1000);
        }
    }

    /**
     * 设置字符串内容
     * @param texts
     */
    public void setText(String[] texts) {
        // The array is stored even on the early return, so after initialization this field can
        // differ from the lines actually shown.
        this.texts = texts;
        if (initialized) {
            // 避免重复初始化
            return;
        }
        // Before the first measure nothing is built; onMeasure builds the lines from this field
        // instead.
        if (itemHeight != 0) {
            // 可能存在动态设置text的情况
            if (null != texts) {
                // Clears any existing children first, so a rebuild does not stack a second copy of
                // the lines.
                removeAllViews();
                for (int i = 0; i < texts.length; i++) {
                    addTextItem(i == 0, texts[i]);
                }
                initialized = true;
                // textViews至少有2项才需要添加
                if (texts.length > 1)
                    handler.postDelayed(this,1000);
            }
        }
    }

    private void addTextItem(boolean isFirstItem, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // One ellipsized row keeps each line within itemHeight.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // 非第一个TextView隐藏到下方
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        if (!isFirstItem) {
            layoutParams.topMargin = itemHeight;
        }
        addView(textView, layoutParams);

    }

    /**
     * 滚动到下一项
     */
    private void scrollToNext() {
        // The value runs from 0 to itemHeight over one second, and both top margins follow it.
        // With itemHeight 40 and value 10, the current line sits at -10 and the next at 30, so
        // together they fill the frame.
        final ValueAnimator animator = ValueAnimator.ofInt(0, itemHeight);
        animator.setDuration(1000);


        final View currentView = this.getChildAt(currentIndex);
        // Wraps to child 0 after the last child; with 3 children, index 2 is followed by 0.
        final View nextView = this.getChildAt((currentIndex + 1) == this.getChildCount() ? 0 : currentIndex + 1);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) currentView.getLayoutParams();
                int value = (Integer) animation.getAnimatedValue();
                layoutParams.topMargin = -value;
                currentView.setLayoutParams(layoutParams);

                layoutParams = (LayoutParams) nextView.getLayoutParams();
                layoutParams.topMargin = itemHeight - value;
                nextView.setLayoutParams(layoutParams);

                // 动画结束的时候
                if (value == itemHeight) {
                    // 指向下一个位置
                    currentIndex = currentIndex + 1;
                    // 如果当前的位置index到了末尾，就强制变成第一个
                    if (currentIndex == HorizontalscrollingTextView.this.getChildCount()) {
                        // With 3 children the index goes 0, 1, 2, 0; it advances only on the frame
                        // carrying the end value.
                        currentIndex = 0;
                    }
                    // 等待一段时间后再滚动下一项
                    if (getWindowToken() != null) {
                        // Removing first leaves a single pending post. Reposting happens only
                        // while a window token exists, so a detached view stops cycling until
                        // onAttachedToWindow.
                        handler.removeCallbacks(HorizontalscrollingTextView.this);
                        handler.postDelayed(HorizontalscrollingTextView.this, 5000);
                    }
                }
            }
        });
        // 启动动画
        animator.start();
    }

    @Override
    public void run() {
        // Each run performs one transition; the next run is scheduled from the animator's last
        // frame, not here.
        scrollToNext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle after reattaching, since detaching removed the pending post; a single
        // line is not scrolled.
        if (initialized && getChildCount() > 1) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step. An animation that has already started is not cancelled here,
        // but its last frame reposts only when a window token is present.
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
