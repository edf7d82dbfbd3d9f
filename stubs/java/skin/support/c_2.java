package skin.support;

import android.content.Context;

import skin.support.b.SkinLayoutInflater;
import skin.support.f.e;

/**
 * Stand-in for the skin library's manager. It keeps the app's own (default) look: loaders and
 * inflater plug-ins are registered, but loading a skin file changes nothing, and restoring the
 * default skin is what is always in effect.
 */
public class c_2 {

    private static c_2 instance;

    private final java.util.List<e> loaders = new java.util.ArrayList<>();
    private final java.util.List<SkinLayoutInflater> inflaters = new java.util.ArrayList<>();

    /** Sets the manager up for the application. */
    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** Registers a skin-file loader. */
    public c_2 a(e loader) {
        loaders.add(loader);
        return this;
    }

    /** Registers a view inflater plug-in. */
    public c_2 a(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /** Whether the status bar follows the skin. */
    public c_2 b(boolean enable) {
        return this;
    }

    /** Whether the window background follows the skin. */
    public c_2 c(boolean enable) {
        return this;
    }

    /** Loads the saved skin; the stand-in always has the default one. */
    public void l() {
    }

    /** Loads the named skin file with the given loader; the default skin stays. */
    public void a(String skinName, int strategy) {
    }

    /** Goes back to the default skin. */
    public void h() {
    }
}
