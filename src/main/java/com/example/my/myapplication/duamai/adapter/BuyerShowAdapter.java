/*
 * Feeds the buyer-show RecyclerView with picked media. It shows either one video thumbnail, or a
 * list of image paths followed by an extra upload tile. BuyerShowActivity supplies the data
 * through setVideoThumb or setImagePaths. It gets the user's taps back through openPicturePicker,
 * removeMedia and reselectMedia. Each setter replaces the whole list and refreshes every row, and
 * the isSingleImage flag it sets decides both the item count and whether the upload tile appears.
 */
package com.example.my.myapplication.duamai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.BuyerShowActivity;

import java.util.ArrayList;

/**
 * 买家秀页面图片列表Adapter
 */
public class BuyerShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both as the inflation context and as the target of every click callback, so the adapter
     * only works inside this activity type.
     */
    private BuyerShowActivity activity;

    //图片是否单张
    private boolean isSingleImage;
    /**
     * The adapter owns this list; the setters copy paths into it rather than keeping the caller's
     * list.
     */
    private ArrayList<String> imagePaths;

    public BuyerShowAdapter(BuyerShowActivity activity) {
        this.activity = activity;
        this.imagePaths = new ArrayList<String>();
    }

    /**
     * Switches to single mode: the list holds only videoPath, shown as one ordinary cell with no
     * upload tile.
     */
    public void setVideoThumb(String videoPath) {
        isSingleImage = true;
        imagePaths.clear();
        this.imagePaths.add(videoPath);
        notifyDataSetChanged();
    }

    /**
     * Switches to multi mode; the caller's elements are copied in, so later changes to that list
     * are not seen until this is called again.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        isSingleImage = false;
        this.imagePaths.clear();
        this.imagePaths.addAll(imagePaths);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With nothing selected the list shows no cells at all, not even the upload tile.
        if (imagePaths.isEmpty()) return 0;
        // In multi mode one extra slot is added for the upload tile: three images give four items,
        // positions 0 to 2 for images and 3 for the tile.
        return isSingleImage ? imagePaths.size() : imagePaths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the upload tile and exists only at the last position in multi mode; everything
        // else, including the single video thumbnail, is type 2.
        if (!isSingleImage && position == getItemCount() - 1) return 1;
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_img_upload, parent, false);
            return new UploadImageHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_buyer_show_grid, parent, false);
            return new BuyerShowHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The upload tile shows a fixed drawable and opens the picker; it must not reach
        // imagePaths.get, since its position is one past the list's end.
        if (getItemViewType(position) == 1) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity).load(Integer.valueOf(R.drawable.imgupload)).dontAnimate())
                    .into(((UploadImageHolder) holder).certImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openPicturePicker();
                }
            });
        } else {
            final BuyerShowHolder buyerShowHolder = (BuyerShowHolder) holder;
            // Captured at bind time so the delete tap reports the path this cell showed.
            final String path = imagePaths.get(position);

            com.bumptech.glide.Glide.with(activity).load(path).into(buyerShowHolder.picture);
            buyerShowHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode flag is read at tap time and tells the activity whether it is
                    // removing the video or one image.
                    activity.removeMedia(isSingleImage, path);

                }
            });
            // Tapping the cell itself hands the bind-time position to the activity for
            // reselection.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 重新选择照片
                     * */
                    activity.reselectMedia(position);
                }
            });
        }
    }

    /**
     * Holder for a media cell, caching the picture, delete icon and duration views from
     * item_buyer_show_grid.
     */
    public class BuyerShowHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView picture;
        TextView duration;
        ImageView deleteButton;

        public BuyerShowHolder(View view) {
            super(view);
            this.view = view;
            picture = view.findViewById(R.id.ivPicture);
            deleteButton = view.findViewById(R.id.iv_delete);
            duration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Holder for the trailing upload tile from item_img_upload.
     */
    public class UploadImageHolder extends RecyclerView.ViewHolder {

        ImageView certImage;

        public UploadImageHolder(View itemView) {
            super(itemView);
            certImage = itemView.findViewById(R.id.store_cert);
        }
    }


}
