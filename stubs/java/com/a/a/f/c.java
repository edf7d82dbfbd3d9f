/*
 * Shows one wheel for each date part switched on in the type flags. Every wheel change rebuilds
 * the date and clamps it between start and end.
 */
package com.a.a.f;

import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Stand-in for the date/time picker: a wheel for each chosen part (year, month, day, hours,
 * minutes, seconds) kept inside the selectable range. Confirm gives the listener the Date.
 */
public class c extends a {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] wheel = new NumberPicker[6];
    private final Calendar start, end;
    private Calendar current;

    public c(com.a.a.c.a options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : at(2100, 11, 31, 23, 59, 59);
        current = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final String unit = UNITS[i];
                wheel[i] = addWheel();
                wheel[i].setFormatter(value -> value + unit);
                wheel[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel());
            }
        }
        sync();
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day, hour, minute, second);
        return cal;
    }

    /** The date from the wheels (hidden parts as they were), then kept in range. */
    private void onWheel() {
        Calendar cal = (Calendar) current.clone();
        int day = wheel[2] != null ? wheel[2].getValue() : cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        if (wheel[0] != null) {
            cal.set(Calendar.YEAR, wheel[0].getValue());
        }
        if (wheel[1] != null) {
            cal.set(Calendar.MONTH, wheel[1].getValue() - 1);
        }
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (wheel[i] != null) {
                cal.set(FIELDS[i], wheel[i].getValue());
            }
        }
        current = cal;
        sync();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.a(current.getTime());
        }
    }

    private void sync() {
        if (current.before(start)) {
            current = (Calendar) start.clone();
        } else if (current.after(end)) {
            current = (Calendar) end.clone();
        }
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        // Month and day wheels are not narrowed at the ends of the range, unlike the library's
        // picker. A date outside the range snaps back to the nearest bound instead.
        int[] max = {end.get(Calendar.YEAR), 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (wheel[i] != null) {
                int value = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                wheel[i].setMinValue(min[i]);
                wheel[i].setMaxValue(max[i]);
                wheel[i].setValue(value);
            }
        }
    }

    @Override
    protected void onConfirm() {
        if (options.timeSelectListener != null) {
            // Passes null as the view, where the library's time picker passes the clicked confirm
            // button.
            options.timeSelectListener.a(current.getTime(), null);
        }
    }
}
