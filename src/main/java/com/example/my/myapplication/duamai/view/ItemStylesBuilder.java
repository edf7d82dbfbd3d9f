/*
 * Collects up to four ItemStyle values through chained with* calls and turns them into an
 * ItemStyles. Each with* call creates a new ItemStyle from its five arguments and replaces any
 * earlier value for that slot. build() fills every slot still unset with a hidden grey default
 * style.
 */
package com.example.my.myapplication.duamai.view;

import androidx.annotation.ColorInt;

/**
 * 用来构建各处ItemStyles对象
 */
public class ItemStylesBuilder {
    private ItemStyle first;
    private ItemStyle second;
    private ItemStyle third;
    private ItemStyle fourth;

    public ItemStylesBuilder() {

    }

    /**
     * Returns this so calls can be chained, for example new
     * ItemStylesBuilder().withFirst(...).withThird(...).build().
     */
    public ItemStylesBuilder withFirst(boolean isVisible, @ColorInt int color, float bd, float horizontalSpacing, float verticalSpacing) {
        this.first = new ItemStyle(isVisible, color, bd, horizontalSpacing, verticalSpacing);
        return this;
    }

    public ItemStylesBuilder withSecond(boolean isVisible, @ColorInt int color, float bd, float horizontalSpacing, float verticalSpacing) {
        this.second = new ItemStyle(isVisible, color, bd, horizontalSpacing, verticalSpacing);
        return this;
    }

    public ItemStylesBuilder withThird(boolean isVisible, @ColorInt int color, float bd, float horizontalSpacing, float verticalSpacing) {
        this.third = new ItemStyle(isVisible, color, bd, horizontalSpacing, verticalSpacing);
        return this;
    }

    public ItemStylesBuilder withFourth(boolean isVisible, @ColorInt int color, float bd, float horizontalSpacing, float verticalSpacing) {
        this.fourth = new ItemStyle(isVisible, color, bd, horizontalSpacing, verticalSpacing);
        return this;
    }

    public ItemStyles build() {
        // One default instance is shared by every empty slot. With only withFirst called, slots
        // two to four all point at the same invisible 0xFF666666 style.
        ItemStyle defaultItem = new ItemStyle(false, 0xFF666666, 0, 0, 0);
        // The defaults are written back into the builder, so a second build() returns the same
        // style objects again.
        this.first = this.first == null ? defaultItem : this.first;
        this.second = this.second == null ? defaultItem : this.second;
        this.third = this.third == null ? defaultItem : this.third;
        this.fourth = this.fourth == null ? defaultItem : this.fourth;
        return new ItemStyles(this.first, this.second, this.third, this.fourth);
    }
}
