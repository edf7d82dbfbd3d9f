package com.example.my.myapplication.duamai.bean;

/**
 * One change of the V-diamond balance: when (seconds), why, and by how much (negative when spent).
 */
public class VDiamondsRecordBean {

    private long dateline;
    private String describe;
    private int value;

    public long getDateline() {
        return dateline;
    }

    public String getDescribe() {
        return describe;
    }

    public int getValue() {
        return value;
    }
}
