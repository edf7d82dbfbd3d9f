/*
 * Holds three float order amounts, costmoney, price and backMoney, through plain accessors; each
 * defaults to 0.0f, and as floats they are not exact for decimals such as 0.1.
 */
package com.example.my.myapplication.duamai.bean;

public class OrderDetailInfo {

    private float costmoney;//订单金额
    private float price;//实付款项
    private float backMoney;//返利现金


    public float getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(float costmoney) {
        this.costmoney = costmoney;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(float backMoney) {
        this.backMoney = backMoney;
    }
}
