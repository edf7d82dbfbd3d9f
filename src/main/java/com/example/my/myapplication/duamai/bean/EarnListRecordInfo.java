/*
 * Holds one earning record that code fills from outside, since the class has no setters or
 * constructor of its own. Callers only read it through the getters.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * One promotion earning: type 3 is a red envelope for a goods, the others a friend's rebate.
 */
public class EarnListRecordInfo {

    private int type;
    private String describe;
    private String goodsId;
    private String goodsTitle;
    /**
     * Amounts are kept as text, so any sum or comparison has to parse them first.
     */
    private String backMoney;
    private String userName;
    /**
     * The time is kept as text exactly as received.
     */
    private String dateline;
    private String brokerage;

    public int getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public String getUserName() {
        return userName;
    }

    public String getDateline() {
        return dateline;
    }

    public String getBrokerage() {
        return brokerage;
    }
}
