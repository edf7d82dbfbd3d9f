package com.example.my.myapplication.duamai.bean;

/**
 * The plain server answer {result, msg}; result 1 means success.
 */
public class BaseResultBean {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
