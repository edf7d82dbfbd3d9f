/*
 * Raw-pixel measures on bitmaps: the byte-level match ratio of two same-size images, the share of
 * zero bytes in one image, and the height an image resource or file would have when scaled to a
 * requested width. The size helpers read only the image bounds and never load pixels.
 */
package com.example.my.myapplication.duamai.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class BitmapUtils {
    //获取两张图片的像素相似度
    public static float getPixelSimilarity(Bitmap bitmap1, Bitmap bitmap2) {
        // Null or differently sized bitmaps give 0 rather than an exception.
        if (bitmap1 == null || bitmap2 == null
                || bitmap1.getWidth() != bitmap2.getWidth()
                || bitmap1.getHeight() != bitmap2.getHeight()) {
            return 0;
        } else {
            int count = 0;
            // Height × rowBytes covers the whole pixel store, row padding included, so
            // copyPixelsToBuffer fits. Comparison is per byte, not per pixel: in ARGB_8888 a pixel
            // differing only in red still counts 3 of its 4 bytes as equal.
            ByteBuffer buffer1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
            bitmap1.copyPixelsToBuffer(buffer1);

            ByteBuffer buffer2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
            bitmap2.copyPixelsToBuffer(buffer2);

            byte[] array1 = buffer1.array();
            byte[] array2 = buffer2.array();
            int size = array1.length;
            for (int i = 0; i < size; i++) {
                if (array1[i] == array2[i]) {
                    count++;
                }
            }

            // For example, 100 equal bytes out of 400 gives 0.25.
            return (float) count / size;
        }
    }

    //获取相片的黑色区域比例
    public static float getBlackPixelRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return 0.0f;
        } else {
            int count = 0;
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
            bitmap.copyPixelsToBuffer(buffer);

            byte[] array = buffer.array();
            int size = array.length;
            for (int i = 0; i < size; i++) {
                // Zero bytes are counted, not black pixels. An opaque black ARGB_8888 pixel adds 3
                // of its 4 bytes, while a fully transparent one adds all 4.
                if (array[i] == 0) {
                    count++;
                }
            }
            return (float) count / size;
        }
    }

    public static int getResourceScaledHeight(Resources res, int resId, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        float ratio = (float) reqWidth / (float) options.outWidth;
        // The ratio is never below 1, so images are only scaled up. For example, a 200×100 source
        // with reqWidth 400 gives ratio 2 and height 200; with reqWidth 100 the ratio is clamped
        // to 1 and the height stays 100.
        ratio = ratio < 1.0f ? 1.0f : ratio;

        return (int) (options.outHeight * ratio);
    }

    /**
     * The same calculation as getResourceScaledHeight, but for an image file path.
     */
    public static int getFileScaledHeight(String pathName, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        float ratio = (float) reqWidth / (float) options.outWidth;
        ratio = ratio < 1.0f ? 1.0f : ratio;

        return (int) (options.outHeight * ratio);
    }


}
