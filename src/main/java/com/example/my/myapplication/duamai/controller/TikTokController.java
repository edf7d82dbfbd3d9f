/*
 * A video controller that adds nothing of its own: all three constructors forward to
 * BaseVideoController, getLayoutId returns 0 and n() returns false.
 */
package com.example.my.myapplication.duamai.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 is never a valid Android resource id, so no layout is named here.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean n() {
        return false;
    }
}
