/*
 * Shows a bottom sheet with up to two caller-labelled options plus cancel, reusing the
 * image-choice layout. An option whose label is null or empty is hidden. Tapping an option runs
 * its listener, and every tap, including cancel, then dismisses the sheet.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.my.myapplication.duamai.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChoiceDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private View.OnClickListener listener1;
    private View.OnClickListener listener2;

    /**
     * 选择图片对话框
     */
    public ChoiceDialog(@NonNull Context context, String str1, String str2, View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context);
        this.context = context;
        this.listener1 = listener1;
        this.listener2 = listener2;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_img, null);
        TextView tvCamera = (TextView) view.findViewById(R.id.dialog_camera);
        TextView tvAlbum = (TextView) view.findViewById(R.id.dialog_album);
        TextView tvCancel = (TextView) view.findViewById(R.id.dialog_cancel);
        // A hidden row can never be tapped, so its listener is never called.
        if (TextUtils.isEmpty(str1)) {
            tvCamera.setVisibility(View.GONE);
        } else {
            tvCamera.setText(str1);
        }
        if (TextUtils.isEmpty(str2)) {
            tvAlbum.setVisibility(View.GONE);
        } else {
            tvAlbum.setText(str2);
        }


        tvCancel.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View view) {

        // The tapped TextView is passed to the listener. A null listener means the tap only
        // dismisses.
        switch (view.getId()) {
            case R.id.dialog_cancel:
                break;
            case R.id.dialog_camera:
                if (listener1 != null)
                    listener1.onClick(view);
                break;
            case R.id.dialog_album:
                if (listener2 != null)
                    listener2.onClick(view);
                break;
        }
        // Runs after the listener, so anything the listener opens starts while this sheet is still
        // showing.
        dismiss();
    }

}
