/*
 * Glide transformation that shrinks images to about 200 pixels wide. compressBitmap encodes the
 * bitmap to JPEG and reads its size with a bounds-only decode. It then decodes the same bytes
 * again with a sample size taken from the width ratio. All instances are equal and share one cache
 * key.
 */
package com.example.my.myapplication.duamai.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class ThumbnailTransformation extends BitmapTransformation {

    private static final String ID = "com.example.my.myapplication.duamai.api.ThumbnailTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public ThumbnailTransformation(Context ctx) {
    }

    /**
     * The class id is added to the digest, so this transformation gets its own Glide disk cache
     * key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbnailTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        try {
            return compressBitmap(bitmap, 200);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int reqW) throws IOException {
        // 先压缩为JPEG，超过1MB时降低质量
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Uses an integer KB count. A JPEG must be over 1024 KB before it is re-encoded at quality
        // 50; for example 1,100,000 bytes gives 1074.
        if ((baos.toByteArray().length / 1024) > 1 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // 此时仅仅解码图片的边距信息
        Bitmap bitmap1 = BitmapFactory.decodeStream(bais, null, opt);

        int wRatio = 1;//设置宽缩放比例
        // 缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if(opt.outWidth>reqW){
            // Example: a 1000-pixel-wide image with reqW 200 gives a ratio of 5. The decoder
            // rounds inSampleSize down to a power of two, so 4 is used and the result is 250
            // pixels wide. reqW must be positive or the division fails.
            wRatio = opt.outWidth/reqW;
        }
        if (wRatio < 1)
            wRatio = 1;

        opt.inJustDecodeBounds = false;
        opt.inSampleSize = wRatio;
        ByteArrayInputStream bais2 = new ByteArrayInputStream(baos.toByteArray());
        bitmap1 = BitmapFactory.decodeStream(bais2, null, opt);
        bais2.close();
        baos.close();
        return bitmap1;
    }
}
