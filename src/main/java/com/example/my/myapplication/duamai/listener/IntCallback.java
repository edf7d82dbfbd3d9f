/*
 * Callback that passes a single selected integer code back to the caller.
 */
package com.example.my.myapplication.duamai.listener;

public interface IntCallback {
    void onSelect(int code);
}
