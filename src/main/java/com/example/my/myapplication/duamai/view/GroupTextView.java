/*
 * Builds a label-value row from an inflated layout: init inflates the children into this
 * horizontal, vertically centred row, keeps the left and right text views, and copies android:text
 * from the XML attributes onto the left one; the setters and the getter then read and write those
 * two views.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

/**
 * Settings/profile row: a label on the left (android:text in the layout, or setLeftViewText), a
 * value on the right and an arrow.
 */
public class GroupTextView extends LinearLayout {

    private TextView leftView;
    private TextView rightView;

    public GroupTextView(Context context) {
        super(context);
        init(context, null);
    }

    public GroupTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GroupTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_group_text, this, true);
        leftView = findViewById(R.id.group_text_left);
        rightView = findViewById(R.id.group_text_right);
        if (attrs != null) {
            // Asks only for android:text, so index 0 of the array is that attribute; the array is
            // recycled right after the read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence label = a.getText(0);
            a.recycle();
            // Without android:text the left view keeps the text from the inflated layout.
            if (label != null) {
                leftView.setText(label);
            }
        }
    }

    public void setLeftViewText(String text) {
        leftView.setText(text);
    }

    public void setRightTextView(String text) {
        rightView.setText(text);
    }

    /**
     * The text shown on the right.
     */
    public String getRightTextView() {
        // Converts the shown CharSequence to a String, so callers get its current text rather than
        // the view's text object.
        return rightView.getText().toString();
    }
}
