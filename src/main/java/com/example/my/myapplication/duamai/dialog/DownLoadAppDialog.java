/*
 * Shows a non-cancelable progress dialog while an APK is downloaded to the download folder of
 * external storage, then hands the file to the system installer. downLoad has to be the entry
 * point: its show() call runs onCreate, which binds the progress views that the download callbacks
 * later write to. Progress values drive the bar and percentage text, and reaching 100 starts
 * installApk and closes the dialog; a download error replaces the title with an error message and
 * makes the dialog cancelable again.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.RxHttp;

import java.io.File;

import rx.functions.Action1;

/**
 * 软件更新下载
 */

public class DownLoadAppDialog extends Dialog {
    private Context mContext;

    private ProgressBar progressBar;
    private TextView percentTv;
    private TextView titleTv;

    public DownLoadAppDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DownLoadAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, on the first show(), so they stay null until downLoad has shown
        // the dialog.
        View downView = LayoutInflater.from(mContext).inflate(R.layout.dialog_softupdate_progress, null);
        progressBar = downView.findViewById(R.id.update_progress);
        percentTv = downView.findViewById(R.id.update_text);
        titleTv = downView.findViewById(R.id.update_title);
        setContentView(downView);
    }

    public void downLoad(String apkUrl){
        show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is a fixed 800 pixels, not dp, so its physical size varies with screen density.
        params.width = 800;
        onWindowAttributesChanged(params);
        window.setAttributes(params);

        //下载期间不能手动取消
        setCancelable(false);
        download(apkUrl);
    }

    private void download(String url) {
        final String path = Environment.getExternalStorageDirectory() + File.separator + "download";
        // The progress action receives each value as an Object and casts it to Integer; the file
        // name must match the one installApk reads.
        RxHttp.subscribeDownload(url, path, "ralvivel.apk", new Action1() {
            @Override
            public void call(Object o) {
                updateProgress((Integer) o);
            }
            public void updateProgress(Integer progress) {
                progressBar.setProgress(progress);
                percentTv.setText(progress + "%");
                if (progress == 100) {
                    installApk();
                    dismiss();
                }
            }
        },new ErrorPromptAction(){
            @Override
            public void call(Throwable e) {
                super.call(e);
                titleTv.setText("下载出错，请检查您的网络连接");
                // After a failure the user can dismiss the dialog, since this class does not retry
                // the download.
                setCancelable(true);
            }
        });
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "download";
        File apkfile = new File(path, "ralvivel.apk");
        // A missing file skips the installer silently; the dialog is still dismissed right after
        // this returns.
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Below API 24 a plain file URI is used; from API 24 a file URI handed to another app
        // throws, so a FileProvider content URI with a read grant is used instead, and its
        // authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.parse("file://" + apkfile.toString());
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
            uri = FileProvider.getUriForFile(mContext, "com.example.my.myapplication.duamai.fileProvider", apkfile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
