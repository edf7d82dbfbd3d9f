package com.ralvivel.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission check for the video screens.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 0x501;

    private PermissionHelper() {
    }

    /**
     * True when every permission is granted. Otherwise, from an Activity, asks for all of them
     * (the answer arrives in onRequestPermissionsResult) and returns false.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return true;
        }
        // The whole set is asked for again, so the result lists every permission in order.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
        return false;
    }
}
