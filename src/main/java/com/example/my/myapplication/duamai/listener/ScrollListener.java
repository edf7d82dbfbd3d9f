/*
 * Receives each vertical scroll delta and returns a boolean decided by the implementer.
 */
package com.example.my.myapplication.duamai.listener;

public interface ScrollListener {
    boolean onScroll(int dy);
}
