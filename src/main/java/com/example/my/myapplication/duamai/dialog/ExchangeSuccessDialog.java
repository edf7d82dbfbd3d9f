/*
 * Shows a centered success popup with the amount prefixed by "-" and followed by a unit suffix,
 * closed by its close button.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

public class ExchangeSuccessDialog extends AlertDialog implements View.OnClickListener {

    public ExchangeSuccessDialog(Context context) {
        super(context);
    }

    public void showDialog(String count) {

        show();
        // Content is set after show() so it replaces the layout AlertDialog installs on first
        // show; the empty BitmapDrawable removes the default window background so only the layout
        // draws.
        setContentView(R.layout.layout_exchange_success);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        getWindow().setAttributes(layoutParams);
        ImageView closeBtn = (ImageView) findViewById(R.id.close_btn_success);
        TextView count1 = (TextView) findViewById(R.id.v_count);
        count1.setText("-" + count + "钻");
        closeBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
