/*
 * Shows one image full screen. launch puts the image path into the intent under "path", and
 * onCreate inflates the layout and calls loadPicture, which reads that extra back and hands it to
 * Glide. A spinner stays visible until Glide reports success or failure; a failure also shows a
 * toast and closes the screen. Tapping the image closes it as well.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.PhotoView;

/**
 * 查看大图的Activity
 */

public class PictureShowActivity extends AppCompatActivity implements View.OnClickListener{
    private PhotoView photoView;
    private ProgressBar progressBar;

    /**
     * 启动查看大图的Activity
     * @param path 大图的地址
     */
    public static void launch(Context context, String path){
        // The key "path" must match the one loadPicture reads; any caller that builds its own
        // intent has to use the same key.
        Intent intent = new Intent(context, PictureShowActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        loadPicture();
    }

    /**
     * 加载大图
     */
    private void loadPicture(){
        String path = this.getIntent().getStringExtra("path");
        photoView = (PhotoView) findViewById(R.id.picture_dialog_image);
        photoView.enable();
        photoView.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.picture_dialog_progress);
        // The image is requested at the screen's width and height, and dontAnimate turns off the
        // transition, so the decoded image appears in the PhotoView without a fade.
        Glide.with(this).load(path)
                .override(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this))
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, which leaves Glide to update the target in its
                    // usual way. The listener only hides the spinner, and on failure it also shows
                    // the toast and finishes the activity.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.show("大图加载失败，请稍后重试");
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
    }

    /**
     * Only the PhotoView registers this activity as its click listener, so any tap on the image
     * ends the screen.
     */
    @Override
    public void onClick(View v) {
        this.finish();
    }
}
