/*
 * Offers a downloaded file in a bottom popup over a dimmed activity: one button starts, cancels,
 * retries or opens the download, and the other closes the popup. The first button's role comes
 * from view state rather than a stored mode, namely whether the progress layout is shown, whether
 * the second button is visible, and the isFail flag. show registers a package-install receiver,
 * and both close paths unregister it, restore the window alpha and stop any running download.
 * After an APK is opened, the receiver closes the popup and finishes the activity once that
 * package is installed.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.api.RxHttp;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import java.io.File;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 下载文件对话框
 */

public class DownLoadFileDialog implements View.OnClickListener {
    /**
     * Must be an AppCompatActivity, since setAlpha casts it, and must stay alive while the popup
     * is shown because the install receiver finishes it.
     */
    private Activity mContext;
    private PopupWindow popupWindow;
    /**
     * Handle of the running download, kept so cancel and dismiss can unsubscribe it; set by
     * downLoadFile and replaced on each retry.
     */
    private Subscription subscription;
    private String url;
    private String fileName;
    /**
     * True after a download error until the retry click clears it; onClick uses it to tell a
     * failed download from a finished one, since both leave cancle_open visible.
     */
    private boolean isFail;

    private TextView file_name, file_size, down_percent, down_load_prompt;
    private ProgressBar down_progress;
    private RelativeLayout down_progress_layout;
    private RippleTextView file_down, cancle_open;
    private PackageAddedReceiver receiver;

