package com.luck.picture.lib.config;

/**
 * Stand-in for the picture selector's PictureMimeType: the media kinds a selection may show and the
 * video test on a mime type.
 */
public final class PictureMimeType {
    public static final int ALL = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private PictureMimeType() {
    }

    /** ofAll: images and videos */
    public static int a() {
        return ALL;
    }

    /** eqVideo */
    public static boolean d(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
