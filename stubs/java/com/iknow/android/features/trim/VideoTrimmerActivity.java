package com.iknow.android.features.trim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the video trimmer library's screen (obfuscated member names): it does not trim; it
 * returns the input video path unchanged in the "url" extra.
 */
public class VideoTrimmerActivity extends Activity {
    private static final String VIDEO_PATH_KEY = "video-file-path";

    /** call: opens the trimmer for videoPath, result under requestCode */
    public static void a(Activity from, String videoPath, int requestCode) {
        Intent intent = new Intent(from, VideoTrimmerActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, videoPath);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("url", getIntent().getStringExtra(VIDEO_PATH_KEY)));
        finish();
    }
}
