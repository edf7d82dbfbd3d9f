/*
 * Static helpers for the app's own version, APK archive info, drawables, runtime permissions,
 * installed-package lookup, SMS broadcast registration and dotted-version comparison. Every
 * version decision goes through compareVersion, which compares numeric segments from left to
 * right. The methods that read the app's own package or the installed packages go through
 * SampleApplicationLike.mInstance, so it must be initialized before they are called.
 */
package com.example.my.myapplication.duamai.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * String.valueOf turns 2.11f into "2.11", which compares as segments 2 and 11. A value such as
     * 2.10f would print as "2.1" and compare as segment 1.
     */
    private static float minVersion = 2.11f;

    /**
     * Returns "1" if the app's own package can't be found.
     */
    public static String getVersionName(){
        try {
        Context context= SampleApplicationLike.mInstance.getApplication();
            PackageInfo info = SampleApplicationLike.mInstance.getApplication().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Returns 1 if the app's own package can't be found.
     */
    public static int getVersionCode(){
        try {
            Context context= SampleApplicationLike.mInstance.getApplication();
            PackageInfo info = SampleApplicationLike.mInstance.getApplication().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * getPackageArchiveInfo returns null for a file that is not a parseable APK, which makes the
     * next line throw NullPointerException. Callers catch Exception.
     */
    public static String getArchiveVersionName(Context context, String filePath) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        return info.versionName;
    }

    @SuppressLint("RestrictedApi")
    public static Drawable getCompatDrawable(Context context, int resId) {
        // API 23 and later use Context.getDrawable directly; older versions go through
        // AppCompatDrawableManager, a restricted API, hence the suppression.
        if (Build.VERSION.SDK_INT > 22) {
            return context.getDrawable(resId);
        } else {
            return AppCompatDrawableManager.get().getDrawable(context, resId);
        }
    }

    /**
     * @return true代表：权限允许 false代表：开启权限中
     */
    public static boolean checkAndRequestPermission(Activity activity, String permission, String promptName) {
        // Returns true only when the permission is already granted. Otherwise it fires a request
        // with code 1 and returns false immediately. The answer arrives later in the activity's
        // permission callback, so callers must retry their action. A null promptName skips the
        // toast.
        if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission}, 1);
            if (promptName != null) {
                ToastUtil.showToast(activity.getResources().getString(R.string.Prompt) + promptName
                        + activity.getResources().getString(R.string.Prompt_two));
            }
            return false;
        } else {
            return true;
        }
    }

    //检查某个软件是否已安装
    public static boolean isPackageInstalled(String name) {
        // Collects every installed package name and then checks membership.
        PackageManager pm = SampleApplicationLike.mInstance.getApplication().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(name);
    }

    /**
     * 动态注册短信广播
     */
    public static void registerSmsReceiver(Context context, SmsReceiveBrocast receiver) {
        // Priority 1000 orders this receiver among ordered-broadcast receivers. The caller must
        // unregister the receiver on the same context.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);//设置优先级，最高
        context.registerReceiver(receiver, filter);
    }

    /**
     * Returns true when either the installed version or minVersion is at least needVersion. Any
     * exception gives false. For example, installed "2.5", need "2.8" and min "2.11": 5 < 8, but
     * 11 ≥ 8, so the result is true.
     */
    public static boolean isVersionSupported(String needVersion) {
        try {
            String curVersion = getVersionName();
            String minVer = String.valueOf(minVersion);
            //假如当前版本也不够，就返回不够，要么需求版本太小，要么用户版本目前太小
            if (compareVersion(curVersion, needVersion) >= 0 || compareVersion(minVer, needVersion) >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The shorter version is padded with zero segments, so "1.2" equals "1.2.0" and "1.10" is
     * greater than "1.9". The sign comes from Integer.compare. A null argument throws
     * NullPointerException, and a non-numeric segment throws NumberFormatException.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
