/*
 * Holds one address as plain fields for screens to read and edit through getters and setters. All
 * fields are non-transient, so the whole object, including its on-screen state, travels when
 * serialized.
 */
package com.example.my.myapplication.duamai.bean;

import java.io.Serializable;

/**
 * A shipping address of the user. isDefault 1 marks the default address; selected is the
 * choice made in a list on screen. Passed between screens as the Serializable "data" extra.
 */
public class AddressBean implements Serializable {

    /**
     * addressId has a getter but no setter here, so code using this class cannot change it.
     */
    private String addressId;
    private String realName;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * An int left unset is 0, so an address read without this value counts as not default.
     */
    private int isDefault;
    /**
     * Since selected is not transient, a copy passed as an extra keeps the selection it had when
     * sent.
     */
    private boolean selected;

    public String getAddressId() {
        return addressId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Any int is accepted, and nothing here limits the value to 0 or 1.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
