/*
 * Reports a view's new width and height after its size changes.
 */
package com.example.my.myapplication.duamai.listener;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
