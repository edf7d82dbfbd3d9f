/*
 * Checks the server for a newer app version and guides the user from a prompt to a download or an
 * install. checkUpdate fetches JSON asynchronously, copies its version, notes, download path and
 * forced-update flag into fields, saves two flags to preferences, and then compares versions to
 * decide on a dialog. Confirming goes to startDownload. That method needs external storage and the
 * write permission, and it reuses an already-downloaded package when that package is at least as
 * new. installApk then asks for the install permission on Android 8.0 and later. For a forced
 * update, cancelling opens a second dialog whose cancel exits the process.
 */
package com.example.my.myapplication.duamai.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.DownLoadAppDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class AppUpdater {
    /**
     * The context is cast to BaseActivity and AppCompatActivity on several paths, so it must be
     * such an activity even though it is typed as a Context.
     */
    private Context context;
    /**
     * These four fields are filled only by checkUpdate's success callback, and the dialogs and
     * download read them afterwards, so they mean nothing before a successful response.
     */
    private String downloadPath;
    private String updateContent;
    private String latestVersion;
    private boolean mustUpdate;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * manual = false代表系统检测更新，而非手动检测更新，如果版本无需更新就不提示
     */
    public Subscription checkUpdate(final boolean manual) {
        // The wait dialog is shown only for manual checks and is hidden in both the success and
        // the error callback, so it cannot stay open.
        if(manual){
            ((BaseActivity)context).showWaitDialog(false,R.string.update_info);
        }
        // The subscription is returned so the caller can cancel the request; both callbacks touch
        // the context.
        Subscription subscription = DuamaiApi.fetchUpdateInfo(new Action1<String>() {
            @Override
            public void call(String json) {
                Logger.logError(json);
                if(manual){
                    ((BaseActivity)context).hideWaitDialog();
                }
                try {
                    // Any missing key throws JSONException, which is caught below. Fields assigned
                    // before the failing key stay set. For example, if "content" and "version"
                    // parse but "isMustUpdate" is missing, those two fields change but no flags
                    // are saved and no dialog appears.
                    JSONObject jsonObject = new JSONObject(json);
                    updateContent = jsonObject.getString("content");
                    latestVersion = jsonObject.getString("version");
                    int isMustUpdate = jsonObject.getInt("isMustUpdate");
                    // isMustUpdate has three meanings here: 1 sets mustUpdate, 2 sets the
                    // isShowNotice preference, and any other value clears both.
                    mustUpdate = (isMustUpdate == 1);

                    // Both flags are saved before "path" is read, so a response without "path"
                    // still stores them.
                    SpUtils.put(context, "isShowNotice", isMustUpdate == 2);
                    SpUtils.put(context, "isMustUpdate", mustUpdate);

                    downloadPath = jsonObject.getString("path");
                    // This is reached only when all five keys parse.
                    showUpdateIfNeeded(manual);
                } catch (JSONException e) {
                    Logger.logError(e.toString());
                    // Automatic checks fail silently; only manual ones show a toast.
                    if (manual) {
                        Toast.makeText(context, "检查更新失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                // The base error handling runs first, then the wait dialog is hidden for manual
                // checks.
                super.call(throwable);
                if(manual){
                    ((BaseActivity)context).hideWaitDialog();
                }
            }
        });
        return subscription;
    }

    private void showUpdateIfNeeded(boolean manual) {
        // For example, latest "2.10" against installed "2.9" gives 10 > 9, so the dialog is shown.
        // "2.1" against "2.1.0" compares as 0, so there is no dialog, and a manual check shows the
        // up-to-date toast.
        if (isNewerVersion(latestVersion)) {
            showUpdateDialog();
        } else if (manual){
            Toast.makeText(context, "当前版本已是最新版本", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * compareVersion works segment by segment on numbers and throws NumberFormatException for a
     * non-numeric segment.
     */
    public boolean isNewerVersion(String versionName) {
        return AppUtils.compareVersion(versionName, AppUtils.getVersionName()) > 0;
    }

    private void showUpdateDialog() {
        // 升级提示对话框
        String title = context.getResources().getString(R.string.setting_soft_update);
        String content = "发现新版本：" + latestVersion + "\n\t\t"+updateContent;
        String cancel = context.getResources().getString(R.string.setting_update_cancle);
        String comfirm = context.getResources().getString(R.string.setting_update_comfirm);
        // The first listener starts the download. The second one, when the update is forced, opens
        // showMustUpdateDialog rather than just closing.
        DialogHelper.getDialog(context,title,content,cancel,comfirm,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
            }
        },new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mustUpdate) {
                    showMustUpdateDialog();
                }
            }
        });
    }

    private void startDownload() {
        // Without external storage, an explanatory alert with a no-op button is shown.
        if (StorageUtil.isSdCardAvailable()) {
            // If the permission is not yet granted, the request is fired and this branch shows the
            // denial toast at once. The download only proceeds on a later call made after the
            // grant.
            if (AppUtils.checkAndRequestPermission((AppCompatActivity) context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    context.getResources().getString(R.string.permission_write_external_storage))) {
                // A previous package is looked for at download/ralvivel.apk under the external
                // storage root.
                File localFile = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "download", "ralvivel.apk");

                if (localFile.exists()) {//已下载的安装包版本不低于最新版本时直接安装
                    // If the archive can't be read, getArchiveVersionName throws, the flag stays
                    // false and a fresh download starts. For example, a cached "2.3" against a
                    // latest "2.3" gives 0 ≥ 0, so it installs; a cached "2.2" gives -1, so it
                    // downloads.
                    boolean fileUpToDate = false;
                    try {
                        fileUpToDate = AppUtils.compareVersion(AppUtils.getArchiveVersionName(context,
                                localFile.getAbsolutePath()), latestVersion) >= 0;
                    } catch (Exception e) {
                    }
                    if (fileUpToDate) {
                        installApk(localFile);
                    } else {
                        // The download URL is built from the API base, the download endpoint, the
                        // server-given path and a key parameter.
                        new DownLoadAppDialog(context, R.style.wait_progress_dialog).downLoad(DuamaiApi.baseUrl + "file/download.do?filepath=" + downloadPath + "&SYS_KEY=YOUR_SYS_KEY");
                    }
                } else {
                    new DownLoadAppDialog(context, R.style.wait_progress_dialog).downLoad(DuamaiApi.baseUrl + "file/download.do?filepath=" + downloadPath + "&SYS_KEY=YOUR_SYS_KEY");
                }
            } else {
                Toast.makeText(context, "sd卡访问权限被拒绝，无法下载更新", Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("更新失败");
            builder.setMessage("由于您的手机无SD卡,无法进行下载更新");
            builder.setNegativeButton("我知道了", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Forced-update prompt: the first listener retries the download and the second ends the
     * process with System.exit(0), so declining leaves no way to keep using the app.
     */
    private void showMustUpdateDialog() {
        // 升级提示对话框
        String title = context.getResources().getString(R.string.warm_hint);
        String content = context.getResources().getString(R.string.update_prompt);
        String cancel = context.getResources().getString(R.string.update_cancle);
        String comfirm = context.getResources().getString(R.string.setting_update_comfirm);
        DialogHelper.getDialog(context,title,content,cancel,comfirm,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
            }
        },new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
    }


    private void installApk(File apkFile) {
        // From API 26, installing from an unknown source needs REQUEST_INSTALL_PACKAGES; older
        // versions go straight to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppUtils.checkAndRequestPermission((AppCompatActivity) context, Manifest.permission.REQUEST_INSTALL_PACKAGES, "应用安装权限")) {
                startInstallIntent(context, apkFile);
            } else {
                // If the permission is not granted, the user is offered the unknown-sources
                // settings screen (request code 2, with the result going to the activity).
                // Declining re-shows the forced dialog when mustUpdate is set.
                DialogHelper.getDialog(context, "安装app权限被拒绝",
                        "由于安装该app需要安装未知来源权限，请您到设置界面去设置该权限",
                        "任性不去", "马上去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((AppCompatActivity) context).startActivityForResult(
                                        new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 2);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mustUpdate) {
                                    showMustUpdateDialog();
                                }
                            }
                        });
            }
        } else {
            startInstallIntent(context, apkFile);
        }
    }

    public static void startInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.parse("file://" + apkFile.toString());
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.example.my.myapplication.duamai"+
                    ".fileProvider", apkFile);
        }
        // The APK MIME type routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
