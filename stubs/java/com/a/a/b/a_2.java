package com.a.a.b;

import android.content.Context;

import com.a.a.d.e;
import com.a.a.f.b_2;

/**
 * Stand-in for the option picker builder (one, two or three linked levels).
 */
public class a_2 {

    private final com.a.a.c.a options;

    public a_2(Context context, e listener) {
        options = new com.a.a.c.a(context);
        options.optionsSelectListener = listener;
    }

    /** Title text. */
    public a_2 c(String title) {
        options.title = title;
        return this;
    }

    /** Wheel text size, in sp. */
    public a_2 i(int sizeSp) {
        options.textSizeSp = sizeSp;
        return this;
    }

    /** Divider color. */
    public a_2 j(int color) {
        options.dividerColor = color;
        return this;
    }

    /** Initially selected indexes. */
    public a_2 a(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    public a_2 a(int option1, int option2, int option3) {
        options.option3 = option3;
        return a(option1, option2);
    }

    /** Shown as a dialog. */
    public a_2 d(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /** Whether a touch outside closes it. */
    public a_2 c(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public <T> b_2<T> a() {
        return new b_2<>(options);
    }
}
