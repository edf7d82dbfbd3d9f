/*
 * Shows a bottom sheet for taking a photo or picking pictures from the gallery. Both rows go
 * through choicePicture, which needs mounted external storage and records the mode in
 * isTakePicture. checkPermission then asks AppUtils for the camera or read-storage permission.
 * Only when that returns true is the picture fetched through ImageUtils and the sheet dismissed.
 * takePath is public so the caller can find the captured file later, and number, set by show(int),
 * is passed to the gallery chooser.
 */
package com.example.my.myapplication.duamai.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.ImageUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 选择图片
 */
public class DialogChoiceImage extends BottomSheetDialog implements View.OnClickListener {

    private TextView tvCamera;
    private TextView tvAlbum;
    private TextView tvCancel;
    /**
     * Set only by the Context constructor, and checkPermission casts it to Activity, so that
     * constructor needs an Activity.
     */
    private Context mContext;
    /**
     * Path of the file created for the latest camera capture; a gallery pick leaves it unchanged.
     */
    public String takePath;
    private boolean isTakePicture;
    private int number;

    public DialogChoiceImage(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public DialogChoiceImage(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_img, null);
        tvCamera = (TextView) view.findViewById(R.id.dialog_camera);
        tvAlbum = (TextView) view.findViewById(R.id.dialog_album);
        tvCancel = (TextView) view.findViewById(R.id.dialog_cancel);
        setContentView(view);
        registerListener();
    }

    private void registerListener() {
        tvCamera.setOnClickListener(this);
        // The album row has its own listener, while the camera and cancel rows go through onClick.
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePicture(false);
            }
        });
        tvCancel.setOnClickListener(this);
    }

    /**
     * 根据选择的图片数量 显示对话框
     */
    public void show(int number) {
        // Stored before showing so a later gallery pick passes it to openImageChooser. A plain
        // show() keeps the previous value, which is 0 at first.
        this.number = number;
        show();
    }

    private void choicePicture(boolean isTake) {
        // When storage is not mounted, a toast is shown and the sheet stays open.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isTakePicture = isTake;
            checkPermission();
        } else {
            ToastUtil.show("请插入sd卡");
        }
    }

    /**
     * 获取图片
     */
    private void getPicture() {
        if (isTakePicture) {
            takePath = ImageUtils.createImageFile();
            ImageUtils.capturePhoto(mContext, takePath);
        } else {
            ImageUtils.openImageChooser(mContext, number);
        }
    }

    /**
     * 相机和存储卡权限
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The permission asked for and its explanation string both follow isTakePicture. A
            // false return leaves the sheet open without fetching a picture.
            if (AppUtils.checkAndRequestPermission((Activity) mContext, isTakePicture ?
                    Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE,
                    isTakePicture ? mContext.getResources().getString(R.string.permission_CAMERA)
                            : mContext.getResources().getString(R.string.permission_write_external_storage))) {
                getPicture();
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Album taps never reach this switch, because that row has its own listener.
        switch (v.getId()) {
            case R.id.dialog_camera:                // 拍照
                choicePicture(true);
                break;
            case R.id.dialog_cancel:                // 取消
                dismiss();
                break;
        }
    }
}
