package com.cyranor.camera.config;

/**
 * Stand-in for the camera module's shared render settings read by FilterRenderer each frame.
 */
public final class CameraConfig {
    private static final CameraConfig INSTANCE = new CameraConfig();

    public boolean focusBlurEnabled;
    public boolean effectsBypassed;
    public boolean vignetteEnabled;
    public boolean sharpenEnabled;
    public boolean extraRenderEnabled;
    /** colour adjustment values for ColorAdjustFilter, null for none */
    public float[] colorAdjust;

    private CameraConfig() {
    }

    public static CameraConfig getInstance() {
        return INSTANCE;
    }
}
