/*
 * Holds one goods activity record as loose fields with getters and setters, and carries it between
 * Android components through a Parcel. Most counts and amounts are kept as strings, while type,
 * status and the four time values are numeric, and getLastNumInt is the only accessor that
 * converts anything. writeToParcel and the Parcel constructor handle the same sixteen fields in
 * the same order, and CREATOR hands the constructor to the system so it can rebuild single
 * instances or arrays. A field added later has to go in at the same position in both methods.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiviInfo implements Parcelable {

    private String goodsid;
    private String userid;
    private String username;
    private String goodstitle;
    /**
     * Kept as text. getLastNumInt is the way to read it as a number.
     */
    private String lastNum;
    private String num;
    private String price;
    private String costmoney;
    private int goodsType;
    private String img;
    private String discount;
    private int status;
    private long systime;
    private long sellDate;
    private long lastOrderDateline;
    private long lapseTime;//倒计时的时间

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getLastNum() {
        return lastNum;
    }

    /**
     * Parses lastNum with Integer.valueOf and returns 0 on any exception. For example, "12" gives
     * 12, while null, "", " 12" (valueOf does not trim) and "3000000000" (beyond int range) all
     * give 0. A stored "0" and an unparsable value therefore look the same to callers.
     */
    public int getLastNumInt() {
        try {
            int i = Integer.valueOf(lastNum);
            return i;
        } catch (Exception ignored) {
        }
        return 0;
    }

    public void setLastNum(String lastNum) {
        this.lastNum = lastNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSystime() {
        return systime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }

    public long getSellDate() {
        return sellDate;
    }

    public void setSellDate(long sellDate) {
        this.sellDate = sellDate;
    }

    public long getLastOrderDateline() {
        return lastOrderDateline;
    }

    public void setLastOrderDateline(long lastOrderDateline) {
        this.lastOrderDateline = lastOrderDateline;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields for logging. String values are wrapped in single quotes and
        // numbers are not, so a null string prints as 'null'.
        return "ActiviInfo{" +
                "goodsid='" + goodsid + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", goodstitle='" + goodstitle + '\'' +
                ", lastNum='" + lastNum + '\'' +
                ", num='" + num + '\'' +
                ", price='" + price + '\'' +
                ", costmoney='" + costmoney + '\'' +
                ", goodsType=" + goodsType +
                ", img='" + img + '\'' +
                ", discount='" + discount + '\'' +
                ", status=" + status +
                ", systime=" + systime +
                ", sellDate=" + sellDate +
                ", lastOrderDateline=" + lastOrderDateline +
                ", lapseTime=" + lapseTime +
                '}';
    }

    public long getLapseTime() {
        return lapseTime;
    }

    public void setLapseTime(long lapseTime) {
        this.lapseTime = lapseTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is eight strings, an int, two strings, an int, then four longs. Parcel
        // stores no field names, so the constructor must read exactly this sequence, and any shift
        // moves values into the wrong fields without an error.
        dest.writeString(this.goodsid);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.goodstitle);
        dest.writeString(this.lastNum);
        dest.writeString(this.num);
        dest.writeString(this.price);
        dest.writeString(this.costmoney);
        dest.writeInt(this.goodsType);
        dest.writeString(this.img);
        dest.writeString(this.discount);
        dest.writeInt(this.status);
        dest.writeLong(this.systime);
        dest.writeLong(this.sellDate);
        dest.writeLong(this.lastOrderDateline);
        dest.writeLong(this.lapseTime);
    }

    /**
     * Leaves every string null and every number 0, to be filled through the setters.
     */
    public ActiviInfo() {
    }

    /**
     * Reads back the sequence written by writeToParcel. A string that was written as null comes
     * back as null.
     */
    protected ActiviInfo(Parcel in) {
        this.goodsid = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.goodstitle = in.readString();
        this.lastNum = in.readString();
        this.num = in.readString();
        this.price = in.readString();
        this.costmoney = in.readString();
        this.goodsType = in.readInt();
        this.img = in.readString();
        this.discount = in.readString();
        this.status = in.readInt();
        this.systime = in.readLong();
        this.sellDate = in.readLong();
        this.lastOrderDateline = in.readLong();
        this.lapseTime = in.readLong();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<ActiviInfo> CREATOR = new Creator<ActiviInfo>() {
        @Override
        public ActiviInfo createFromParcel(Parcel source) {
            return new ActiviInfo(source);
        }

        @Override
        public ActiviInfo[] newArray(int size) {
            return new ActiviInfo[size];
        }
    };
}
