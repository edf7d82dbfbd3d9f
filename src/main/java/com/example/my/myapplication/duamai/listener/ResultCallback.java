/*
 * Passes a request code, a result code and string data back to the caller.
 */
package com.example.my.myapplication.duamai.listener;

public interface ResultCallback {
    void onResult(int requestCode, int resultCode, String data);
}
