package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for the picture selector's LocalMedia: one chosen file with its path, the path to read
 * on Android Q and later, its mime type and (for videos) its duration in ms.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String androidQToPath;
    private long duration;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, String mimeType) {
        this.path = path;
        this.androidQToPath = path;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    /** getPath */
    public String a() {
        return path;
    }

    /** setPath */
    public void a(String path) {
        this.path = path;
    }

    /** getAndroidQToPath */
    public String d() {
        return androidQToPath;
    }

    /** setAndroidQToPath */
    public void d(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    /** getDuration (ms) */
    public long e() {
        return duration;
    }

    /** getMimeType */
    public String j() {
        return mimeType;
    }
}
