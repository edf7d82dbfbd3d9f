package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Stand-in for the video controller library's VodControlView (obfuscated member names): the
 * on-demand control bar. The stand-in player has no position or duration to show, so it is an
 * empty component that only keeps its setting.
 */
public class VodControlView extends FrameLayout implements IControlComponent {
    private boolean enableInNormal;

    public VodControlView(Context context) {
        super(context);
    }

    /** setEnableInNormal: show the bar outside full screen too */
    public void b(boolean enable) {
        enableInNormal = enable;
    }
}
