package skin.support.h;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the skin library's file helper: the folder skin files are downloaded into.
 */
public class d {

    /** The app's skin folder (created if missing), as a path. */
    public static String a(Context context) {
        File dir = new File(context.getCacheDir(), "skins");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
