/*
 * A full-width, cancelable alert that warns the user to add the shop name within a time limit and
 * reports which of its two buttons was pressed. showDialog must be called first: it shows the
 * dialog, installs the custom layout, stretches the window to screen width, points both buttons at
 * this class and stores the caller's listener. onClick then forwards the choice to that listener
 * and dismisses the dialog.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class TrailStepDialog extends AlertDialog implements View.OnClickListener{
    private OnBtnClickListener listener;
    public TrailStepDialog(Context context) {
        this(context, 0);
    }

    public TrailStepDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void showDialog(Context context, GoodsDetailInfo info, OnBtnClickListener listener) {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // The alert builds its own content when first shown, so the custom layout is set after
        // show(); set earlier, it would be replaced.
        this.show();
        this.setContentView(R.layout.dialog_trail_pm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        RippleTextView shop_btn = (RippleTextView) this.findViewById(R.id.go_shoping);
        RippleTextView next_btn = (RippleTextView) this.findViewById(R.id.go_next);
        shop_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        TextView tips = (TextView) this.findViewById(R.id.text_tips);
        tips.setText(getTipsString(context));
        // onClick calls this listener without a null check, so callers must pass a non-null one.
        this.listener = listener;
    }

    private Spanned getTipsString(Context context) {
        StringBuilder text = new StringBuilder();
        // &nbsp; keeps the leading indent, since HTML collapses plain leading spaces. The middle
        // segment is red and the rest black.
        TextFormatUtils.appendColoredText(text, "&nbsp;&nbsp;请在", "#000000");
        TextFormatUtils.appendColoredText(text, "45分钟之内补全商家店铺名", "#FF0000");
        TextFormatUtils.appendColoredText(text, "，否则申请资格会失效。 ", "#000000");
        // On API 24 and up the one-argument fromHtml is deprecated; legacy mode parses the same
        // tags, including the font colors added above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view reports false. Only go_next is wired besides go_shoping, so it maps to
        // false.
        if (v.getId() == R.id.go_shoping) {
            listener.onClick(true);
        } else {
            listener.onClick(false);
        }
        // The dialog closes after the callback runs, whichever button was pressed.
        dismiss();
    }

    /**
     * Callback for the two buttons; isGo is true only for the shopping button.
     */
    public interface OnBtnClickListener {
        /**
         * 点击事件
         * @param isGo true:去购物  false：去申请
         */
        void onClick(boolean isGo);
    }

}
