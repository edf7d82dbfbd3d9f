/*
 * Pages through a fixed array of image names for a ViewPager, building every page view up front
 * and keeping them in a list indexed by position. Glide loads each image from the show-goods base
 * URL plus vdrill/ plus the array entry, with one drawable as both placeholder and error image.
 * instantiateItem adds a cached view to the container and destroyItem removes it again, while the
 * cache itself keeps every view.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter2 extends PagerAdapter {

    private Context context;
    private String[] urls;
    /**
     * One view per url, filled on the first instantiateItem call, where list index equals page
     * position.
     */
    private List<View> views;

    public ImagePagerAdapter2(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the cached view for this position, which stays in the list for reuse.
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // 首次请求时一次性创建所有页面
        if (position >= views.size()) {
            // Builds all pages even though only one position was asked for; afterwards
            // views.size() equals urls.length, so the check above fails for every later position.
            for (int i = 0, count = urls.length;i < count; i++) {
                View view = View.inflate(context, R.layout.view_image_pager, null);
                ImageView imageView = view.findViewById(R.id.imageView);

                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                        .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + "vdrill/" + urls[i])
                        .placeholder(R.drawable.favorite_empty_view))
                        .error(R.drawable.favorite_empty_view))
                        .into(imageView);

                views.add(view);
            }
        }

        // The tag records the page index on the view.
        views.get(position).setTag(position);
        container.addView(views.get(position));

        return views.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged
        // and instantiate it again, which here returns the same cached views.
        return POSITION_NONE;
    }
}
