package com.lansosdk.videoeditor;

import android.content.Context;

/**
 * Stand-in for the video editing SDK's entry point: there is no native SDK to load, so initSDK
 * does nothing.
 */
public class LanSoEditor {
    private LanSoEditor() {
    }

    public static void initSDK(Context context, String key) {
    }
}
