/*
 * Feeds a view pager with one image page per media entry, each loaded from a remote path. On the
 * first request that falls outside the view cache, every page view is inflated at once. Each view
 * picks its scale type from width and height encoded in the file name and is loaded through Glide.
 * Both setters clear the cache and notify, and getItemPosition returns POSITION_NONE, so the pager
 * drops its old pages and the views are built again from the new list.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener{
    private Context context;

    private List<VFanShowBean.MediasBean> medias;
    /**
     * Page views, index-matched to medias, built all at once on first use after each list change and then reused.
     */
    private List<View> views;

    public ImagePagerAdapter(Context context, List<VFanShowBean.MediasBean> medias) {
        this.context = context;
        this.medias = medias;
        views = new ArrayList<>();
    }

    /**
     * Replaces the held list reference, unlike updateMedias, which copies the new entries into the
     * list already held.
     */
    public void setMedias(List<VFanShowBean.MediasBean> medias) {
        this.medias = medias;
        views.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Empties and refills the list object the adapter already holds, so any other code holding
     * that same list sees the new contents.
     */
    public void updateMedias(List<VFanShowBean.MediasBean> medias) {
        this.medias.clear();
        this.medias.addAll(medias);
        views.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // A position past the cache means the cache was cleared or never filled, so views are
        // built for every media entry, not just this position.
        if (position >= views.size()) {
            for (int i=0, length = medias.size(); i < length; i++) {
                View view = View.inflate(context, R.layout.view_image_pager, null);
                ImageView imageView = view.findViewById(R.id.imageView);
                imageView.setLayoutParams(new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // File names of the form prefix_width_height.ext carry the image size. For example
                // "a_300_900.jpg" gives width 300 and height 900, with the extension cut off at
                // the first dot.
                if (medias.get(i).getPath().contains("_")) {
                    String[] paths = medias.get(i).getPath().split("_");
                    if (paths.length>2) {
                        float width = TextFormatUtils.parseFloat(paths[1]);
                        float height = TextFormatUtils.parseFloat(paths[2].split("\\.")[0]);
                        float value =  height/width;

                        // Ratio 900/300 = 3.0 exceeds 1.7777778 (16/9), so a tall image is cropped
                        // to fill the page, while shorter ones are fitted whole. Paths without at
                        // least three parts keep the layout's default scale type.
                        if (value  >1.7777778F) {   //屏幕比例
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                }

                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                        .load(SampleApplicationLike.mInstance.getVShowUrl() + medias.get(i).getPath())
                        .placeholder(R.drawable.favorite_empty_view)).error(R.drawable.favorite_empty_view)).into(imageView);
                views.add(view);
                view.setOnClickListener(this);
            }
        }

        // The tag is reset to the position on every instantiation, so a click handler can read
        // which page was tapped.
        views.get(position).setTag(position);
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager discard all current pages on
        // notifyDataSetChanged, which matches the cache being cleared in the setters.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View view) {
    }
}
