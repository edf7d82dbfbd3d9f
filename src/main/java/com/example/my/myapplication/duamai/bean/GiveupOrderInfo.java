/*
 * Holds one order record as nine private fields with getters and setters and nothing else. It has
 * no constructor logic, no parsing, no equality override and no Parcelable support, so values come
 * back exactly as they were set.
 */
package com.example.my.myapplication.duamai.bean;

public class GiveupOrderInfo {

    /**
     * Times and amounts (buytime, removetime, price, backmoney) are kept as Strings. Any numeric
     * or date handling is left to whoever reads them, and an unset field stays null.
     */
    private String buytime;
    private String goodstitle;
    private String removetime;
    private String tradeNo;
    private String goodsimg;
    private String price;
    private String goodsid;
    /**
     * This is the only numeric field. Its int codes are not interpreted anywhere in this class,
     * and it defaults to 0 when never set.
     */
    private int removetype;
    private String backmoney;

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public void setGoodsimg(String goodsimg) {
        this.goodsimg = goodsimg;
    }

    public String getRemovetime() {
        return removetime;
    }

    public void setRemovetime(String removetime) {
        this.removetime = removetime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public int getRemovetype() {
        return removetype;
    }

    public void setRemovetype(int removetype) {
        this.removetype = removetype;
    }

    public String getBackmoney() {
        return backmoney;
    }

    public void setBackmoney(String backmoney) {
        this.backmoney = backmoney;
    }
}
