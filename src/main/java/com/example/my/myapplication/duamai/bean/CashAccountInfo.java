/*
 * Carries a user's cash account summary (available money, integral, isfaith, faithmaiDecimal,
 * showfaith, several counts, alpayminimum and bankminimum) plus a prompt text, and passes it
 * through a Parcel. Values are set one by one through setters and read back through getters, and
 * nothing is computed here. writeToParcel writes the ten numeric and decimal fields first and
 * prompt last, the Parcel constructor mirrors that, and CREATOR exposes the constructor to the
 * system.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户提现账户信息实体类
 */

public class CashAccountInfo implements Parcelable {


    //温馨提示
    private String prompt;
    //可用现金
    private float availableMoney;
    //积分
    private int integral;
    /**
     * These int fields stay 0 unless their setters are called, so 0 can mean either "not set" or a
     * real zero.
     */
    private int mothcount;
    private int theintegral;
    private int isfaith;
    /**
     * Stored as a string, so it keeps whatever formatting it was given. showfaith, next to it, is
     * a float.
     */
    private String faithmaiDecimal;
    private float showfaith;
    private int shcount;
    /**
     * Like bankminimum, this is a whole-number int. It is not a float like availableMoney.
     */
    private int alpayminimum;
    private int bankminimum;

    /**
     * Creates an object with null strings and zero numbers, to be filled through the setters.
     */
    public CashAccountInfo() {
    }


    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Held as a float, so amounts are binary approximations; for example, 0.1 is not stored
     * exactly.
     */
    public float getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(float availableMoney) {
        this.availableMoney = availableMoney;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getMothcount() {
        return mothcount;
    }

    public void setMothcount(int mothcount) {
        this.mothcount = mothcount;
    }

    public int getTheintegral() {
        return theintegral;
    }

    public void setTheintegral(int theintegral) {
        this.theintegral = theintegral;
    }

    public int getIsfaith() {
        return isfaith;
    }

    public void setIsfaith(int isfaith) {
        this.isfaith = isfaith;
    }

    public String getFaithmaiDecimal() {
        return faithmaiDecimal;
    }

    public void setFaithmaiDecimal(String faithmaiDecimal) {
        this.faithmaiDecimal = faithmaiDecimal;
    }

    public float getShowfaith() {
        return showfaith;
    }

    public void setShowfaith(float showfaith) {
        this.showfaith = showfaith;
    }

    public int getShcount() {
        return shcount;
    }

    public void setShcount(int shcount) {
        this.shcount = shcount;
    }

    public int getAlpayminimum() {
        return alpayminimum;
    }

    public void setAlpayminimum(int alpayminimum) {
        this.alpayminimum = alpayminimum;
    }

    public int getBankminimum() {
        return bankminimum;
    }

    public void setBankminimum(int bankminimum) {
        this.bankminimum = bankminimum;
    }

    @Override
    public String toString() {
        // Lists the ten numeric and decimal fields for logging. prompt is not included.
        return "CashAccountInfo{" +
                "availableMoney=" + availableMoney +
                ", integral=" + integral +
                ", mothcount=" + mothcount +
                ", theintegral=" + theintegral +
                ", isfaith=" + isfaith +
                ", faithmaiDecimal='" + faithmaiDecimal + '\'' +
                ", showfaith=" + showfaith +
                ", shcount=" + shcount +
                ", alpayminimum=" + alpayminimum +
                ", bankminimum=" + bankminimum +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * All fields, prompt included, are written in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.availableMoney);
        dest.writeInt(this.integral);
        dest.writeInt(this.mothcount);
        dest.writeInt(this.theintegral);
        dest.writeInt(this.isfaith);
        dest.writeString(this.faithmaiDecimal);
        dest.writeFloat(this.showfaith);
        dest.writeInt(this.shcount);
        dest.writeInt(this.alpayminimum);
        dest.writeInt(this.bankminimum);
        dest.writeString(this.prompt);
    }

    /**
     * Must read exactly what writeToParcel writes: a float, four ints, a string, a float, then
     * three ints, then the prompt string. A mismatch shifts values silently rather than failing.
     */
    protected CashAccountInfo(Parcel in) {
        this.availableMoney = in.readFloat();
        this.integral = in.readInt();
        this.mothcount = in.readInt();
        this.theintegral = in.readInt();
        this.isfaith = in.readInt();
        this.faithmaiDecimal = in.readString();
        this.showfaith = in.readFloat();
        this.shcount = in.readInt();
        this.alpayminimum = in.readInt();
        this.bankminimum = in.readInt();
        this.prompt = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<CashAccountInfo> CREATOR = new Creator<CashAccountInfo>() {
        @Override
        public CashAccountInfo createFromParcel(Parcel source) {
            return new CashAccountInfo(source);
        }

        @Override
        public CashAccountInfo[] newArray(int size) {
            return new CashAccountInfo[size];
        }
    };
}
