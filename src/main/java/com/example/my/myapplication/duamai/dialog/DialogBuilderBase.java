/*
 * Provides AppCompat AlertDialog.Builder constructors that preset the title, message and buttons.
 * A null title or message skips that setter. Each constructor adds a different set of buttons, and
 * the caller still has to create or show the dialog.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilderBase extends AlertDialog.Builder {
    public DialogBuilderBase(Context context) {
        super(context);
    }

    /**
     * Always adds "确定" and "取消" buttons; with null listeners a tap still dismisses the dialog.
     */
    public DialogBuilderBase(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
        super(context);
        if (title != null)
            setTitle(title);
        if (message != null) {
            setMessage(message);
        }
        setPositiveButton("确定", listener);
        setNegativeButton("取消", listener2);
    }

    /**
     * Adds only a negative button, and only for a non-empty label, so an empty btnName2 gives a
     * dialog with no buttons.
     */
    public DialogBuilderBase(Context context, String title, String message, String btnName2) {
        super(context);
        if (title != null)
            setTitle(title);
        if (message != null) {
            setMessage(message);
        }
        if (!TextUtils.isEmpty(btnName2))
            setNegativeButton(btnName2, null);
    }

    /**
     * The message may be styled text. The single "我知道了" button has no listener and just closes the
     * dialog.
     */
    public DialogBuilderBase(Context context, String title, CharSequence message) {
        super(context);
        if (title != null)
            setTitle(title);
        if (message != null) {
            setMessage(message);
        }

        setPositiveButton("我知道了", null);
    }

    /**
     * The positive button is always added; the negative one only when btnName2 is non-empty.
     */
    public DialogBuilderBase(Context context, String title, CharSequence message,String btnName1, String btnName2,
                             DialogInterface.OnClickListener listener,
                             DialogInterface.OnClickListener listener2) {
        super(context);
        if (title != null)
            setTitle(title);
        if (message != null) {
            setMessage(message);
        }
        setPositiveButton(btnName1, listener);
        if (!TextUtils.isEmpty(btnName2))
            setNegativeButton(btnName2, listener2);
    }
}
