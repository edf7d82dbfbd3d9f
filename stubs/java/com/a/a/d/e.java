package com.a.a.d;

import android.view.View;

/**
 * Stand-in for the option picker's confirm callback: the chosen index on each level (0 for a
 * level the picker doesn't have).
 */
public interface e {

    void a(int options1, int options2, int options3, View v);
}
