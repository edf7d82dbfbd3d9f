/*
 * Single callback fired when the user taps an empty-state view.
 */
package com.example.my.myapplication.duamai.listener;

public interface EmptyCallback {
    void onTap();
}
