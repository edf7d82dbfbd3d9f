package com.cyranor.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the image editor screen: it does not edit; it hands the "image_path" input back
 * unchanged as the edited image, the one path of the "url" list (the input file is kept, whatever
 * "delete_input_file" says).
 */
public class ImageEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(getIntent().getStringExtra("image_path"));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("url", paths));
        finish();
    }
}
