package com.cyranor.filter.gl.base;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * Stand-in for the filter library's base GL filter: a render pass of the camera chain. The
 * stand-in draws nothing: it keeps its sizes and enabled flag and passes textures through.
 */
public class BaseFilter {
    protected final Context context;
    protected boolean enabled = true;
    protected int imageWidth, imageHeight;
    protected int displayWidth, displayHeight;

    public BaseFilter(Context context) {
        this.context = context;
    }

    public void onInputSizeChanged(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    /** Prepares the offscreen target for the given size (none in the stand-in). */
    public void initFrameBuffer(int width, int height) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Draws into the offscreen target and returns its texture; the stand-in returns the input. */
    public int drawFrameBuffer(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return textureId;
    }

    /** Draws to the current surface (nothing in the stand-in). */
    public void drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
    }

    public void release() {
    }
}
