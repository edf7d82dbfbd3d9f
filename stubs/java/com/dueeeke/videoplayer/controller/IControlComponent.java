package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * Stand-in for the video player library's IControlComponent: a view that a BaseVideoController
 * tells about the player's states. Every method has a default, so a component overrides only
 * what it uses.
 */
public interface IControlComponent {
    default void attach(ControlWrapper controlWrapper) {
    }

    default View getView() {
        return this instanceof View ? (View) this : null;
    }

    default void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /** playState: one of VideoView.STATE_* */
    default void onPlayStateChanged(int playState) {
    }

    default void onPlayerStateChanged(int playerState) {
    }

    default void setProgress(int duration, int position) {
    }

    default void onLockStateChanged(boolean isLocked) {
    }
}
