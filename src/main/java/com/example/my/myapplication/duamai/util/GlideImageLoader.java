/*
 * Implements the a_2 callbacks with Glide. There is one plain load into a view, one fixed-size
 * centre-cropped bitmap, one rounded-corner bitmap and one animated GIF load. A single shared
 * instance comes from getInstance, and the private constructor keeps callers on that path.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.g.a_2;

public class GlideImageLoader implements a_2 {
    private static GlideImageLoader instance;

    @Override
    public void a(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void b(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int maxWidth) {
        // The int argument goes to placeholder, which takes a drawable resource id, so callers
        // must pass a resource id here. The image is decoded at 200x200 pixels and centre-cropped,
        // and both source and transformed results are disk-cached.
        Glide.with(context).asBitmap().override(200, 200).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(maxWidth).load(url).into(imageView);
    }

    @Override
    public void a(@NonNull final Context context, @NonNull final String url, @NonNull final ImageView imageView, int maxWidth) {
        // thumbnail(0.5f) first shows this same request at half size while the full image loads.
        // The custom target replaces Glide's default setter, so every bitmap it receives, the
        // thumbnail included, is wrapped in a drawable with an 8-pixel corner radius.
        Glide.with(context).asBitmap().override(180, 180).centerCrop().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(maxWidth).load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                (drawable).setCornerRadius(8);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void b(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // GIFs skip the disk cache and get HIGH priority in Glide's request queue.
        Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH).load(url).into(imageView);
    }

    private GlideImageLoader() {

    }

    public static GlideImageLoader getInstance() {
        // The instance is created once under the class lock; the outer check skips locking on
        // later calls.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
