/*
 * Holds one entry of a cash withdrawal list (title, order id, post time, goods id, a display money
 * string and a float amount) and passes it through a Parcel. The only constructor reads from a
 * Parcel, so instances come from CREATOR rather than from a no-argument new.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 现金提现记录列表信息
 */

public class CashListRecordInfo implements Parcelable {
    /**
     * createFromParcel defers to the protected Parcel constructor. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<CashListRecordInfo> CREATOR = new Parcelable.Creator<CashListRecordInfo>() {
        @Override
        public CashListRecordInfo createFromParcel(Parcel source) {
            return new CashListRecordInfo(source);
        }

        @Override
        public CashListRecordInfo[] newArray(int size) {
            return new CashListRecordInfo[size];
        }
    };
    private String title;//标题名
    private String orderId;//订单号
    private String postTime;
    private String goodsId;
    /**
     * showMoney is display text while cashMoney is a number. Nothing here keeps the two
     * consistent.
     */
    private String showMoney;
    private float cashMoney;

    /**
     * Reads five strings and then a float, matching the order in writeToParcel.
     */
    protected CashListRecordInfo(Parcel in) {
        this.title = in.readString();
        this.orderId = in.readString();
        this.postTime = in.readString();
        this.goodsId = in.readString();
        this.showMoney = in.readString();
        this.cashMoney = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.orderId);
        dest.writeString(this.postTime);
        dest.writeString(this.goodsId);
        dest.writeString(this.showMoney);
        dest.writeFloat(this.cashMoney);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(String showMoney) {
        this.showMoney = showMoney;
    }

    /**
     * Returns the primitive field boxed as a Float, so the result is never null.
     */
    public Float getCashMoney() {
        return cashMoney;
    }

    /**
     * The argument is unboxed into a float field, so passing null throws NullPointerException. It
     * returns this, so another call can follow on the same object.
     */
    public CashListRecordInfo setCashMoney(Float cashMoney) {
        this.cashMoney = cashMoney;
        return this;
    }



}
