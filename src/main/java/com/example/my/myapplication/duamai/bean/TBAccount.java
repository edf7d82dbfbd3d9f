/*
 * Holds an account string together with two order strings, each stored and returned as given
 * through a getter and setter.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * 淘宝账号实体
 */


public class TBAccount {
    /**
     * The two order fields are independent, and both stay null until set.
     */
    private String taobaoOrder1;
    private String taobaoOrder2;
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTaobaoOrder1() {
        return taobaoOrder1;
    }

    public void setTaobaoOrder1(String taobaoOrder1) {
        this.taobaoOrder1 = taobaoOrder1;
    }

    public String getTaobaoOrder2() {
        return taobaoOrder2;
    }

    public void setTaobaoOrder2(String taobaoOrder2) {
        this.taobaoOrder2 = taobaoOrder2;
    }
}
