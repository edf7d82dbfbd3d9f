package com.a.a.b;

import android.content.Context;

import com.a.a.d.f;
import com.a.a.d.g;
import com.a.a.f.c;

import java.util.Calendar;

/**
 * Stand-in for the date/time picker builder.
 */
public class b_2 {

    private final com.a.a.c.a options;

    public b_2(Context context, g listener) {
        options = new com.a.a.c.a(context);
        options.timeSelectListener = listener;
    }

    /** Called on every wheel change. */
    public b_2 a(f listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /** Which wheels to show: year, month, day, hours, minutes, seconds. */
    public b_2 a(boolean[] type) {
        options.type = type;
        return this;
    }

    /** Shown as a dialog. */
    public b_2 a(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /** The selectable range. */
    public b_2 a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** The date shown first. */
    public b_2 a(Calendar date) {
        options.date = date;
        return this;
    }

    public c a() {
        return new c(options);
    }
}
