/*
 * Plain holder for one advertisement entry: url, clickip, showtime, hyperlink and describe, each
 * with a getter and setter, plus a toString that lists all five. Unlike the other beans here it
 * does not implement Parcelable, so it cannot be put into an Intent or Bundle as a Parcelable.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * 广告实体类
 */

public class AdBean {

    private String url;
    private String clickip;
    /**
     * This is the only numeric field and defaults to 0 when never set. The four strings default to
     * null.
     */
    private int showtime;
    private String hyperlink;
    private String describe;//描述

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClickip() {
        return clickip;
    }

    public void setClickip(String clickip) {
        this.clickip = clickip;
    }


    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    @Override
    public String toString() {
        return "AdBean{" +
                "url='" + url + '\'' +
                ", clickip='" + clickip + '\'' +
                ", showtime=" + showtime +
                ", hyperlink='" + hyperlink + '\'' +
                ", describe='" + describe + '\'' +
                '}';
    }

    public int getShowtime() {
        return showtime;
    }

    public void setShowtime(int showtime) {
        this.showtime = showtime;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }
}
