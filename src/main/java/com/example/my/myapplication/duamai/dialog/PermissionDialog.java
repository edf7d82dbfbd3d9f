package com.example.my.myapplication.duamai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.my.myapplication.duamai.R;

/**
 * Explains on first start which permissions the app asks for and why. The OK button tells the
 * listener (BUTTON_POSITIVE) and closes the dialog; back and outside touches do not close it.
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    public PermissionDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.permission_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
    }
}
