/*
 * Reports that an operation finished, with a success flag and a message.
 */
package com.example.my.myapplication.duamai.listener;

public interface FinishListener {
    void onFinish(boolean result, String msg);
}
