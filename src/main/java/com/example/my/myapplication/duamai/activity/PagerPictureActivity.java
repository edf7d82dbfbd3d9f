/*
 * A picture viewer that pages through the image paths passed in the "path" extra, starting at the
 * "position" extra (default 0). A "current/total" label is updated on every page change. With a
 * missing or empty path list, no views are looked up and nothing is shown.
 */
package com.example.my.myapplication.duamai.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PhotoPagerAdapter;

import java.util.List;

public class PagerPictureActivity extends AppCompatActivity {

    private List<String> paths;
    private ViewPager pager;
    private TextView indexText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_picture);
        loadPictures();
    }


    private void loadPictures() {
        paths = getIntent().getStringArrayListExtra("path");
        int position = getIntent().getIntExtra("position", 0);
        if (paths != null && paths.size() > 0) {
            pager = (ViewPager) findViewById(R.id.pager_picture);
            indexText = (TextView) findViewById(R.id.pager_index);
            pager.setAdapter(new PhotoPagerAdapter(this,paths));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The label is 1-based, so the first of five pictures reads "1/5".
                    indexText.setText((i+1) + "/" + paths.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The label is set directly here because no page-selected event occurs when the start
            // position is already page 0. Reading getCurrentItem reflects the page ViewPager
            // actually settled on.
            pager.setCurrentItem(position);
            indexText.setText((pager.getCurrentItem() + 1) + "/" + paths.size());
        }
    }


}
