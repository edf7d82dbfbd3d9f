package skin.support.b;

/**
 * Stand-in for the skin library's view-inflater plug-in type; the stand-in library never swaps
 * views, so a plug-in has nothing to do.
 */
public interface SkinLayoutInflater {
}
