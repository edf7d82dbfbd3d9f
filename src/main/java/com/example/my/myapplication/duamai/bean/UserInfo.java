package com.example.my.myapplication.duamai.bean;

import android.text.TextUtils;

/**
 * The profile details of the user: sex ("1" male, "2" female), birth year and month, province
 * and occupation label (1-based). Empty or "0" means not set.
 */
public class UserInfo {

    private String sex;
    private String year;
    private String month;
    private String province;
    private String label;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The sex as shown in the profile; "未选择" when not set.
     */
    public String getSexString() {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "未选择";
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * True when every field is set.
     */
    public boolean isLegal() {
        return isSet(sex) && isSet(year) && isSet(month) && isSet(label) && !TextUtils.isEmpty(province);
    }

    private static boolean isSet(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }
}
