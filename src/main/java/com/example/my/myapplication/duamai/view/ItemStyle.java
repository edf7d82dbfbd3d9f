package com.example.my.myapplication.duamai.view;

/**
 * Style of one item slot in ItemStyles: whether it shows, its ARGB colour, its size (bd) and its
 * horizontal and vertical spacing.
 */
public class ItemStyle {

    public final boolean isVisible;
    public final int color;
    public final float bd;
    public final float horizontalSpacing;
    public final float verticalSpacing;

    public ItemStyle(boolean isVisible, int color, float bd, float horizontalSpacing, float verticalSpacing) {
        this.isVisible = isVisible;
        this.color = color;
        this.bd = bd;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
