package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.g.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture selector's option chain (obfuscated member names); w(requestCode) opens
 * the selection screen, a(position, list) the preview.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private List<LocalMedia> selected;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** loadImageEngine */
    public PictureSelectionModel a(a_2 engine) {
        PictureSelector.imageEngine = engine;
        return this;
    }

    /** maxSelectNum */
    public PictureSelectionModel d(int max) {
        maxSelectNum = max;
        return this;
    }

    /** minSelectNum */
    public PictureSelectionModel e(int min) {
        minSelectNum = min;
        return this;
    }

    /** imageSpanCount (not used: the stand-in lists files in one column) */
    public PictureSelectionModel j(int count) {
        return this;
    }

    /** A boolean option of the chain; the stand-in has nothing it switches. */
    public PictureSelectionModel o(boolean value) {
        return this;
    }

    /** selectionMedia: files shown as already ticked */
    public PictureSelectionModel a(List<LocalMedia> media) {
        selected = media;
        return this;
    }

    /** forResult: the result comes back to onActivityResult under requestCode */
    public void w(int requestCode) {
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME, mimeType);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        if (selected != null) {
            intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(selected));
        }
        selector.activity.startActivityForResult(intent, requestCode);
    }

    /** openExternalPreview: shows the file at position of media */
    public void a(int position, List<LocalMedia> media) {
        if (media == null || media.isEmpty()) {
            return;
        }
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_PREVIEW, new ArrayList<>(media));
        intent.putExtra(PictureSelectorActivity.EXTRA_POSITION, position);
        selector.activity.startActivity(intent);
    }
}
