package com.example.my.myapplication.duamai.util;

import android.text.TextUtils;

/**
 * 图片URL处理工具类
 */
public class ImageUrlUtils {
    /**
     * 获取图片文件后缀
     *
     * @param url 图片URL
     * @return 文件后缀（如".jpg"），若URL为空或不含"."则返回空字符串
     */
    public static String getImageSuffix(String url) {
        // The suffix runs from the last dot to the end, so "x.jpg?v=1" gives ".jpg?v=1".
        return url == null || "".equals(url) || url.lastIndexOf(".") == -1 ? "" : url.substring(url.lastIndexOf("."));
    }


    /**
     * 根据指定宽度生成阿里云OSS图片缩放URL
     *
     * @param url   原始图片URL（需包含"."后缀分隔符）
     * @param width 目标缩放宽度（像素）
     * @return 缩放后的图片URL，若原始URL无效则返回空字符串
     */
    public static String getResizeUrlByWidth(String url, int width) {
        // width is appended as given, with no range check.
        return url != null && url.lastIndexOf(".") != -1 ? (url + "?x-oss-process=image/resize,w_" + width) : "";
    }

    /**
     * 生成OSS图片的正方形缩放URL（同时指定宽度和高度）
     *
     * @param src        原始图片URL
     * @param targetSize 目标边长（像素，宽高相等以保持正方形）
     * @return 缩放后的URL，若原始URL为空则返回空字符串
     */
    public static String getSquareResizeUrl(String src, int targetSize) {
        String imgUrl = "";
        if (!TextUtils.isEmpty(src)) {
            // src is kept out of the format string, so any '%' in it stays as written.
            imgUrl += src + String.format("?x-oss-process=image/resize,h_%d,w_%d", targetSize, targetSize);
        }
        return imgUrl;
    }

}
