package a.a.a;

import android.content.Context;

/**
 * Stand-in for an outside library's start-up hook, called once with the Application; it sets
 * nothing up and has no visible effect.
 */
public class a_2 {

    public static void a(Context context) {
    }
}
