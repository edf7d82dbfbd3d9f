/*
 * Supplies the pages of the launch screen's ViewPager in one of two modes. Guide mode shows the
 * four bundled launch images as full-screen ImageViews. Ad mode shows a single page that loads the
 * primary ad image from the advert base URL and, if a secondary ad has an image, swaps to it after
 * the primary ad's show time. Page views are created lazily and cached in imageViews by position,
 * so pages must be instantiated in increasing order for the cache to fill. Taps on the last guide
 * page go to the IntCallback from setListener, while ad taps and countdowns go to the
 * NavigationActivity.
 */
package com.example.my.myapplication.duamai.adapter;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.NavigationActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AdBean;
import com.example.my.myapplication.duamai.listener.IntCallback;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Cache of created page views, indexed by page position. destroyItem only detaches a view, so
     * a revisited page reuses its cached view.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Guide page images. The array's length also sets the page count in guide mode.
     */
    private int[] pagerDrawables = new int[]{R.drawable.launch_pager1, R.drawable.launch_pager2, R.drawable.launch_pager3, R.drawable.launch_pager4};
    private NavigationActivity activity;
    private boolean isGuide;
    private IntCallback listener;
    private int screenWidth;
    private int screenHeight;
    private AdBean primaryAd;
    private AdBean secondaryAd;

    public AdPagerAdapter(NavigationActivity activity, boolean isGuide, AdBean primaryAd, AdBean secondaryAd) {
        this.activity = activity;
        this.isGuide = isGuide;
        screenWidth = DensityUtils.getScreenWidth(this.activity);
        screenHeight = DensityUtils.getScreenHeight(this.activity);
        this.primaryAd = primaryAd;
        this.secondaryAd = secondaryAd;
    }

    @Override
    public int getCount() {
        // Four pages in guide mode, one in ad mode.
        return isGuide ? pagerDrawables.length : 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged instead of
        // keeping the existing items.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps it in imageViews, so instantiateItem can add the same view
        // back later.
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built only when position is the next uncached index. For example, with
        // pages 0 and 1 cached, position 2 builds a view, while position 1 reuses its cached one.
        if (position == imageViews.size()) {
            ImageView imageView = createPageView(container);
            if (!isGuide) {
                // Without a primary ad image, the page shows the local logo sized to the screen.
                if (primaryAd == null || TextUtils.isEmpty(primaryAd.getUrl())) {
                    Glide.with(activity).load(R.drawable
                            .icon_logo).override(screenWidth, screenHeight).into(imageView);
                } else {
                    // The primary image is clickable only when the ad carries a click target.
                    if (!TextUtils.isEmpty(primaryAd.getClickip())) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.skipWithClip(primaryAd.getClickip());
                            }
                        });
                    }
                    // Ad images load from the application's advert base URL plus the ad's relative
                    // url, with a logo placeholder shown while loading.
                    Glide.with(activity).load(SampleApplicationLike.mInstance.getAdvertUrl() + primaryAd.getUrl())
                            .override(screenWidth, screenHeight)
                            .placeholder(R.drawable.icon_logo2).into(imageView);
                }
                // A secondary ad with an image gets a timed switch. Otherwise, a primary ad with
                // an image only starts its own skip countdown.
                if (!(secondaryAd == null || TextUtils.isEmpty(secondaryAd.getUrl()))) {
                    Handler handler = new Handler();
                    // after the first ad's show time, switch to the second ad
                    final Runnable switchAd = new Runnable() {
                        @Override
                        public void run() {
                            // Skips the switch if the activity is finishing or, on API 17 and up
                            // where isDestroyed exists, already destroyed, because Glide cannot
                            // load into a destroyed activity.
                            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                                return;
                            }
                            activity.showCopyright();
                            // The countdown restarts with the secondary ad's own show time, and
                            // the click listener is replaced so taps go to the secondary ad's
                            // target.
                            activity.showSkipCountdown(secondaryAd.getShowtime());
                            Glide.with(activity).load(SampleApplicationLike.mInstance.getAdvertUrl() + secondaryAd.getUrl())
                                    .override(screenWidth, screenHeight)
                                    .placeholder(R.drawable.icon_logo2).into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.skipWithClip(secondaryAd.getClickip());
                                }
                            });
                        }
                    };
                    // Show time is in seconds and is scaled to milliseconds, so a primary show
                    // time of 3 posts the switch after 3000 ms. With no primary ad, the delay is a
                    // fixed 4000 ms.
                    handler.postDelayed(switchAd, primaryAd != null ? primaryAd.getShowtime() * 1000 : 4000L);
                    // When the page view leaves the window while the activity is finishing, the
                    // pending switch is cancelled so it does not run after the screen closes.
                    imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if (activity.isFinishing()) {
                                handler.removeCallbacks(switchAd);
                            }
                        }
                    });
                }else if (!(primaryAd == null || TextUtils.isEmpty(primaryAd.getUrl()))){
                    activity.showSkipCountdown(primaryAd.getShowtime());
                }
            } else {
                // Guide mode loads the bundled image for this position, sized to the screen.
                Glide.with(activity).load(pagerDrawables[position]).override(screenWidth, screenHeight).into(imageView);
            }
            imageViews.add(imageView);
            // Only the last guide page (index 3 of the four images) gets this adapter as its click
            // listener. In ad mode the only position is 0, so this check does not match there.
            if (position == pagerDrawables.length - 1) {
                imageView.setOnClickListener(this);
            }
        }
        // addView throws if the view still has a parent, so reuse relies on destroyItem having
        // detached the cached view first.
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    private ImageView createPageView(ViewGroup container) {
        return createImageView();
    }

    private ImageView createImageView() {
        // Each page is a full-size ImageView with center-crop scaling.
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reports the value 3 to the listener when the last guide page is tapped. Nothing happens
        // if no listener was set.
        if (listener != null) {
            listener.onSelect(3);
        }
    }
}
