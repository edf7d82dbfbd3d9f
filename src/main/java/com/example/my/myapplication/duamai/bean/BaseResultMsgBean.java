package com.example.my.myapplication.duamai.bean;

/**
 * Server answer {result, msg} of the voucher uploads: 1 success, -2 logged out, -1 failed with msg.
 */
public class BaseResultMsgBean {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
