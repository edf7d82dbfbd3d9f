/*
 * A centered 320 by 300 dp notice that shows a message, a confirm button that closes it and, when
 * a link is given, an extra button that opens the link through UrlRouter. The link is stored as
 * that button's tag, and onClick tells the two buttons apart by whether the clicked view has a
 * tag.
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

public class WarnNoticeDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Set by both constructors. Opening a link passes it to UrlRouter.
     */
    private Context context;
    private TextView confirm;
    public WarnNoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WarnNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showDialog(String linkUrl, String title) {
        // Shown before setContentView and before the window attributes change, so the alert's own
        // layout does not replace the custom one.
        this.show();
        setContentView(R.layout.dialog_warn_notice);
        TextView content = (TextView) findViewById(R.id.msg_content);
        confirm = (TextView) findViewById(R.id.msg_confirm);
        confirm.setOnClickListener(this);
        content.setText(title);
        // With a null or empty link, msg_go keeps the layout's default visibility and gets no
        // click listener.
        if (!TextUtils.isEmpty(linkUrl)) {
            TextView go = (TextView) findViewById(R.id.msg_go);
            go.setVisibility(View.VISIBLE);
            go.setTag(linkUrl);
            go.setOnClickListener(this);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixed sizes in dp, converted to pixels, so the dialog has the same physical size on any
        // screen density.
        params.height = DensityUtils.dpToPx(300.0F);
        params.width = DensityUtils.dpToPx(320.0F);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Only the link button carries a tag. It opens the page and leaves the dialog open; the
        // untagged confirm button dismisses it.
        if (v.getTag() != null) {
            UrlRouter.openWebPage(context, (String) v.getTag(), null);
        } else {
            dismiss();
        }
    }
}
