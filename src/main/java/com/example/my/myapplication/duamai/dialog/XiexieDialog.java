/*
 * A centered alert dialog with a custom layout whose close and confirm buttons both hide it. It is
 * opened through showDialog, which calls show() before setContentView and the view lookups, so the
 * content goes into a window that already exists. It then centers that window and gives it a plain
 * bitmap background.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class XiexieDialog extends AlertDialog implements View.OnClickListener{

    private RippleTextView confirm_btn;
    private ImageButton close_btn;
    private BaseActivity activity;
    private Context context;

    public XiexieDialog(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException unless the dialog is built with a BaseActivity as its
        // context.
        activity=(BaseActivity)context;
    }

    /**
     * This constructor leaves context and activity unset.
     */
    protected XiexieDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void showDialog(){

        show();

        setContentView(R.layout.dialog_xiexie);
        close_btn=(ImageButton)findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);

        TextView prize_title=(TextView)findViewById(R.id.prize_title);

        confirm_btn =(RippleTextView)findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        // Gravity and background are applied after show(), once getWindow() refers to the live
        // window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.close_btn) {
            // hide() keeps the dialog rather than dismissing it. Both buttons have the same
            // effect.
            hide();
        }else if(v.getId()==R.id.confirm_btn){
            hide();
        }

    }
}
