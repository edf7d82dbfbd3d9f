package skin.support.flycotablayout.a;

import skin.support.b.SkinLayoutInflater;

/**
 * Stand-in for the skin library's tab-layout inflater plug-in (the default skin needs none).
 */
public class a_2 implements SkinLayoutInflater {
}
