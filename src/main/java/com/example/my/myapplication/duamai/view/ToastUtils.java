/*
 * Shows a centered toast with a custom layout in which only the text changes. Both public methods
 * go through showToast and differ only in duration.
 */
package com.example.my.myapplication.duamai.view;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;

public class ToastUtils {

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private static void showToast(String msg, int duration) {
        // SampleApplicationLike.mInstance must already be set when a toast is shown, because the
        // application context is read from it here.
        Application c = SampleApplicationLike.mInstance.getApplication();
        View view = LayoutInflater.from(c).inflate(R.layout.toast_layout, null);
        TextView toastTv = (TextView) view.findViewById(R.id.toast_tv);
        toastTv.setText(msg);
        Toast toast = new Toast(c);
        // Centered on screen, then moved up by 140 pixels, since the offset is in pixels and not
        // dp.
        toast.setGravity(Gravity.CENTER, 0, -140);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
