package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefresh's ClassicsFooter: a spinner and a line of text telling the load-more
 * state (pull up, loading, done/failed, no more data).
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progress;
    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        setDrawableSize(20);
        title = new TextView(context);
        title.setTextSize(15);
        title.setTextColor(0xff666666);
        title.setText("上拉加载更多");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(title, lp);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        if (!noMoreData) {
            progress.setVisibility(VISIBLE);
            title.setText("正在加载...");
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.setVisibility(GONE);
        if (!noMoreData) {
            title.setText(success ? "上拉加载更多" : "加载失败");
        }
        // Always 0 in this stub, so the footer closes at once. The library's ClassicsFooter
        // returns its finish duration (500 ms by default) unless no more data is set.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        progress.setVisibility(GONE);
        title.setText(noMore ? "没有更多数据了" : "上拉加载更多");
        return true;
    }
}
