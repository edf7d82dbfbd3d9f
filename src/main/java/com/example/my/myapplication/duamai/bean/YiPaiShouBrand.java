package com.example.my.myapplication.duamai.bean;

/**
 * A partner mall brand of the home page: its id and the name of its banner image.
 */
public class YiPaiShouBrand {

    private String id;
    private String showImg;

    public String getId() {
        return id;
    }

    public String getShowImg() {
        return showImg;
    }
}
