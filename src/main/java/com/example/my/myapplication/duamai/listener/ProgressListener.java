/*
 * Reports request progress as index out of count, plus a done flag.
 */
package com.example.my.myapplication.duamai.listener;

public interface ProgressListener {
    void onRequestProgress(long index, long count, boolean done);
}
