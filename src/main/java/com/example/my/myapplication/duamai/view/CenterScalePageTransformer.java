/*
 * Scales and shifts every ViewPager page by how far its center sits from the pager's center, so
 * the centered page is drawn full size and its neighbours shrink and slide toward it. The offset
 * is measured from the current layout and scroll, and the position argument is not used.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CenterScalePageTransformer implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    private int pageOffsetPx;
    public CenterScalePageTransformer(Context contex){
        pageOffsetPx = dpToPx(contex,180);
    }

    private static int dpToPx(Context context, float dp){
        return (int) (dp*(context.getResources().getDisplayMetrics().density)+0.5f);
    }

    @Override
    public void transformPage(View page, float position) {
        if(viewPager==null)viewPager = (ViewPager)page.getParent();

        // Page center minus pager center, damped by 0.38 and normalised by pager width; e.g. width
        // 1000, page one full width to the right: 1000 * 0.38 / 1000 = 0.38, so scale 0.62 and
        // shift -0.38 * 180dp.
        float transformPos = (page.getLeft() - viewPager.getScrollX()+page.getMeasuredWidth()/2 - viewPager.getMeasuredWidth()/2) *0.38f /
                viewPager.getMeasuredWidth();

        float scaleFactor = 1-Math.abs(transformPos);

        // Pages far enough away to give a scale of zero or less keep whatever transform they last
        // had.
        if(scaleFactor>0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-pageOffsetPx*transformPos);
        }
    }
}
