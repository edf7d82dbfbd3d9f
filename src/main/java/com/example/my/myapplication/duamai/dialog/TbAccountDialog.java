/*
 * Shows a styled text message in a simple dialog whose single button closes it. Callers use
 * showDialog so that the layout and text are set.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

public class TbAccountDialog extends AlertDialog {


    public TbAccountDialog(Context context) {
        super(context);
    }

    protected TbAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog(Spanned tbAccount) {
        // Shown first, then the content is replaced with the layout so findViewById can find
        // message and btn.
        this.show();
        setContentView(R.layout.dialog_tbaccount);
        TextView message = findViewById(R.id.message);
        message.setText(tbAccount);
        TextView btnView = findViewById(R.id.btn);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TbAccountDialog.this.dismiss();
            }
        });
    }
}
