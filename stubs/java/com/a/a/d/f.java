package com.a.a.d;

import java.util.Date;

/**
 * Stand-in for the time picker's callback on every wheel change.
 */
public interface f {

    void a(Date date);
}
