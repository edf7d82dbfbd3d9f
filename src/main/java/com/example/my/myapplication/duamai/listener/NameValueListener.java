/*
 * Reports a named float value changing, giving the name and its new value.
 */
package com.example.my.myapplication.duamai.listener;

public interface NameValueListener {
    void onValueChanged(String name, float value);
}
