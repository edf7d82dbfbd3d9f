/*
 * Pages through full-screen zoomable images, one PhotoView per URL, for a ViewPager. Views are all
 * built the first time the pager asks for a position beyond those already cached, each loading its
 * URL through Glide at screen size. Later requests reuse the cached view and attach it to the
 * container, while destroyItem only detaches it.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片滑动适配器
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private List<String> urls;
    private Context context;
    /**
     * Index-aligned with urls; views stay here after being detached so a page reuses the same
     * view.
     */
    private List<PhotoView> photoViews;
    private int width;
    private int height;

    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.urls = urls;
        this.context = context;
        //从工具类中获取屏幕的高宽
        this.width = DensityUtils.getScreenWidth(context);
        this.height = DensityUtils.getScreenHeight(context);
        photoViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    //每个条目会被销毁的回调
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(photoViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // On the first call photoViews is empty, so whatever position is asked for, one view per
        // URL is created and loaded.
        if (position >= photoViews.size()) {
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                PhotoView photoView = createPhotoView();
                createGlide(urls.get(i), photoView);
                photoViews.add(photoView);
            }
        }
        container.addView(photoViews.get(position));
        // The view itself is the page key, which isViewFromObject compares by identity.
        return photoViews.get(position);
    }

    private PhotoView createPhotoView() {
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return photoView;
    }

    private void createGlide(String url, PhotoView imageView) {
        // Glide decodes at screen width and height, shows glide_empty while loading and glide_err
        // if loading fails.
        Glide.with(context)
                .load(url)
                .override(width, height)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(imageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so it
        // destroys and re-instantiates them.
        return POSITION_NONE;
    }

}
