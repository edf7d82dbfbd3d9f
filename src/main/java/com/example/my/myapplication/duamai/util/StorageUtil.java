/*
 * Storage helpers: report whether external storage is mounted and pick an app root directory. They
 * also sum and format the size of the app's cache and files directories, and wipe those
 * directories together with a LitePal database. getCacheSize and clearApplicationContext cover the
 * same four directories, touching the external ones only when the storage state is "mounted".
 * Sizes come from recursive walks and are shown in base-1024 units.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

import org.litepal.LitePal;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;

public class StorageUtil {
    /**
     * 外部存储是否可用
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用的存储根目录：外部存储的应用目录，不可用时为内部文件目录
     */
    public static File getRootDir() {
        Context context = SampleApplicationLike.mInstance.getApplication();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        try {
            // 内部存储缓存
            long size = getFileSize(context.getCacheDir());
            // 内部存储缓存数据
            size = size + getFileSize(context.getFilesDir());
            // 外部存储缓存
            String storageState = Environment.getExternalStorageState();
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if ("mounted".equals(storageState)) {
                size = size + getFileSize(context.getExternalCacheDir());
                // 外部存储缓存数据
                size = size + getFileSize(context.getExternalFilesDir(null));
            }
            return formatSize(size);
        } catch (Exception e) {
            // Any failure returns the bare unit "KB" with no number.
            return "KB";
        }
    }

    /**
     * 清除app所有数据
     */
    public static void clearAppData(Context context) {
        LitePal.deleteDatabase("ralvivelDB");
        clearApplicationContext(context);
    }

    public static void clearSharedPrefs(Context context) {
        // The path is built from the package name under /data/data. deleteFiles empties the
        // shared_prefs folder but keeps the folder itself.
        String backup_path = "/data/data/" + context.getPackageName() + "/shared_prefs";
        deleteFiles(new File(backup_path));
    }

    private static void clearApplicationContext(Context context) {
        // 内部存储缓存
        File file = context.getCacheDir();
        deleteFiles(file);
        //内部存储缓存数据
        file = context.getFilesDir();
        deleteFiles(file);
        // 外部存储缓存
        String exState = Environment.getExternalStorageState();
        if ("mounted".equals(exState)) {
            file = context.getExternalCacheDir();
            deleteFiles(file);
            //外部存储缓存数据
            file = context.getExternalFilesDir(null);
            deleteFiles(file);
        }
    }

    private static void deleteFiles(File file) {
        // Only the contents are removed; the directory passed in stays. Subdirectories are emptied
        // first because File.delete fails on a non-empty directory, and delete results are
        // ignored.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                // 判断是否为文件夹
                if (item.isDirectory()) {
                    deleteFiles(item);
                }
                item.delete();
            }
        }
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // A null argument or a null from listFiles throws inside the try, which is caught and
            // printed. That call then returns the size summed so far, 0 in those cases, so a
            // missing external directory adds nothing.
            for (File item : file.listFiles()) {
                // 判断是否为文件夹
                if (item.isDirectory()) {
                    size += getFileSize(item);
                } else {
                    size += item.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位，这里是基于1024
     */
    public static String formatSize(double size) {
        // Under 1024 bytes the result is "0K". 1536 bytes gives 1.5 KB, below 1 MB, so the result
        // is "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1)
            return "0K";

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal as printed before HALF_UP rounding
            // to two places, e.g. 2.345 becomes "2.35".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Sizes of 1024 GB or more end here and are reported in TB.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
