/*
 * Acts as a video player control component that switches a cover picture and a play icon with the
 * play state and toggles playback on a tap. Its children come either from a page layout that nests
 * them inside it, picked up in onFinishInflate, or from its own layout when built in code;
 * setupChildren finds both views and sets the click handler. The player hands over its
 * ControlWrapper through attach, and taps take effect only after that.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.my.myapplication.duamai.R;

/**
 * Control layer over a full-screen video page: shows the cover picture (iv_thumb) until playback
 * starts, a play icon while paused, and toggles play/pause on a tap.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private View thumbView;
    private View playView;
    private ControlWrapper controlWrapper;

    public TikTokView(@NonNull Context context) {
        super(context);
        // Built in code there is no inflated content, so the children are set up here.
        setupChildren();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so setupChildren can find a cover picture the
        // page layout put inside.
        setupChildren();
    }

    /**
     * Uses the cover picture the page layout puts inside this view, or adds the own layout when
     * there is none.
     */
    private void setupChildren() {
        if (findViewById(R.id.iv_thumb) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_tiktok_control, this, true);
        }
        thumbView = findViewById(R.id.iv_thumb);
        playView = findViewById(R.id.tiktok_play);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Idle shows only the cover, playing shows neither, paused shows only the play
                // icon; other states leave both as they are.
                show(thumbView, true);
                show(playView, false);
                break;
            case VideoView.STATE_PLAYING:
                show(thumbView, false);
                show(playView, false);
                break;
            case VideoView.STATE_PAUSED:
                show(thumbView, false);
                show(playView, true);
                break;
            default:
                break;
        }
    }

    private static void show(View view, boolean visible) {
        // Either view may be absent from a page layout, so a null is skipped.
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
