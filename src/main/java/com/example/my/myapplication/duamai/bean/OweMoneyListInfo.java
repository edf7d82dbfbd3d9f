package com.example.my.myapplication.duamai.bean;

/**
 * One promotion earning: the invited user, the date and the brokerage earned.
 */
public class OweMoneyListInfo {

    private String username;
    private String dateline;
    private float brokerage;

    public String getUsername() {
        return username;
    }

    public String getDateline() {
        return dateline;
    }

    public float getBrokerage() {
        return brokerage;
    }
}
