/*
 * Holds four ItemStyle values in the slots first to fourth, readable either through the public
 * fields or through the getters and setters. ItemStylesBuilder creates it and fills any slot left
 * unset with a hidden default style.
 */
package com.example.my.myapplication.duamai.view;

public class ItemStyles {

    public ItemStyle first;
    public ItemStyle second;
    public ItemStyle third;
    public ItemStyle fourth;

    /**
     * References are stored as given, with no null check; build() in ItemStylesBuilder never
     * passes null.
     */
    public ItemStyles(ItemStyle first, ItemStyle second, ItemStyle third, ItemStyle fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ItemStyle getFirst() {
        return first;
    }

    public void setFirst(ItemStyle first) {
        this.first = first;
    }

    public ItemStyle getSecond() {
        return second;
    }

    public void setSecond(ItemStyle second) {
        this.second = second;
    }

    public ItemStyle getThird() {
        return third;
    }

    public void setThird(ItemStyle third) {
        this.third = third;
    }

    public ItemStyle getFourth() {
        return fourth;
    }

    public void setFourth(ItemStyle fourth) {
        this.fourth = fourth;
    }
}
