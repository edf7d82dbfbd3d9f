package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: page and event reports are accepted and go nowhere.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
