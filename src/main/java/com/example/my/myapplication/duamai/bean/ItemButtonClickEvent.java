package com.example.my.myapplication.duamai.bean;

/**
 * EventBus message from an order row: which action button (tag) was tapped in which row.
 */
public class ItemButtonClickEvent {

    private int tag;
    private int position;

    public ItemButtonClickEvent(int tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public int getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }
}
