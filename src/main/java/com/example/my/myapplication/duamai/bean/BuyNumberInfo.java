package com.example.my.myapplication.duamai.bean;

/**
 * One row of the buyers list of a goods: buyer name, order number and its check flag (0-6).
 */
public class BuyNumberInfo {

    private String buyername;
    private String tradeNo;
    private String flag;

    public String getBuyername() {
        return buyername;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getFlag() {
        return flag;
    }
}
