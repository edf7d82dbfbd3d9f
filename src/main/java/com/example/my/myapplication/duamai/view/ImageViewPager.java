/*
 * Wraps a ViewPager and an optional row of dot views in a FrameLayout, with an option to force a
 * square as wide as the screen. The constructor reads styled attributes, adds the pager and, when
 * an indicator drawable is given, the dot row on top. setAdapter attaches the pages, builds one
 * dot per page and registers this view as the page listener, so onPageSelected moves the enabled
 * state from the old dot to the new one. With auto-scroll, a java.util.Timer fires on its own
 * thread and posts to a Handler. The posted step advances currentPage with wrap-around and selects
 * that page.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ImageViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Resource id of the dot background; it stays 0 when unset, and then no dot row is created.
     */
    private int indicatorDrawableRes;
    private int indicatorRightMargin;
    private int indicatorBottomMargin;
    /**
     * Raw gravity string; only null or "center|bottom" gives centered dots.
     */
    private String indicatorGravity;
    private ViewPager viewPager;
    /**
     * Index of the dot currently enabled, which is turned off when another page is selected.
     */
    private int currentIndicator = 0;
    /**
     * Page last selected or shown; the auto-scroll step advances from it.
     */
    private int currentPage = 0;
    private LinearLayout indicatorLayout;
    /**
     * Non-null only while auto-scroll is running.
     */
    private Timer autoTimer;
    /**
     * Milliseconds between auto-scroll steps.
     */
    private long interval;
    /**
     * Created in setAdapter only when auto-scroll is requested; AutoScrollTask posts through it.
     */
    private Handler handler;
    private boolean squareLayout;

    public ImageViewPager(Context context) {
        this(context, null);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewPager, defStyleAttr, 0);

        // Index 3 is the drawable, 2 the right margin, 0 the gravity, 1 the bottom margin and 4
        // the square flag.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 3:
                    TypedValue typedValue = new TypedValue();
                    // getValue keeps the raw resource id, so the same id can later be set as each
                    // dot's background.
                    if (typedArray.getValue(attr, typedValue)) {
                        indicatorDrawableRes = typedValue.resourceId;
                    }
                    break;
                case 2:
                    // 默认10dp，转换为px
                    int defaultSizeInPix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    // The stored value is in pixels.
                    indicatorRightMargin = typedArray.getDimensionPixelSize(attr, defaultSizeInPix);
                    break;
                case 0:
                    indicatorGravity = typedArray.getString(attr);
                    break;
                case 1:
                    // 默认10dp，转换为px
                    int dif = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    // Stored in pixels, like the right margin.
                    indicatorBottomMargin = typedArray.getDimensionPixelSize(attr, dif);
                    break;
                case 4:
                    squareLayout = typedArray.getBoolean(attr, false);
                    break;
                default:
                    break;
            }
        }

        typedArray.recycle();

        initViewPager(context);
        // Without the gravity attribute, initIndicator uses center|bottom.
        if (indicatorDrawableRes > 0) {
            initIndicator(context);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In square mode both sides equal the screen width, whatever the parent allows.
        if (squareLayout) {
            int screenWidth = DensityUtils.getScreenWidth(getContext());
            viewPager.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY));
            if (indicatorLayout != null) {
                // In square mode the dot row gets a fixed 150 by 50 pixels.
                indicatorLayout.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
            }
            // The children are measured directly and super.onMeasure is skipped, so the parent's
            // limits are ignored; on a 1080px-wide screen the view is 1080 by 1080.
            setMeasuredDimension(screenWidth, screenWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A null adapter is ignored. The Handler binds to the calling thread's Looper, so call this on
     * the main thread. This listener stays registered only once across calls.
     */
    public void setAdapter(Context context, PagerAdapter adapter, ViewPager.PageTransformer pageTransformer, int interval, boolean autoScroll) {
        if (adapter == null) {
            return;
        }
        // Dots exist only when an indicator drawable was given; one is built per adapter page, and
        // only the first starts enabled.
        if (null != indicatorLayout) {
            // 初始化Indicator
            indicatorLayout.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                indicatorLayout.addView(createIndicatorView(i == 0, context));
            }
        }
        viewPager.setAdapter(adapter);
        if (pageTransformer != null) {
            viewPager.setPageTransformer(true, pageTransformer);
        }

        // A zero or negative interval falls back to 5000 ms, so passing 0 gives five seconds
        // between steps.
        if (autoScroll) {
            // 设置自动滚动间隔
            this.interval = interval > 0 ? interval : 5000;
            // 设置自动滚动
            handler = new Handler();
            // If a timer is already running, startAutoScroll keeps it with its original period
            // even though interval has changed.
            startAutoScroll();
        }

        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * Lets the dot count differ from the adapter's page count; onPageSelected skips pages that
     * have no dot.
     */
    public void setIndicatorCount(int count, Context context) {
        if (null != indicatorLayout) {
            // currentPage and currentIndicator are both reset here.
            currentPage = 0;
            currentIndicator = 0;
            indicatorLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                indicatorLayout.addView(createIndicatorView(i == 0, context));
            }
        }
    }

    public void initViewPager(Context context) {
        viewPager = new ViewPager(context);
        // Fills the frame and is added before the dot row, so the dots draw on top of it.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
    }

    public void initIndicator(Context context) {
        indicatorLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Any other gravity string places the dots at bottom-end, where rightMargin offsets them
        // from the edge.
        if (indicatorGravity != null && !indicatorGravity.equals("center|bottom"))
            gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.gravity = gravity;
        layoutParams.rightMargin = indicatorRightMargin;
        layoutParams.bottomMargin = indicatorBottomMargin;
        indicatorLayout.setLayoutParams(layoutParams);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout);
    }

    private ImageView createIndicatorView(boolean enable, Context context) {
        ImageView indicatorView = new ImageView(context);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10 raw pixels between dots, not scaled by density.
        layoutParams.rightMargin = 10;
        indicatorView.setLayoutParams(layoutParams);
        indicatorView.setBackgroundResource(indicatorDrawableRes);
        // Only the enabled state tells the current dot apart from the others.
        if (enable) {
            indicatorView.setEnabled(true);
        } else {
            indicatorView.setEnabled(false);
        }

        return indicatorView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recording the page here lets auto-scroll continue from a page the user swiped to.
        currentPage = position;
        // This is the same check that created indicatorLayout, so the layout is non-null inside
        // this block.
        if (indicatorDrawableRes > 0) {
            // There may be fewer indicators than pages.
            if (indicatorLayout.getChildAt(position) != null) {
                indicatorLayout.getChildAt(position).setEnabled(true);
            }
            // 如果不是全屏滑动，getChildAt有可能会空，作出容错处理
            if (indicatorLayout.getChildAt(currentIndicator) != null) {
                indicatorLayout.getChildAt(currentIndicator).setEnabled(false);
            }
        }
        // Kept even when that page has no dot, so the next disable call simply finds no child.
        currentIndicator = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Cancels the timer and clears it; a new timer starts only from setAdapter with autoScroll
     * set.
     */
    public void stopAutoScroll() {
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }

    private void startAutoScroll() {
        if (autoTimer == null) {
            autoTimer = new Timer();
            // The first step comes after one interval, then one per interval.
            autoTimer.schedule(new AutoScrollTask(), interval, interval);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    class AutoScrollTask extends TimerTask {

        @Override
        public void run() {
            // The timer runs on its own thread, and posting moves the pager change onto the
            // Handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With 3 pages the sequence is 0, 1, 2, 0; the adapter is set before the timer
                    // is started.
                    if (++currentPage >= viewPager.getAdapter().getCount()) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage);
                }
            });
        }

    }
}
