package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.g.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture selector's entry point (obfuscated member names): opens
 * PictureSelectorActivity and reads the files it hands back.
 */
public final class PictureSelector {
    /** Image engine of the last selection chain, used by the preview. */
    static a_2 imageEngine;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    /** create */
    public static PictureSelector a(Activity activity) {
        return new PictureSelector(activity);
    }

    /** openGallery(mimeType), PictureMimeType.a() for images and videos */
    public PictureSelectionModel a(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** obtainMultipleResult: the chosen files of a selector result, empty when there are none */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> a(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = (List<LocalMedia>) data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }
}
