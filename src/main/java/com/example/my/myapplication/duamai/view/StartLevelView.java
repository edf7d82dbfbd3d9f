/*
 * Five-star satisfaction rating built from an inflated layout of five star images and a label.
 * onFinishInflate finds the children and wires the star clicks, and each click sets level to a
 * value from 1 to 5. updateStars repaints the stars, the label text, its colour and its background
 * for a level. The child fields are only set in onFinishInflate, so updateStars needs that to have
 * run first.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatDrawableManager;

import com.example.my.myapplication.duamai.R;

/**
 * 时间星级评价
 *
 */

public class StartLevelView extends LinearLayout implements View.OnClickListener {
    /**
     * Starts at 0. A level of 0, or any value outside 1 to 5, is drawn the same as level 1: one
     * star_vector1 star and the text 非常失望.
     */
    public int level = 0;
    private ImageView oneStar, secondStar, threeStar, fourStar, fiveStar;
    private TextView levelText;

    public StartLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this layout adds the stars and label as children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_star_level, this, true);
    }

    public StartLevelView(Context context) {
        this(context, null);
    }

    public StartLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        oneStar = findViewById(R.id.star_level_one);
        secondStar = findViewById(R.id.star_level_second);
        threeStar = findViewById(R.id.star_level_three);
        fourStar = findViewById(R.id.star_level_four);
        fiveStar = findViewById(R.id.star_level_five);
        levelText = findViewById(R.id.star_text);
        // Stars react to clicks only when this layout itself is clickable; otherwise it only
        // displays a rating set through updateStars.
        if (isClickable()) {
            oneStar.setOnClickListener(this);
            secondStar.setOnClickListener(this);
            threeStar.setOnClickListener(this);
            fourStar.setOnClickListener(this);
            fiveStar.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // An id not listed leaves level unchanged, but the stars are still redrawn.
        switch (v.getId()) {
            case R.id.star_level_five:
                level = 5;
                break;
            case R.id.star_level_four:
                level = 4;
                break;
            case R.id.star_level_one:
                level = 1;
                break;
            case R.id.star_level_second:
                level = 2;
                break;
            case R.id.star_level_three:
                level = 3;
                break;
        }

        updateStars(level);
    }

    public void updateStars(int level) {
        // Stars 1 to level count as filled. At levels 4 and 5 filled stars are red, at 3 yellow,
        // and at 1 and 2 they use star_vector1. Unfilled stars use star_vector2. For example,
        // level 2 gives vector1, vector1, vector2, vector2, vector2.
        oneStar.setImageResource((level != 5 && level != 4) ? (level != 3 ? R.drawable.star_vector1 : R.drawable.star_vector_yellow) : R.drawable.star_vector_red);
        secondStar.setImageResource((level != 5 && level != 4) ? (level != 3 ? (level != 2 ? R.drawable.star_vector2 : R.drawable.star_vector1) : R.drawable.star_vector_yellow) : R.drawable.star_vector_red);
        threeStar.setImageResource((level != 5 && level != 4) ? (level != 3 ? R.drawable.star_vector2 : R.drawable.star_vector_yellow) : R.drawable.star_vector_red);
        fourStar.setImageResource((level != 5 && level != 4) ? R.drawable.star_vector2 : R.drawable.star_vector_red);
        fiveStar.setImageResource((level == 5) ? R.drawable.star_vector_red : R.drawable.star_vector2);
        levelText.setText(level == 5 ? "非常满意" : level == 4 ? "满意" : level == 3 ? "一般" : level == 2 ? "失望" : "非常失望");
        // The label colour and background follow the same three bands: gray for 1 and 2 and any
        // other value, yellow for 3, and colorPrimaryDark or red for 4 and 5.
        levelText.setTextColor(getResources().getColor((level != 5 && level != 4) ? (level != 3 ? R.color.gray : R.color.yellow) : R.color.colorPrimaryDark));
        levelText.setBackgroundDrawable(loadDrawable((level != 5 && level != 4) ? (level != 3 ? R.drawable.time_vector_gray : R.drawable.time_vector_yellow) : R.drawable.time_vector_red));
    }

    /**
     * 适配旧版本drawable
     */
    private Drawable loadDrawable(@DrawableRes int resId) {
        // From Lollipop the drawable comes from Resources. On older versions
        // AppCompatDrawableManager loads it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getResources().getDrawable(resId);
        }
        return AppCompatDrawableManager.get().getDrawable(getContext(), resId);
    }
}
