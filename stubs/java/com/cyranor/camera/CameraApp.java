package com.cyranor.camera;

import android.content.Context;

/**
 * Stand-in for the camera module's application holder: the context given to a_2.a(context).
 */
public final class CameraApp {
    private CameraApp() {
    }

    public static Context getInstance() {
        return a_2.a();
    }
}
