/*
 * Lays out an icon followed by a text label in a LinearLayout, with both children built in code
 * from styled attributes. The constructor reads the attributes, and initViews then creates the
 * ImageView and the TextView in that order, putting the margin on the text's left side. Later
 * calls change the selected state of the icon and the label, or replace the label from a string, a
 * resource id or an app-wide value.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

/**
 * 图标 副标题 组合类
 */
public class ImgTextGroupView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    /**
     * Drawable resource for the icon; 0 when the attribute is absent.
     */
    private int iconRes;
    private int textMargin;
    /**
     * Passed to setTextSize as sp: the styled pixels divided by density, so 30px at density 2
     * becomes 15.
     */
    private int textSize;
    private String text;
    /**
     * Null unless the attribute is set.
     */
    private ColorStateList textColor;
    public ImgTextGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgTextGroupView(Context context) {
        this(context, null);
    }

    public ImgTextGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgTextGroupView, defStyleAttr, 0);
        // Index 0 is the icon, 1 the margin, 2 the text, 3 the color and 4 the size.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    iconRes = typedArray.getResourceId(attr, 0);
                    break;
                case 1:
                    // 默认0dp，转换为px
                    int defaultMarginSizeInPix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                    // The margin is stored as pixels.
                    textMargin = typedArray.getDimensionPixelSize(attr, defaultMarginSizeInPix);
                    break;
                case 2:
                    text = typedArray.getString(attr);
                    break;
                case 4:
                    int defaultTextSizeInPix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
                    // The int cast drops fractions, so 31px at density 2 gives 15, not 15.5.
                    textSize = (int) (typedArray.getDimensionPixelSize(attr, defaultTextSizeInPix) / getResources().getDisplayMetrics().density);
                    break;
                case 3:
                    textColor = typedArray.getColorStateList(attr);
                    break;
                default:
                    break;
            }
        }

        typedArray.recycle();
        // Must run after the attributes are read, because the children take their values from
        // these fields.
        initViews();

    }

    private void initViews() {
        // 初始化图片
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(getContext());
        imageView.setImageDrawable(AppUtils.getCompatDrawable(getContext(), iconRes));
        addView(imageView, layoutParams);
        // Both children start selected, so selector drawables or color lists first show their
        // selected state.
        imageView.setSelected(true);
        // 初始化文本
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setSelected(true);
        // 先添加图片控件，再添加文本控件
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = textMargin;
        addView(textView, layoutParams);

    }

    /**
     * Changes only the icon; the label's selected state stays as it was.
     */
    public void setImgSelected(boolean checked) {
        imageView.setSelected(checked);
    }

    public void setCannotClick(int resourceId) {
        // Selection mirrors the current clickable flag, so a non-clickable view shows both
        // children unselected.
        imageView.setSelected(isClickable());
        textView.setSelected(isClickable());
        // For this one string resource, the label comes from
        // SampleApplicationLike.mInstance.preSalebtn through TextFormatUtils.nullToEmpty instead
        // of from the resource itself.
        if(resourceId == R.string.presale_wait_for_order) {
            textView.setText(TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSalebtn));
        } else {
            textView.setText(resourceId);
        }
    }

    public void setText(int id) {
        textView.setText(id);
    }
    public void setText(String text) {
        textView.setText(text);
    }
}
