/*
 * Shows a Notice in an AlertDialog with a confirm button, a check box, and an optional button that
 * opens a link. showDialog displays it: it shows the dialog, swaps in the custom layout, fills it
 * from the Notice and sizes the window to 300 by 320 dp. Clicking confirm stores the notice id
 * under "notice" when the box is checked, then dismisses. Clicking the link button opens the URL
 * kept in its tag.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.Notice;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.UrlRouter;

public class AppNoticeMsgDialog extends AlertDialog implements View.OnClickListener {

    private TextView confirm;

    private CheckBox checkBox;

/**
 * Both constructors set this. openWebUrl receives it.
 */
private Context context;

    public AppNoticeMsgDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AppNoticeMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showDialog(Notice notice){
        // An AlertDialog installs its own content when first shown, so the custom layout is set
        // after show() to replace it, and the views are looked up afterwards.
        show();
        setContentView(R.layout.dialog_app_msg);
        TextView title = findViewById(R.id.msg_title);
        TextView content = findViewById(R.id.msg_content);
        confirm = findViewById(R.id.msg_confirm);
        checkBox = findViewById(R.id.msg_checkbox);
        confirm.setOnClickListener(this);
        // onClick casts this tag to Integer when saving it.
        confirm.setTag(notice.getId());
        title.setText(notice.getTitle());
        content.setText(notice.getContent());
        // The link button is only made visible and clickable when both a URL and a button name are
        // present.
        if (!TextUtils.isEmpty(notice.getUrl()) && !TextUtils.isEmpty(notice.getButtonName())) {
            TextView go = findViewById(R.id.msg_go);
            go.setVisibility(View.VISIBLE);
            go.setText(notice.getButtonName());
            go.setTag(notice.getUrl());
            go.setOnClickListener(this);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = DensityUtils.dpToPx(320f);
        params.width = DensityUtils.dpToPx(300f);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Confirm is matched by identity; every other click reaching this listener comes from the
        // link button.
        if (view == confirm){
            if(checkBox.isChecked()){
                SpUtils.put(getContext(),"notice",(Integer)view.getTag());
            }
            dismiss();
        }
        else {
            if(view.getTag() != null){
                // The dialog stays open after the link is opened.
                UrlRouter.openWebPage(context,(String)view.getTag(),null);
            }
        }
    }
}
