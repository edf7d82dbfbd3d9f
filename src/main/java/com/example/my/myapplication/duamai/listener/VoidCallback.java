/*
 * Signals that an operation completed, with no result data.
 */
package com.example.my.myapplication.duamai.listener;

public interface VoidCallback {
    void onComplete();
}
