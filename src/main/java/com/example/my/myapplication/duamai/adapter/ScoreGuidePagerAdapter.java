/*
 * Shows a four-page full-screen image guide in a ViewPager, choosing one of two image sets by the
 * type passed in. A type of 10 picks the taobao score images, and any other value picks the jd
 * value images. instantiateItem builds pages lazily, caches them in views and tags each with its
 * index. Tapping a page advances to the next one, and tapping the last finishes the hosting
 * Activity. destroyItem only detaches cached pages, and they are reattached when revisited.
 */
package com.example.my.myapplication.duamai.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.listener.IntCallback;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreGuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private List<View> views = new ArrayList<>();
    private IntCallback listener;
    private int[] taobaoScoreImages = new int[]{R.drawable.guide_taobao_score01, R.drawable.guide_taobao_score02,
            R.drawable.guide_taobao_score03, R.drawable.guide_taobao_score04};
    private int[] jdValueImages = new int[]{R.drawable.jd_value0, R.drawable.jd_value1,
            R.drawable.jd_value2, R.drawable.jd_value3};
    private ViewPager viewPager;
    /**
     * Fixed at construction; 10 selects taobaoScoreImages and any other value selects
     * jdValueImages.
     */
    private int type;
    private int screenWidth, screenHeight;

    public ScoreGuidePagerAdapter(Context context, ViewPager viewPager, int type) {
        this.context = context;
        this.viewPager = viewPager;
        this.type = type;
        screenWidth = DensityUtils.getScreenWidth(this.context);
        screenHeight = DensityUtils.getScreenHeight(this.context);
    }

    @Override
    public int getCount() {
        // Both arrays hold four drawables, so the count is 4 either way.
        return type == 10 ? taobaoScoreImages.length : jdValueImages.length;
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
        // The page is built only when it is next after the cached ones, which relies on positions
        // being requested in increasing order.
        if (position == views.size()) {
            View page = createPage(position);
            views.add(page);
            page.setTag(position);
            page.setOnClickListener(this);
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    private View createPage(int position) {
        View view = buildPage(position);
        return view;
    }

    private View buildPage(final int position) {
        View view = View.inflate(context, R.layout.view_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Uses the same type test as getCount, so the image index stays within the array the count
        // came from.
        if (type == 10) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(taobaoScoreImages[position])
                    .override(screenWidth, screenHeight))
                    .into(imageView);
        } else {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(jdValueImages[position])
                    .override(screenWidth, screenHeight))
                    .into(imageView);
        }
        return view;
    }

    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            // The last page is found from getCount(), so with four images a tap on index 3
            // finishes the Activity and taps on 0 to 2 move one page on. If the context is not an
            // Activity, a tap on the last page does nothing.
            if (position == getCount() - 1) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                viewPager.setCurrentItem(position + 1);
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
