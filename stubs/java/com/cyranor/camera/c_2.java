package com.cyranor.camera;

import android.app.Activity;

import com.cyranor.camera.f.a_2;

/**
 * Stand-in for the camera module's capture builder (obfuscated names). The stand-in has no camera:
 * a() opens nothing and the capture listener is never called.
 */
public final class c_2 {
    /** Gets the captured file's path and its type, 0 for a photo and 1 for a video. */
    public interface OnCaptureListener {
        void onCapture(String path, int type);
    }

    private a_2 ratio;
    private OnCaptureListener listener;

    /** with: the camera is opened over activity */
    public static c_2 a(Activity activity) {
        return new c_2();
    }

    /** aspect ratio of the preview */
    public c_2 a(a_2 ratio) {
        this.ratio = ratio;
        return this;
    }

    /** capture options the stand-in has nothing to switch with */
    public c_2 a(boolean value) {
        return this;
    }

    public c_2 b(boolean value) {
        return this;
    }

    public c_2 d(boolean value) {
        return this;
    }

    public c_2 a(OnCaptureListener listener) {
        this.listener = listener;
        return this;
    }

    /** start the camera: no camera here, so nothing opens */
    public void a() {
    }
}
