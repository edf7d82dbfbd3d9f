package com.cyranor.filter.gl.utils;

/**
 * Stand-in for the filter library's GlConstants: full-frame quad coordinates (triangle strip).
 */
public final class GlConstants {
    public static final float[] VERTEX_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    public static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private GlConstants() {
    }
}
