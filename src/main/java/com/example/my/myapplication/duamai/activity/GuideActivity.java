/*
 * Shows a paged guide screen whose pager adapter depends on the integer "type" extra. The two
 * static starters put 10 or 11 into that extra before launching. A launch without the extra falls
 * back to 0 and gets the plain guide adapter.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.GuidePagerAdapter;
import com.example.my.myapplication.duamai.adapter.ScoreGuidePagerAdapter;
import com.example.my.myapplication.duamai.view.ImageViewPager;

public class GuideActivity extends AppCompatActivity {
    /**
     * Default when the "type" extra is absent; it is private, so outside callers pick a guide only
     * through the two static starters or a raw extra.
     */
    private static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GUIDE_FIRST = 10;
    public static final int TYPE_GUIDE_SECOND = 11;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide);
        ImageViewPager imageViewPager = (ImageViewPager) findViewById(R.id.view_pager);

        // Values other than 0, 10 and 11 match no branch, so no adapter is set and the pager stays
        // empty.
        int type = getIntent().getIntExtra("type", TYPE_DEFAULT);
        if (type == TYPE_DEFAULT) {
            imageViewPager.setAdapter(this, new GuidePagerAdapter(this, imageViewPager.getViewPager()),
                    null, 0, false);
        } else if (type == TYPE_GUIDE_FIRST) {
            // Both 10 and 11 use the same adapter class; the only difference between the two
            // branches is the type value handed to it.
            imageViewPager.setAdapter(this, new ScoreGuidePagerAdapter(this, imageViewPager.getViewPager(), type),
                    null, 0, false);
        } else if (type == TYPE_GUIDE_SECOND) {
            imageViewPager.setAdapter(this, new ScoreGuidePagerAdapter(this, imageViewPager.getViewPager(), type),
                    null, 0, false);
        }
    }

    public static void startFirstGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", TYPE_GUIDE_FIRST);
        context.startActivity(intent);
    }

    public static void startSecondGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", TYPE_GUIDE_SECOND);
        context.startActivity(intent);
    }
}
