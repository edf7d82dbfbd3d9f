/*
 * Holds the five float totals of the promotion earnings page. There are getters only and no
 * setters, and each total is 0 unless set.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * Totals of the promotion earnings page.
 */
public class OweMoneyBean {

    private float groupAmount;
    private float amount;
    private float freezeMoney;
    private float drawmoney;
    private float balance;

    public float getGroupAmount() {
        return groupAmount;
    }

    public float getAmount() {
        return amount;
    }

    public float getFreezeMoney() {
        return freezeMoney;
    }

    public float getDrawmoney() {
        return drawmoney;
    }

    public float getBalance() {
        return balance;
    }
}
