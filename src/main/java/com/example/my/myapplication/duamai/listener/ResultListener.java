/*
 * Same shape as ResultCallback: request code, result code and string data.
 */
package com.example.my.myapplication.duamai.listener;

public interface ResultListener {
    void onResult(int requestCode, int resultCode, String data);
}
