package skin.support.b;

/**
 * Stand-in for the skin library's AppCompat view inflater plug-in (the default skin needs none).
 */
public class b_2 implements SkinLayoutInflater {
}
