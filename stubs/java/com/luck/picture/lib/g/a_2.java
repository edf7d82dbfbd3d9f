package com.luck.picture.lib.g;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the picture selector's image engine interface (obfuscated name): the app supplies
 * it to load pictures into the selector's views.
 */
public interface a_2 {
    /** loadImage */
    void a(Context context, String url, ImageView imageView);

    /** loadFolderImage, with a placeholder resource */
    void a(Context context, String url, ImageView imageView, int placeholder);

    /** loadAsGifImage */
    void b(Context context, String url, ImageView imageView);

    /** loadGridImage, with a placeholder resource */
    void b(Context context, String url, ImageView imageView, int placeholder);
}
