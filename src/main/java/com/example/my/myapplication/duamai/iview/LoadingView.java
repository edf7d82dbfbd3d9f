/*
 * Wait dialog control: show it, optionally cancelable, with default, resource or plain text, and
 * hide it.
 */
package com.example.my.myapplication.duamai.iview;

public interface LoadingView {

    void showWaitDialog(boolean cancelable);

    void showWaitDialog(boolean cancelable, int text);

    void showWaitDialog(boolean cancelable, String text);

    void hideWaitDialog();
}
