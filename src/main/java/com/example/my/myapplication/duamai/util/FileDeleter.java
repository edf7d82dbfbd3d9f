/*
 * Deletes a single file or a whole directory tree given its path. deletePath checks that the path
 * exists, then dispatches to deleteSingleFile or deleteDirectory. deleteDirectory walks the
 * children depth-first, recursing into subdirectories, and deletes the directory itself only after
 * its children are gone. Successes are logged through Logger.logError. Both failure branches of
 * deleteSingleFile show a short Toast built with a_2.a(). fileExists is a separate existence
 * check.
 */
package com.example.my.myapplication.duamai.util;

import android.widget.Toast;

import java.io.File;

import com.cyranor.camera.a_2;

/**
 * 删除文件和目录
 */
public class FileDeleter {
    /**
     * 删除指定路径(可以是单个文件，或者目录)
     */
    public static boolean deletePath(String path) {
        // A missing path returns false right away, with no Toast.
        File file = new File(path);
        // 判断文件(目录)是否存在
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            //删除单个文件
            return deleteSingleFile(path);
        } else {
            //删除目录
            return deleteDirectory(path);
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param path 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    private static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File file = new File(path);
        // 判断是否为文件夹
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be listed, and that case is reported as
        // failure.
        if (files == null) return false;
        // The loop stops at the first child that fails. Children already removed stay removed and
        // the directory itself is kept. Entries that are neither file nor directory leave flag
        // unchanged, so the final delete decides the result.
        for (File file1 : files) {
            // 判断是否为文件
            if (file1.isFile()) {
                // 删除子文件
                flag = deleteSingleFile(file1.getAbsolutePath());
                if (!flag)
                    break;
            } else if (file1.isDirectory()) {
                //不是文件，递归调用
                flag = deleteDirectory(file1.getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        if (file.delete()) {
            Logger.logError("Copy_Delete.deleteDirectory: 删除目录" + path + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param path 被删除文件的文件路径
     * @return 文件删除成功返回true, 否则返回false
     */
    private static boolean deleteSingleFile(String path) {
        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Logger.logError("Copy_Delete.deleteSingleFile: 删除单个文件" + path + "成功！");
                return true;
            } else {
                Toast.makeText(a_2.a(), "删除单个文件" + path + "失败！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(a_2.a(), "删除单个文件失败：" + path + "不存在！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * Any exception from building the File or from exists(), such as a null path, is mapped to
     * false.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
