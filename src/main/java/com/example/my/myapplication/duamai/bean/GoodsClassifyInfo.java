package com.example.my.myapplication.duamai.bean;

/**
 * A goods category: its id and display name.
 */
public class GoodsClassifyInfo {

    private int classid;
    private String classname;

    public int getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
