package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Stand-in for the video player library's VideoView (obfuscated member names): a FrameLayout that
 * keeps its url and play state and tells its controller each state change on start, pause, resume
 * and release as the real player does, without decoding any video.
 */
public class VideoView<P> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_START_ABORT = 8;

    private String url;
    private int playState = STATE_IDLE;
    private boolean looping;
    private int screenScaleType;
    private BaseVideoController controller;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** start: prepares and plays from idle, or continues a paused play */
    public void a() {
        if (playState == STATE_IDLE || playState == STATE_START_ABORT || playState == STATE_ERROR) {
            if (controller != null && controller.n()) {
                setPlayState(STATE_START_ABORT);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                setPlayState(STATE_ERROR);
                return;
            }
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /** pause */
    public void b() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    /** resume */
    public void y() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /** release: back to idle */
    public void A() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    /** onBackPressed: the stand-in has no full screen mode to leave, so it never takes the key */
    public boolean F() {
        return false;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }
}