    public DownLoadFileDialog(Activity context, String url,String name, float size) {
        mContext = context;
        this.url = url;
        this.fileName = name;
        View downView = LayoutInflater.from(mContext).inflate(R.layout.dialog_down_file, null);
        down_load_prompt = downView.findViewById(R.id.down_load_prompt);
        file_name = downView.findViewById(R.id.file_name);
        file_size = downView.findViewById(R.id.file_size);
        down_percent = downView.findViewById(R.id.down_percent);
        down_progress = downView.findViewById(R.id.down_progress);
        down_progress_layout = downView.findViewById(R.id.down_progress_layout);
        file_down = downView.findViewById(R.id.file_down);
        cancle_open = downView.findViewById(R.id.cancle_open);
        file_name.setText(context.getString(R.string.file_name) + name);
        StringBuilder sizeStr = new StringBuilder();
        sizeStr.append(context.getString(R.string.size));
        // size arrives in bytes and becomes kilobytes here; above 1024 KB it is shown in
        // megabytes. For example 3145728 bytes gives 3072 KB, shown as "3.00M", while 512000 bytes
        // gives 500 KB, shown as "500.00kb".
        size = size / 1024f;

        if (size - 1024f > 0) {
            // String.format uses the default locale, so the decimal separator may be a comma on
            // some devices.
            sizeStr.append(String.format("%.2f", size / 1024f));
            sizeStr.append("M");
        } else {
            sizeStr.append(String.format("%.2f", size));
            sizeStr.append("kb");
        }
        file_size.setText(sizeStr.toString());

        file_down.setOnClickListener(this);
        cancle_open.setOnClickListener(this);

        int widthPixels = DensityUtils.getScreenWidth(context);
        // Full screen width and 160 dp high; focusable so the popup takes key input and closes on
        // back.
        popupWindow = new PopupWindow(downView, widthPixels, DensityUtils.dpToPx(160));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.down_anim_style);
//        窗口消失时，恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
                try {
                    mContext.unregisterReceiver(receiver);
                } catch (Exception ignored) {
                }
                if(null != subscription && !subscription.isUnsubscribed()){
                    subscription.unsubscribe();
                    HttpManager.getInstance().cancelRequest(url);
                }
            }
        });
    }

    public void show(View rootView) {
        setAlpha(0.4f);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

//        注册安装apk文件完成广播，安装完成，关闭界面
        receiver = new PackageAddedReceiver(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.finish();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * popupWindow.dismiss also fires the dismiss listener, which unregisters again; that second
     * attempt fails and is ignored.
     */
    public void dismiss() {
        try {
            //解除安装任务完成广播
            mContext.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        popupWindow.dismiss();
        setAlpha(1f);
    }

    /**
     * 修改背景透明度
     *
     * @param alpha
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams windowParams = ((AppCompatActivity) mContext).getWindow().getAttributes();
        windowParams.alpha = alpha;
        ((AppCompatActivity) mContext).getWindow().setAttributes(windowParams);
    }

    private void downLoadFile() {
        // One builder is reused for every update and cleared after each, so the text holds only
        // the current value, e.g. "42%".
        final StringBuilder progressText = new StringBuilder(5);
        String path = Environment.getExternalStorageDirectory() + File.separator + "download";
        // Saves under the download folder of external storage with the given file name; openFile
        // looks up the same path.
        subscription = RxHttp.subscribeDownload(url, path, fileName,
                new Action1() {
                    @Override
                    public void call(Object o) {
                        updateProgress((Integer) o);
                    }

                    public void updateProgress(Integer progress) {
                        down_progress.setProgress(progress);
                        progressText.append(progress);
                        progressText.append("%");
                        down_percent.setText(progressText.toString());
                        progressText.setLength(0);
                        // At 100 the first button turns into "open" and the second button
                        // reappears; onClick reads a visible second button with isFail false as
                        // the finished state.
                        if (progress == 100) {
                            cancle_open.setVisibility(View.VISIBLE);
                            file_down.setText(R.string.open_file);
                            cancle_open.setText(R.string.setting_update_cancle);
                            down_load_prompt.setText(R.string.down_success);
                            ToastUtil.showToast(mContext, R.string.file_save_promp);
                        }
                    }
                },new ErrorPromptAction(){
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        // The flag together with the visible second button sends the next
                        // first-button click into the retry branch.
                        isFail = true;
                        down_load_prompt.setText(R.string.down_fail);
                        file_down.setText(R.string.down_again);
                        cancle_open.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The first button has four states: progress hidden starts a download; second button
        // visible without failure opens the file; a failure resets progress and retries; otherwise
        // a download is running and is cancelled before closing. The second button only closes the
        // popup.
        if (v.getId() == R.id.file_down) {
            if (down_progress_layout.getVisibility() == View.GONE) {
                down_load_prompt.setText(R.string.downloading);
                file_size.setVisibility(View.GONE);
                down_progress_layout.setVisibility(View.VISIBLE);
                cancle_open.setVisibility(View.GONE);
                file_down.setText(R.string.cancle_download);
                downLoadFile();
            } else {
                if (cancle_open.getVisibility() == View.VISIBLE && !isFail) {
                    openFile();
                } else if (isFail) {
                    isFail = false;
                    down_load_prompt.setText(R.string.downloading);
                    down_progress.setProgress(0);
                    down_percent.setText("0%");
                    file_down.setText(R.string.cancle_download);
                    cancle_open.setVisibility(View.GONE);
                    downLoadFile();
                } else {
                    //取消下载，
                    if(null != subscription && !subscription.isUnsubscribed()){
                        subscription.unsubscribe();
                    }
                    HttpManager.getInstance().cancelRequest(url);
                    dismiss();
                }
            }
        } else {
            dismiss();
        }
    }

    /**
     * 打开文件
     */
    private void openFile(){
        String path = Environment.getExternalStorageDirectory() + File.separator + "download";
        File apkfile = new File(path, fileName);
        if(!apkfile.exists()){
            ToastUtil.showToast(mContext, "文件打开失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "";
        // The extension is taken from the last dot and lowercased; with no dot lastIndexOf gives
        // -1, clamped to 0, so the whole name is compared. For "Report.PDF" the result is ".pdf";
        // for "README" it is "readme", which matches no branch.
        String end = fileName.substring(Math.max(fileName.lastIndexOf("."), 0)).toLowerCase();;
        if(end.equals(".apk")) {
            //安卓应用
            type = "application/vnd.android.package-archive";
            // For an APK the archive's package name is handed to the install receiver, so only the
            // install of this package finishes the activity.
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(apkfile.getPath(), 0);
            if(null != info && null != receiver){
                receiver.packageName = info.packageName;
            }
        }else if(end.equals(".pdf")) {
            //pdf
            type = "application/pdf";
        }else if(end.equals(".doc")) {
            //word
            type = "application/msword";
        }else if(end.equals(".avi")) {
            //视频
            type = "video/x-msvideo";
        }else if(end.equals(".gif")) {
            //gif图片
            type = "image/gif";
        }else if(end.equals(".mp3")) {
            //音乐
            type = "audio/x-mpeg";
        }else if(end.equals(".mp4")) {
            //视频
            type = "video/mp4";
        }else if(end.equals(".png")) {
            //png图片
            type = "image/png";
        }else if(end.equals(".jpeg") || end.equals(".jpg")) {
            //jpeg,jpg图片
            type = "image/jpeg";
        }else if(end.equals(".pps") || end.equals(".ppt")) {
            //ppt文件
            type = "application/vnd.ms-powerpoint";
        }else if(end.equals(".txt")) {
            //文本文件
            type = "text/plain";
        }else if(end.equals(".wav")) {
            //音频
            type = "audio/x-wav";
        }else if(end.equals(".wmv")) {
            //视频
            type = "video/x-ms-wmv";
        }else if(end.equals(".wma")) {
            //音频
            type = "audio/x-ms-wma";
        }else if(end.equals(".xml")) {
            //xml文件
            type = "text/plain";
        }else if(end.equals(".zip")) {
            //压缩文件
            type = "application/x-zip-compressed";
        }else {
            // Unknown extensions get an empty MIME type; if no activity accepts the intent, the
            // catch below shows a toast.
            type = "";
        }
        Uri uri;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Below API 24 a plain file URI is used; from API 24 a FileProvider content URI with a
        // read grant is used, whose authority has to match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.parse("file://" + apkfile.toString());
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
            uri = FileProvider.getUriForFile(mContext, "com.example.my.myapplication.duamai.fileProvider", apkfile);
        }
        intent.setDataAndType(uri,type);
        try {
            // startActivity throws ActivityNotFoundException when no app handles the URI and type,
            // which becomes a toast here.
            mContext.startActivity(intent);
        }catch (Exception e){
            ToastUtil.showToast(mContext, "文件打开失败");
        }
    }

    /**
     * 接收安装完成的广播
     */
    private static class PackageAddedReceiver extends BroadcastReceiver {
        private View.OnClickListener listener;
        /**
         * Null until openFile reads an APK, so before that every broadcast is ignored.
         */
        private String packageName;

        public PackageAddedReceiver(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //包安装完成的广播
            if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && null != packageName
                    && null != intent.getData() && packageName.equals(intent.getData().getSchemeSpecificPart())){
                if(null != listener){
                    listener.onClick(null);
                }
            }
        }
    }
}
