/*
 * Builds app dialogs and shows them at once, so each helper returns a dialog that is already on
 * screen. Most helpers create the dialog through DialogBuilderBase, call create(), set how it may
 * be cancelled, then call show(). Helpers that take a View call setContentView after show(),
 * because AlertDialog installs its own layout when first shown; the passed view then replaces the
 * whole dialog content, title and buttons included. getWarningDialog reuses the content-view
 * helper and wires its own confirm button inside the inflated layout.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;

public class DialogHelper {

    /**
     * Creates the wait dialog with the wait_progress_dialog style and lets showDialog apply the
     * message and cancel flag; the returned instance is already showing, so callers only need to
     * dismiss it.
     */
    public static WaitProgressDialog getProgressDialog(Context context, String msg, boolean cancelable) {
        WaitProgressDialog waitProgressDialog = new WaitProgressDialog(context, R.style.wait_progress_dialog);
        waitProgressDialog.showDialog(cancelable, msg);
        return waitProgressDialog;
    }

    public static AlertDialog getDialog(Context context, String title, String message){
        AlertDialog dialog = new DialogBuilderBase(context, title, message).create();
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static AlertDialog getDialog(Context context, String title, String message, String cancleButton){
        AlertDialog dialog = new DialogBuilderBase(context, title, message, cancleButton).create();
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * Same as the two-argument getDialog but takes a CharSequence message, so styled text such as
     * spans can reach setMessage unchanged.
     */
    public static AlertDialog getDialog2(Context context, String title, CharSequence message){
        DialogBuilderBase dialogBuilderBase = new DialogBuilderBase(context);
        dialogBuilderBase.setTitle(title);
        dialogBuilderBase.setMessage(message);
        AlertDialog dialog = dialogBuilderBase.create();
        dialog.setCancelable(true);
        dialog.show();

        return dialog;
    }

    public static AlertDialog getDialog(Context context, String title, View view) {
        DialogBuilderBase dialogBuilderBase = new DialogBuilderBase(context, title, "");

        // With no title, the button labels, title and custom title are all cleared so the builder
        // produces a bare frame; the view set after show() fills the content either way.
        if (TextUtils.isEmpty(title)) {
            dialogBuilderBase.setPositiveButton("", null);
            dialogBuilderBase.setNegativeButton("", null);
            dialogBuilderBase.setTitle("");
            dialogBuilderBase.setCustomTitle(null);
        } else
            dialogBuilderBase.setTitle(title);

        AlertDialog dialog = dialogBuilderBase.create();
        // Back press and outside taps do not close this dialog, so the passed view has to offer
        // its own way to dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(view);
        return dialog;
    }

    public static AlertDialog getDialog(Context context, String title, CharSequence message, String leftText,
                                        String rightText, DialogInterface.OnClickListener leftListener,
                                        DialogInterface.OnClickListener rightListener) {

        // The builder takes the right label ahead of the left label, while the listeners go left
        // then right; keep this pairing when adding overloads.
        DialogBuilderBase dialogBuilderBase = new DialogBuilderBase(context, title, message, rightText, leftText,
                leftListener, rightListener);

        AlertDialog dialog = dialogBuilderBase.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }

    public static AlertDialog getDialog(Context context, String title, CharSequence message, String leftText,
                                        String rightText, DialogInterface.OnClickListener leftListener,
                                        DialogInterface.OnClickListener rightListener, View contentView) {

        DialogBuilderBase dialogBuilderBase = new DialogBuilderBase(context, title, message, rightText, leftText,
                leftListener, rightListener);

        AlertDialog dialog = dialogBuilderBase.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A null contentView keeps the builder's own title, message and buttons; a non-null one
        // replaces all of them, so the passed listeners are then not reachable through the
        // dialog's buttons.
        if (null != contentView) {
            dialog.setContentView(contentView);
        }
        return dialog;
    }

    //异常警告信息
    public static void getWarningDialog(final Context context, View.OnClickListener listener){
        // Inflates the warning layout and shows it as the sole content of a non-cancelable dialog,
        // where only the layout's confirm view closes it; the given listener runs after dismissal
        // and may be null.
        View warningView = View.inflate(context, R.layout.view_taobao_warning, null);
        TextView message = warningView.findViewById(R.id.message);
        message.setVisibility(View.GONE);
        TextView warning = warningView.findViewById(R.id.warning);
        warning.setText(TextFormatUtils.buildAbnormalAccountWarning());
        warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the warning text copies this fixed string to the clipboard and confirms
                // with a toast.
                DensityUtils.copyToClipboard(context, "123456789");
                ToastUtil.showToast("客服QQ已复制");
            }
        });
        TextView title = warningView.findViewById(R.id.title);
        title.setText(R.string.warm_hint);
        // The builder's listeners do nothing; because warningView becomes the whole content, the
        // buttons that act are the views looked up below from warningView.
        final AlertDialog dialog = DialogHelper.getDialog(context, "确定", "", context.getString(R.string.keep_shop), "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, warningView);
        // The cancel view is hidden, so confirm is the only way to close the dialog.
        TextView cancle = warningView.findViewById(R.id.cancel);
        cancle.setVisibility(View.GONE);
        cancle.setText("查看证据");
        TextView confirm = warningView.findViewById(R.id.confirm);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != listener)
                    listener.onClick(v);
            }
        });
        dialog.setCancelable(false);
    }
}
