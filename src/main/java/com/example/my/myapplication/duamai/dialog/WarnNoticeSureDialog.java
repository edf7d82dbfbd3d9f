/*
 * An abstract centered notice with a title, a message, a confirm button and an optional link
 * button. Subclasses supply sure(), which runs when confirm is pressed, just before the dialog is
 * dismissed. As in the plain notice, the link travels as the link button's tag, and onClick uses
 * that tag to tell the buttons apart.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.UrlRouter;

public abstract class WarnNoticeSureDialog extends AlertDialog implements View.OnClickListener{

    private Context context;
    private TextView confirm;
    public WarnNoticeSureDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WarnNoticeSureDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Set in each constructor. Opening a link passes it to UrlRouter.
        this.context = context;
    }

    public void showDialog(String linkUrl, String content, String title) {
        // Shown first so the alert's default layout is in place before the custom one replaces it
        // and the window is resized.
        this.show();
        setContentView(R.layout.dialog_warn_notice_title);
        TextView contentView = (TextView) findViewById(R.id.msg_content);
        TextView titleView = (TextView) findViewById(R.id.msg_title);
        confirm = (TextView) findViewById(R.id.msg_confirm);
        confirm.setOnClickListener(this);
        contentView.setText(content);
        titleView.setText(title);
        // A null or empty link leaves msg_go in its layout state, with no click listener.
        if (!TextUtils.isEmpty(linkUrl)) {
            TextView go = (TextView) findViewById(R.id.msg_go);
            go.setVisibility(View.VISIBLE);
            go.setTag(linkUrl);
            go.setOnClickListener(this);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Converted from dp, so the 320 by 300 size stays the same on any screen density.
        params.height = DensityUtils.dpToPx(300.0F);
        params.width = DensityUtils.dpToPx(320.0F);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // A tagged view, meaning the link button, opens the page and leaves the dialog up.
        if (v.getTag() != null) {
            UrlRouter.openWebPage(context, (String) v.getTag(), null);
        } else {
            // sure() runs while the dialog is still showing, and dismiss follows it even when
            // sure() does nothing.
            sure();
            dismiss();
        }
    }

    /**
     * Subclasses put the confirm action here; it is called once per press of the confirm button.
     */
    public abstract void sure();
}
