/*
 * Builds a wrap-content TextView showing the label in white 20sp text. It uses FrameLayout layout
 * params, so it is meant to be added to a FrameLayout.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TextViewFactory {

    public static TextView createTextView(Context context, String label) {
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(label);
        // A size given without a unit is taken as scaled pixels (sp), so the text follows the
        // user's font scale.
        textView.setTextSize(20);
        textView.setTextColor(Color.WHITE);
        return textView;
    }
}
