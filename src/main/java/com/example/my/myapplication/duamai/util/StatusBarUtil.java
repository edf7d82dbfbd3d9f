/*
 * Gives an activity a translucent status bar with a solid colored strip behind it. On KitKat and
 * later, applyTranslucentStatusBar sets the translucent flag and adds a strip built by
 * createStatusBarView to the window's decor view. It then makes the content's root view fit system
 * windows, so its content is padded below the bar. It must run after setContentView, because it
 * reads the first child of the content frame.
 */
package com.example.my.myapplication.duamai.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.my.myapplication.duamai.R;

/**
 * Description:    状态栏相关工具类
 */
public class StatusBarUtil {
    /**
     * Holds a color resource id, not a color value; it is resolved through getColor each time the
     * bar is applied.
     */
    private static int statusBarColor = R.color.colorPrimaryDark;

    public static void applyTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏为透明
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置假的状态栏占位，避免UI沉入状态栏
            View statusBarView = createStatusBarView(activity, activity.getResources().getColor(statusBarColor));
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            // 自适应窗口内容。
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    private static View createStatusBarView(Activity activity, int color) {
        //获取状态栏高度
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // The strip fills the width and is exactly one status bar tall, covering the area left
        // translucent by the flag.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }
}
