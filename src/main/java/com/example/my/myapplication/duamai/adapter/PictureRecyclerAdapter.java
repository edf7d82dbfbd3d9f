/*
 * Shows square thumbnails of a list of image paths in a RecyclerView and opens a viewer when one
 * is tapped. The constructor turns relative paths into full URLs once, and onBindViewHolder loads
 * each URL with Glide and wires its click handler. A single image opens PictureShowActivity with
 * that path; several open PagerPictureActivity with the whole list.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.PagerPictureActivity;
import com.example.my.myapplication.duamai.activity.PictureShowActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class PictureRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> urls;
    private int imageSize;

    public PictureRecyclerAdapter(Context context, int imageSize, List<String> urls) {
        this.context = context;
        this.urls = urls;
        this.imageSize = imageSize;
        prependBaseUrl();
    }

    private void prependBaseUrl() {
        // Only the first entry is checked, so the list is treated as all relative or all absolute,
        // and it must not be empty. For example, ["a.jpg", "b.jpg"] becomes getShowGoodsUrl() +
        // "a.jpg" and so on, in a new ArrayList that replaces the caller's list inside this
        // adapter.
        if (!urls.get(0).contains("http")) {
            List<String> newUrls = new ArrayList<>();
            for (String s : urls) {
                newUrls.add(SampleApplicationLike.mInstance.getShowGoodsUrl() + s);
            }
            urls = newUrls;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder2(createImageView(parent));
    }

    /**
     * imageSize is used for both dimensions, so thumbnails decode as squares. The placeholder
     * shows while an image loads, and the error drawable replaces a failed load.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                .load(urls.get(position))
                .override(imageSize, imageSize))
                .placeholder(R.drawable.glide_empty))
                .error(R.drawable.glide_err))
                .into(((ImageHolder2) holder).image);
        ((ImageHolder2) holder).image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone image goes to a single-picture screen. Otherwise the full list goes to a
                // pager, and the tapped position is not passed along.
                if (urls.size() < 2) {
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    intent.putExtra("path", urls.get(position));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PagerPictureActivity.class);
                    // The cast requires urls to be an ArrayList, which holds when prependBaseUrl
                    // has rebuilt it.
                    intent.putStringArrayListExtra("path", (ArrayList<String>) urls);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    private ImageView createImageView(ViewGroup parent) {
        // The inflated layout root is cast to ImageView, so view_recycler_img must have an
        // ImageView as its root.
        ImageView view = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.view_recycler_img, parent, false);
        return view;
    }

    /**
     * Holder whose item view is the ImageView itself, kept in image for binding.
     */
    class ImageHolder2 extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder2(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
