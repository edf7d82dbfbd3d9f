package skin.support.f;

import android.content.Context;

/**
 * Stand-in for the skin library's base loader for skin files kept on storage: a subclass says
 * where a named skin file lives and which strategy number it answers to.
 */
public abstract class e {

    /** Full path of the skin file with the given name. */
    protected abstract String a(Context context, String skinName);

    /** The strategy number this loader is registered under. */
    public abstract int a();
}
