/*
 * Pages a list of image URLs in a ViewPager and reports the tapped page's index to an IntCallback
 * set through setListener. The first instantiateItem call that finds the cache short inflates a
 * page for every URL at once and starts a Glide load of each URL at the given width and height.
 * Later calls only retag and attach the cached View, and destroyItem only detaches it, so pages
 * keep their loaded images across swipes.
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
import com.example.my.myapplication.duamai.listener.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter3 extends PagerAdapter implements View.OnClickListener {

    private List<View> views;
    private IntCallback listener;
    private Context context;
    private List<String> urls;
    private int width;
    private int height;

    public ImagePagerAdapter3(Context context, List<String> urls,
                              int width, int height) {
        this.urls = urls;
        this.context = context;
        this.width = width;
        this.height = height;
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // All pages are built in one pass, so after the first call views.size() equals urls.size()
        // and this branch is skipped for every valid position.
        if (position >= views.size()) {
            int count = urls.size();
            for (int i = 0; i < count; i++) {
                View view = createView(container);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                        .load(urls.get(i))
                        .override(width, height))
                        .into(imageView);
                views.add(view);
                view.setOnClickListener(this);
            }
        }
        // The tag is set on each attach and read back in onClick as the page index passed to the
        // listener.
        views.get(position).setTag(position);
        container.addView(views.get(position));
        return views.get(position);
    }

    private View createView(ViewGroup container) {
        View view = createItemView();
        return view;
    }

    private View createItemView() {
        View view = View.inflate(context, R.layout.view_image_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Match-parent size with FIT_XY stretches every image to fill the page whatever its aspect
        // ratio.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored. The Integer cast relies on instantiateItem having
        // tagged the view.
        if (listener != null) {
            listener.onSelect((Integer) v.getTag());
        }
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged re-instantiate every page, which here reattaches
     * the cached Views instead of building new ones.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
