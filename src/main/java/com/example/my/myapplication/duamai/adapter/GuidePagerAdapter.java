/*
 * Shows a seven-page full-screen image guide in a ViewPager. Tapping a page moves to the next one,
 * and tapping the last page, or the exit button on the first, finishes the hosting Activity.
 * instantiateItem builds pages lazily, caches them in views and tags each with its index, and
 * onClick reads that tag to decide what to do. destroyItem only detaches a page, so a revisited
 * page is the same View reattached rather than rebuilt.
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

public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Cache of built pages indexed by position; entries are added in order and never removed.
     */
    private List<View> views = new ArrayList<>();
    private IntCallback listener;
    private int[] guideImages = new int[]{R.drawable.new_guide_01, R.drawable.new_guide_02, R.drawable.new_guide_03,
            R.drawable.new_guide_04, R.drawable.new_guide_05, R.drawable.new_guide_06, R.drawable.new_guide_07};
    private ViewPager viewPager;
    /**
     * Captured once in the constructor and used as the Glide override size, so each guide image is
     * decoded at full-screen size.
     */
    private int screenWidth, screenHeight;

    public GuidePagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        screenWidth = DensityUtils.getScreenWidth(this.context);
        screenHeight = DensityUtils.getScreenHeight(this.context);
    }

    @Override
    public int getCount() {
        return guideImages.length;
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
        // A page is built only when it is the next one missing from the cache, which relies on the
        // pager requesting positions in increasing order; with pages 0 and 1 cached, a request for
        // position 2 builds a new page.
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
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(guideImages[position]).override(screenWidth, screenHeight))
                .into(imageView);
        // Only the first page shows the exit button. Its String tag lets onClick tell it apart
        // from page taps, which carry Integer tags.
        if (position == 0) {
            View exitButton = view.findViewById(R.id.exit_button);
            exitButton.setOnClickListener(this);
            exitButton.setTag("exit");
            exitButton.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void onClick(View v) {
        // If the context is not an Activity, the exit tap falls through, and because its tag is
        // not an Integer nothing more happens.
        if ("exit".equals(v.getTag())) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return;
            }
        }
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            // the last guide page closes the screen
            if (position == 6) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                viewPager.setCurrentItem(position + 1);
            }
        }
    }

    /**
     * POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged, so it
     * destroys and re-instantiates them, and instantiateItem then reattaches the cached Views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
