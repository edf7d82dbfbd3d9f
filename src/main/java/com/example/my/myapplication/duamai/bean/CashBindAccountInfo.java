/*
 * Describes one bound withdrawal account: id, name, uId, payType, bankType, account and phone,
 * three ...Str companions, an ID card number with its own ...Str companion, and the isidcode flag.
 * All thirteen values are strings, so writeToParcel and the Parcel constructor simply write and
 * read thirteen strings in field order, and CREATOR connects the constructor to Android's Parcel
 * machinery. Nothing validates a field or derives one field from another. Whatever was set, null
 * included, is carried through unchanged.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现账户绑定信息实体类
 */

public class CashBindAccountInfo implements Parcelable {


    /**
     * Fields come in pairs such as name and nameStr, or account and accountStr. The class stores
     * both values independently and never fills one from the other.
     */
    private String id;
    private String name;
    /**
     * Its accessors are named getuId and setuId, following the field's lowercase first letter.
     */
    private String uId;
    private String payType;
    private String bankType;
    private String account;
    private String phone;
    private String nameStr;
    private String accountStr;
    private String phoneStr;
    private String idcode;  //收款人身份证号
    private String idcodeStr;
    /**
     * This is a string, not a boolean, so it holds whatever text the setter received, including
     * null.
     */
    private String isidcode;  //是否绑定身份证号码

    /**
     * Creates an object with all thirteen strings null, to be filled through the setters.
     */
    public CashBindAccountInfo() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public String getAccountStr() {
        return accountStr;
    }

    public void setAccountStr(String accountStr) {
        this.accountStr = accountStr;
    }

    public String getPhoneStr() {
        return phoneStr;
    }

    public void setPhoneStr(String phoneStr) {
        this.phoneStr = phoneStr;
    }

    @Override
    public String toString() {
        // Lists twelve fields for logging. isidcode is not printed.
        return "CashBindAccountInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", uId='" + uId + '\'' +
                ", payType='" + payType + '\'' +
                ", bankType='" + bankType + '\'' +
                ", account='" + account + '\'' +
                ", phone='" + phone + '\'' +
                ", nameStr='" + nameStr + '\'' +
                ", accountStr='" + accountStr + '\'' +
                ", phoneStr='" + phoneStr + '\'' +
                ", idcode='" + idcode + '\'' +
                ", idcodeStr='" + idcodeStr + '\'' +
                '}';
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getIdcodeStr() {
        return idcodeStr;
    }

    public void setIdcodeStr(String idcodeStr) {
        this.idcodeStr = idcodeStr;
    }

    public String getIsidcode() {
        return isidcode;
    }

    public void setIsidcode(String isidcode) {
        this.isidcode = isidcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so the constructor must read the thirteen strings in this
        // same order. Swapping two lines would silently exchange values such as account and phone.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.uId);
        dest.writeString(this.payType);
        dest.writeString(this.bankType);
        dest.writeString(this.account);
        dest.writeString(this.phone);
        dest.writeString(this.nameStr);
        dest.writeString(this.accountStr);
        dest.writeString(this.phoneStr);
        dest.writeString(this.idcode);
        dest.writeString(this.idcodeStr);
        dest.writeString(this.isidcode);
    }

    /**
     * Mirrors writeToParcel one string at a time. A string written as null comes back as null.
     */
    protected CashBindAccountInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.uId = in.readString();
        this.payType = in.readString();
        this.bankType = in.readString();
        this.account = in.readString();
        this.phone = in.readString();
        this.nameStr = in.readString();
        this.accountStr = in.readString();
        this.phoneStr = in.readString();
        this.idcode = in.readString();
        this.idcodeStr = in.readString();
        this.isidcode = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<CashBindAccountInfo> CREATOR = new Creator<CashBindAccountInfo>() {
        @Override
        public CashBindAccountInfo createFromParcel(Parcel source) {
            return new CashBindAccountInfo(source);
        }

        @Override
        public CashBindAccountInfo[] newArray(int size) {
            return new CashBindAccountInfo[size];
        }
    };
}
