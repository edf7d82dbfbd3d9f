package com.example.my.myapplication.duamai.bean;

/**
 * One transfer of promotion earnings: order number, amount and date.
 */
public class ToVpayRecord {

    private String orderNumber;
    private String money;
    private String dateText;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getMoney() {
        return money;
    }

    public String getDateText() {
        return dateText;
    }
}
