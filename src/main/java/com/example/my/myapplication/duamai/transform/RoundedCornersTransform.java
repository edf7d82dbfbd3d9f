/*
 * Rounds some corners of an image for Glide. transform fills a rounded-rectangle path on a pooled
 * bitmap of the source's size, painting it with a clamping shader of the source, so only the
 * inside of the path is drawn. equals, hashCode and updateDiskCacheKey all depend on radius,
 * margin and corner position, so Glide keeps results made with different settings apart.
 */
package com.example.my.myapplication.duamai.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds some corners of an image: radius in px, the image drawn
 * inset by margin px (transparent around it), and which corners are rounded.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * The prefix of the hash and of the disk cache key; it must stay unique among transformations.
     */
    private static final String ID = "com.example.my.myapplication.duamai.transform.RoundedCornersTransform";

    public enum CornerPosition {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerPosition position;

    public RoundedCornersTransform(Context context, int radius, int margin, CornerPosition position) {
        this.radius = radius;
        this.margin = margin;
        this.position = position;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // The radii come as x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. With TOP, radius 12 gives {12,12,12,12,0,0,0,0}, so the bottom corners stay
        // square.
        float b = position == CornerPosition.TOP ? 0 : r;
        Path path = new Path();
        // The rectangle is inset by margin on each side: a 200x100 bitmap with margin 4 is drawn
        // into (4,4)-(196,96).
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin),
                new float[]{r, r, r, r, b, b, b, b}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return radius == other.radius && margin == other.margin && position == other.position;
    }

    @Override
    public int hashCode() {
        // This agrees with equals, because equal settings give equal sums.
        return ID.hashCode() + radius * 1000 + margin * 10 + position.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by "12,4,TOP" for radius 12, margin 4 and TOP. Any change to a
        // setting gives a new key.
        messageDigest.update((ID + radius + "," + margin + "," + position).getBytes(Charset.forName("UTF-8")));
    }
}
