/*
 * A progress dialog with a custom layout sized to its content, whose message can be set when shown
 * and changed later. showDialog must run before setPrompt, because it looks up the text view that
 * setPrompt writes to.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

public class WaitProgressDialog  extends ProgressDialog {
    /**
     * Null until showDialog finds it in the layout.
     */
    public TextView textView;

    public WaitProgressDialog(Context context) {
        this(context, 0);
    }

    public WaitProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void showDialog(boolean cancel, String tips) {
        this.setCancelable(cancel);
        this.setCanceledOnTouchOutside(cancel);
        // Shown before setContentView so the custom layout replaces the default progress content.
        this.show();
        this.setContentView(R.layout.dialog_progress_view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        textView = (TextView) this.findViewById(R.id.tv_load_dialog);
        // A null tips argument keeps the layout's default text.
        if (tips != null) {
            textView.setText(tips);
        }
    }

    public void setPrompt(String text) {
        textView.setText(text);
    }

}
