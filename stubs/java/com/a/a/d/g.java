package com.a.a.d;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the time picker's confirm callback with the chosen date.
 */
public interface g {

    void a(Date date, View v);
}
