package com.example.my.myapplication.duamai.bean;

/**
 * A goods that can be exchanged for V-diamonds. state: 0 not yet online (startOnlineTime),
 * 1 on sale, 2 sold out, -1 off the shelf; img is a comma separated list, detail is HTML.
 */
public class GoodsExchangeBean {

    private int vid;
    private String goodsTitle;
    private String nowMoney;
    private String price;
    private int lastNum;
    private int num;
    private String gurl;
    private String rule;
    private String detail;
    private String img;
    private int state;
    private String startOnlineTime;

    public int getVid() {
        return vid;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getNowMoney() {
        return nowMoney;
    }

    public String getPrice() {
        return price;
    }

    public int getLastNum() {
        return lastNum;
    }

    public int getNum() {
        return num;
    }

    public String getGurl() {
        return gurl;
    }

    public String getRule() {
        return rule;
    }

    public String getDetail() {
        return detail;
    }

    public String getImg() {
        return img;
    }

    public int getState() {
        return state;
    }

    public String getStartOnlineTime() {
        return startOnlineTime;
    }
}
