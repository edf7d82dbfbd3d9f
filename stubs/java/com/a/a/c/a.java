package com.a.a.c;

import android.content.Context;

import com.a.a.d.e;
import com.a.a.d.f;
import com.a.a.d.g;

import java.util.Calendar;

/**
 * Stand-in for the picker library's settings, filled by the builders and read by the picker views.
 */
public class a {

    public final Context context;
    public e optionsSelectListener;
    public g timeSelectListener;
    public f timeSelectChangeListener;
    public String title = "";
    public int textSizeSp = 18;
    public int dividerColor = 0xffd5d5d5;
    public int option1, option2, option3;
    public boolean isDialog;
    public boolean cancelable = true;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate, endDate, date;

    public a(Context context) {
        this.context = context;
    }
}
