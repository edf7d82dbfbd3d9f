/*
 * Reports the newly selected page index when a pager changes page.
 */
package com.example.my.myapplication.duamai.listener;

public interface PositionCallback {
    void onPageChanged(int position);
}
