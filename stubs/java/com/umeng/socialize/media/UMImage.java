package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share image (from a URL or path, a drawable id or a bitmap) with an
 * optional thumbnail.
 */
public class UMImage {

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return source instanceof Bitmap ? "bitmap " + ((Bitmap) source).getWidth() + "x"
                + ((Bitmap) source).getHeight() : "image " + source;
    }
}
