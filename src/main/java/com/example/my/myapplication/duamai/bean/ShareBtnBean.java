package com.example.my.myapplication.duamai.bean;

/**
 * A button of the share sheet: the string resource of its name and the drawable of its icon.
 */
public class ShareBtnBean {

    private int name;
    private int icon;

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
