/*
 * Small view and player helpers: reading a private player-factory field by reflection, and
 * detaching a view from a FrameLayout parent.
 */
package com.example.my.myapplication.duamai.util;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class PlayerUtils {

    private PlayerUtils() {
    }

    public static Object getPlayerFactory() {
        Object playerFactory = null;
        com.dueeeke.videoplayer.player.g instance = com.dueeeke.videoplayer.player.h.a();
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses. Any lookup
            // or access failure is printed, and null is returned.
            Field declaredField = instance.getClass().getDeclaredField("mPlayerFactory");
            declaredField.setAccessible(true);
            playerFactory = declaredField.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerFactory;
    }

    public static void removeViewFromParent(View view) {
        if (view == null)
            return;
        ViewParent parent = view.getParent();
        // Only a FrameLayout parent is handled; a view under any other parent stays attached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }
}
