/*
 * Holds one goods list entry: an activity id and goods id, a title and image, several price
 * strings, a points requirement and a total. Most setters return void, but setTotal and
 * setMarketPrice return this, so only those two calls can be chained. toString writes every field
 * on one line for logging.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * 一拍收商品列表
 */

public class YiPaiShouGoodsListInfo {
    /**
     * activityId and goodsId are ints defaulting to 0, while every price here is a string.
     */
    private int activityId;
    /**
     * 内部价格
     */
    private String employeesPrice;
    /**
     * 商品主图
     */
    private String faceImg;
    /**
     * 商品ID
     */
    private int goodsId;
    /**
     * 商品标题
     */
    private String goodsTitle;
    /**
     * 会员价格范围
     */
    private String integralPrice;

    /**
     * 零售价
     */
    private String marketPrice;

    /**
     * 进货价
     */
    private String retailPrice;
    /**
     * 商品购买所需积分
     */
    private int sintegral;
    /**
     * total is an int with no link to the other fields; nothing here computes it.
     */
    private int total;

    public int getSintegral() {
        return sintegral;
    }

    public void setSintegral(int sintegral) {
        this.sintegral = sintegral;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getEmployeesPrice() {
        return employeesPrice;
    }

    public void setEmployeesPrice(String employeesPrice) {
        this.employeesPrice = employeesPrice;
    }

    public String getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(String integralPrice) {
        this.integralPrice = integralPrice;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns this after storing the value, so a call like info.setTotal(3).setMarketPrice("9.9")
     * sets both fields in one expression.
     */
    public YiPaiShouGoodsListInfo setTotal(int total) {
        this.total = total;
        return this;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public YiPaiShouGoodsListInfo setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
        return this;
    }

    @Override
    public String toString() {
        // Only faceImg and goodsTitle are wrapped in single quotes; prices print bare, and unset
        // string fields appear as the text null. The output starts with the label GoodsListInfo.
        return "GoodsListInfo{" +
                "activityId=" + activityId +
                ", employeesPrice=" + employeesPrice +
                ", faceImg='" + faceImg + '\'' +
                ", goodsId=" + goodsId +
                ", goodsTitle='" + goodsTitle + '\'' +
                ", integralPrice=" + integralPrice +
                ", marketPrice=" + marketPrice +
                ", retailPrice=" + retailPrice +
                ", sintegral=" + sintegral +
                ", total=" + total +
                '}';
    }
}
