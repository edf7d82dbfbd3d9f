/*
 * A confirm/cancel dialog that leaves the confirm action to subclasses through sure(), while
 * cancel only dismisses.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

/**
 * 确认/取消提示框，点击确认时回调sure()
 */
public abstract class CashUrgentDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    public CashUrgentDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    /**
     * Must be used instead of plain show(), since the layout and listeners are attached only here,
     * after show().
     */
    public void showDialog(){
        show();
        setContentView(R.layout.dialog_cash_urgent);
        TextView sure = (TextView) findViewById(R.id.sure);
        TextView cencel=(TextView) findViewById(R.id.cencel);
        sure.setOnClickListener(this);
        cencel.setOnClickListener(this);


    }
    /**
     * Called by the sure button. The dialog stays open unless the implementation dismisses it.
     */
    public abstract void sure();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                sure();
                break;
            case R.id.cencel:
                dismiss();
                break;
        }
    }

}
