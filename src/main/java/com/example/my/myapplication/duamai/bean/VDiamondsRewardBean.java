package com.example.my.myapplication.duamai.bean;

/**
 * A goods won or exchanged with V-diamonds. state: 0 waiting for an address (until closeTime,
 * seconds), 1 waiting to be sent, 2 sent (expressName, expressNo), 3 done, -1 expired.
 * source 1 is a lucky draw, otherwise an exchange. address is "name|@|phone|@|address".
 */
public class VDiamondsRewardBean {

    private int vOrderId;
    private long orderDateline;
    private String goodsName;
    private int source;
    private int state;
    private long closeTime;
    private String address;
    private String expressName;
    private String expressNo;

    public int getVOrderId() {
        return vOrderId;
    }

    public long getOrderDateline() {
        return orderDateline;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public String getAddress() {
        return address;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }
}
