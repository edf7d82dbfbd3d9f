package skin.support.design.a;

import skin.support.b.SkinLayoutInflater;

/**
 * Stand-in for the skin library's Material-components inflater plug-in (the default skin needs none).
 */
public class a_2 implements SkinLayoutInflater {
}
