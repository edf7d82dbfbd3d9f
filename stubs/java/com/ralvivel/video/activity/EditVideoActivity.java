package com.ralvivel.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the video editor screen: it does not edit; it returns the "url" input as the edited
 * video in the "url" list [video, cover, cover], the cover being the first frame saved as a JPEG
 * (or the video itself when no frame can be read).
 */
public class EditVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String video = getIntent().getStringExtra("url");
        String cover = saveFirstFrame(video);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video);
        paths.add(cover != null ? cover : video);
        paths.add(cover != null ? cover : video);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("url", paths));
        finish();
    }

    private String saveFirstFrame(String video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
