/*
 * Holds one cash withdrawal record and passes it through a Parcel. The record holds id, name,
 * time, account, bank type, amount, service charge, integral, state text, withdrawal id, failure
 * cause and two int states. id is a nullable Long while every other number is a primitive.
 * writeToParcel and the Parcel constructor handle the same thirteen values in the same order, and
 * CREATOR ties the constructor in.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 现金提现记录信息
 */

public class CashRecordInfo implements Parcelable {


    /**
     * Boxed, so it stays null on an object built with the no-argument constructor until setId is
     * called. Unboxing a null from getId into a long throws NullPointerException.
     */
    private Long id;
    private String name;
    private String postTime;
    private String account;
    private String banktype;
    /**
     * money and serviceCharge are floats, so amounts are binary approximations.
     */
    private float money;
    //手续费
    private float serviceCharge;
    /**
     * Stored here as a string, whereas CashAccountInfo keeps integral as an int.
     */
    private String integral;
    private String stateStr;
    private String withdrawalId;
    private String failureCause;
    /**
     * outState and urgentState default to 0 when never set.
     */
    private int outState;
    private int urgentState;//加急标识

    /**
     * Leaves id and every string null and the other numbers 0.
     */
    public CashRecordInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(float serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getWithdrawalId() {
        return withdrawalId;
    }

    public void setWithdrawalId(String withdrawalId) {
        this.withdrawalId = withdrawalId;
    }

    public String getFailureCause() {
        return failureCause;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public int getOutState() {
        return outState;
    }

    public void setOutState(int outState) {
        this.outState = outState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBanktype() {
        return banktype;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public int getUrgentState() {
        return urgentState;
    }

    public void setUrgentState(int urgentState) {
        this.urgentState = urgentState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An id that was never set is written as 0, like the other numeric fields.
        // After a round trip through the parcel, id is never null.
        dest.writeLong(this.id == null ? 0L : this.id);
        dest.writeString(this.name);
        dest.writeString(this.postTime);
        dest.writeString(this.account);
        dest.writeString(this.banktype);
        dest.writeFloat(this.money);
        dest.writeFloat(this.serviceCharge);
        dest.writeString(this.integral);
        dest.writeString(this.stateStr);
        dest.writeString(this.withdrawalId);
        dest.writeString(this.failureCause);
        dest.writeInt(this.outState);
        dest.writeInt(this.urgentState);
    }

    /**
     * Public, unlike the Parcel constructors of the other beans shown. It reads the long id first,
     * then the same types in the same order that writeToParcel wrote them.
     */
    public CashRecordInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.postTime = in.readString();
        this.account = in.readString();
        this.banktype = in.readString();
        this.money = in.readFloat();
        this.serviceCharge = in.readFloat();
        this.integral = in.readString();
        this.stateStr = in.readString();
        this.withdrawalId = in.readString();
        this.failureCause = in.readString();
        this.outState = in.readInt();
        this.urgentState = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<CashRecordInfo> CREATOR = new Creator<CashRecordInfo>() {
        @Override
        public CashRecordInfo createFromParcel(Parcel source) {
            return new CashRecordInfo(source);
        }

        @Override
        public CashRecordInfo[] newArray(int size) {
            return new CashRecordInfo[size];
        }
    };
}
