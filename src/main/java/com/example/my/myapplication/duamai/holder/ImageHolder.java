/*
 * Shows one image cell in an upload grid, with upload progress and a failure mark, and reports
 * taps to the owning ImageUploadAdapter. The adapter calls bindImage for each position, and that
 * position is remembered so onClick can report it back.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ImageUploadAdapter;
import com.example.my.myapplication.duamai.util.DensityUtils;

public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  @BindView(R.id.store_cert)
  ImageView mImg;
  @BindView(R.id.recycle_item_progress)
  ProgressBar progressBar;
  @BindView(R.id.recycle_item_fail)
  ImageView failView;
  private Context context;
  private int position;
  private ImageUploadAdapter listener;

  public ImageHolder(Context context, ImageUploadAdapter adapter, View itemView) {
    super(itemView);
    this.context = context;
    listener = adapter;
    // Unlike the home-page holders, this one binds its fields itself in the constructor, so they
    // are ready before the first bindImage.
    ButterKnife.bind(this, itemView);
  }

  /**
   * Storing position on each bind keeps click reports correct when the holder is recycled for
   * another cell.
   */
  public void bindImage(int position, String url, int uploadProgress, boolean uploadFail) {
    this.position = position;
    mImg.setOnClickListener(this);
    // Images are decoded to an 80dp square. dontAnimate stops Glide from cross-fading when a
    // recycled cell switches images.
    int viewSize = DensityUtils.dp2px(80.0F);

    // An empty or null url shows the imgupload drawable in place of a picture.
    if (!TextUtils.isEmpty(url)) {
      Glide.with(context).load(url).override(viewSize, viewSize).dontAnimate().into(mImg);
    } else {
      Glide.with(context)
          .load(R.drawable.imgupload)
          .override(viewSize, viewSize)
          .dontAnimate()
          .into(mImg);
    }

    // Only a progress above 0 shows the bar, so 0 or negative values hide it.
    if (uploadProgress > 0) {
      progressBar.setVisibility(View.VISIBLE);
      progressBar.setProgress(uploadProgress);
    } else {
      progressBar.setVisibility(View.GONE);
    }
    failView.setVisibility(uploadFail ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view) {
    // The adapter receives the position stored by the last bindImage call.
    listener.onItemClick(position);
  }
}
