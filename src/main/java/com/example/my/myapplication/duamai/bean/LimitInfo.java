/*
 * Plain bean that carries taobaoName and lastSixOrderNo as strings through getters and setters;
 * neither field is validated or defaulted, so both stay null until set.
 */
package com.example.my.myapplication.duamai.bean;

public class LimitInfo {
    private String taobaoName;//淘宝昵称
    private String lastSixOrderNo;


    public String getTaobaoName() {
        return taobaoName;
    }

    public void setTaobaoName(String taobaoName) {
        this.taobaoName = taobaoName;
    }

    public String getLastSixOrderNo() {
        return lastSixOrderNo;
    }

    public void setLastSixOrderNo(String lastSixOrderNo) {
        this.lastSixOrderNo = lastSixOrderNo;
    }


}
