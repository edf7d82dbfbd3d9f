/*
 * Shows a small cancelable dialog that wraps its content and shows a countdown. showDialog calls
 * show() before setting the layout and sizing the window. The countdown starts only for a positive
 * millis, so zero or a negative value shows the layout without starting it.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class CollctCartWaitDialog extends AlertDialog {

    public CollctCartWaitDialog(Context context) {
        this(context, 0);
    }

    /**
     * A themeResId of 0 uses the context's default alert dialog theme.
     */
    public CollctCartWaitDialog(Context context, int themeResId) {
        super(context, themeResId);

    }


    public void showDialog(long millis) {

        //可以点击其它处取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
        setContentView(R.layout.dialog_collect_cart);
//给dialog设置宽高
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        TimeTextView writeCountDown = (TimeTextView) findViewById(R.id.write_count_down);

        if (millis > 0)
            writeCountDown.startCountdown("倒计时：", millis);
    }


}
