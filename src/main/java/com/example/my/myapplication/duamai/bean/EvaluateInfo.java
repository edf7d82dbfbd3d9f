/*
 * Plain holder for one evaluation entry: six private fields with matching getters and setters. It
 * has no constructor logic, no validation and no Parcelable support.
 */
package com.example.my.myapplication.duamai.bean;

public class EvaluateInfo {

    private int buyeruid;
    private String goodstitle;
    private String img;
    /**
     * Stored as a raw long with no unit conversion here. Its accessors are spelled getpTime and
     * setpTime.
     */
    private long pTime;
    private String content;
    private String buyer;

    public int getBuyeruid() {
        return buyeruid;
    }

    public void setBuyeruid(int buyeruid) {
        this.buyeruid = buyeruid;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getpTime() {
        return pTime;
    }

    public void setpTime(long pTime) {
        this.pTime = pTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    @Override
    public String toString() {
        // The pTime value is printed under the label "dateline", so log output shows that label,
        // not the field name.
        return "EvaluateInfo{" +
                "buyeruid=" + buyeruid +
                ", goodstitle='" + goodstitle + '\'' +
                ", img='" + img + '\'' +
                ", dateline=" + pTime +
                ", content='" + content + '\'' +
                ", buyer='" + buyer + '\'' +
                '}';
    }
}
