/*
 * Holds one award record and moves it between Android components as a Parcel. The record has seven
 * String fields: title, award, cashback amount, join id, goods title, award time and user id. The
 * only constructor reads from a Parcel, so instances are normally obtained through CREATOR, and
 * setters can change fields afterwards. writeToParcel and that constructor handle the seven
 * strings in the same order.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersuisiteInfo implements Parcelable{


    /**
    "award": "京东红包",
     "title": "幸运大放送,大额京东红包免费送！",
     "cashbackAmount": "200",
     "joinid": "25022",
     "goodsTitle": "enjoy youth 重庆红提 400g",
     */
    private String title;
    private String award;
    private String cashbackAmount;
    private String joinid;
    private String goodsTitle;
    private String awardTime;
    private String userId;

    /**
     * Reads the seven strings in the exact order writeToParcel writes them. Reordering either side
     * swaps values between fields without any error, because all seven slots have the same type.
     */
    protected PersuisiteInfo(Parcel in) {
        title = in.readString();
        award = in.readString();
        cashbackAmount = in.readString();
        joinid = in.readString();
        goodsTitle = in.readString();
        awardTime = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(award);
        parcel.writeString(cashbackAmount);
        parcel.writeString(joinid);
        parcel.writeString(goodsTitle);
        parcel.writeString(awardTime);
        parcel.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(String cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public String getJoinid() {
        return joinid;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }


    /**
     * Returns the same object as the public CREATOR field. Referring to CREATOR declared below is
     * fine, because a static method can only run after the class's static fields have been
     * initialised.
     */
    public static Creator<PersuisiteInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<PersuisiteInfo> CREATOR = new Creator<PersuisiteInfo>() {
        @Override
        public PersuisiteInfo createFromParcel(Parcel in) {
            return new PersuisiteInfo(in);
        }

        @Override
        public PersuisiteInfo[] newArray(int size) {
            return new PersuisiteInfo[size];
        }
    };
}
