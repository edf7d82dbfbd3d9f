/*
 * Holds one collected-goods entry as mutable fields with plain getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * move the same nineteen fields in one fixed sequence. CREATOR is what the framework calls to
 * rebuild an instance from that sequence. The isSelected flag lives only on the instance in
 * memory: it is neither parcelled nor printed by toString.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectListBean implements Parcelable {

    private String id;
    private String price;
    private String source;
    private String goodsid;
    private String goodstitle;
    private int lastnum;
    private String costmoney;
    private int num;
    private String img;
    private String sign;
    private String app_version;
    private long upTime;
    private String systemtime;
    private int nextsplituplinenum;
    private String enddate;
    private long nextsplituplinedate;
    private int state;
    private int buystate;
    private long currentTime;
    /**
     * This flag is kept only on this instance. writeToParcel skips it and the Parcel constructor
     * never reads it, so a copy rebuilt through CREATOR always starts with false.
     */
    private boolean isSelected;

    /**
     * Leaves every String null and every number 0 or 0L until the setters fill them.
     */
    public CollectListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public int getLastnum() {
        return lastnum;
    }

    public void setLastnum(int lastnum) {
        this.lastnum = lastnum;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }

    public int getNextsplituplinenum() {
        return nextsplituplinenum;
    }

    public void setNextsplituplinenum(int nextsplituplinenum) {
        this.nextsplituplinenum = nextsplituplinenum;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public long getNextsplituplinedate() {
        return nextsplituplinedate;
    }

    public void setNextsplituplinedate(long nextsplituplinedate) {
        this.nextsplituplinedate = nextsplituplinedate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBuystate() {
        return buystate;
    }

    public void setBuystate(int buystate) {
        this.buystate = buystate;
    }

    @Override
    public String toString() {
        // Prints the nineteen parcelled fields in the same order writeToParcel uses and leaves out
        // isSelected. A null String shows as 'null' inside the quotes, e.g. id='null'.
        return "CollectListBean{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", source='" + source + '\'' +
                ", goodsid='" + goodsid + '\'' +
                ", goodstitle='" + goodstitle + '\'' +
                ", lastnum=" + lastnum +
                ", costmoney='" + costmoney + '\'' +
                ", num=" + num +
                ", img='" + img + '\'' +
                ", sign='" + sign + '\'' +
                ", upTime=" + upTime +
                ", systemtime='" + systemtime + '\'' +
                ", nextsplituplinenum=" + nextsplituplinenum +
                ", enddate='" + enddate + '\'' +
                ", nextsplituplinedate=" + nextsplituplinedate +
                ", state=" + state +
                ", app_version='" + app_version + '\'' +
                ", buystate=" + buystate +
                ", currentTime=" + currentTime +
                '}';
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, only values in sequence, so the Parcel constructor must
        // read them one-for-one in this order. Adding, removing or reordering a line here without
        // the same change there shifts every later value. For example, swapping the lastnum and
        // num lines on one side only would quietly exchange those two ints. app_version is written
        // after state, not next to sign as in the field list.
        dest.writeString(this.id);
        dest.writeString(this.price);
        dest.writeString(this.source);
        dest.writeString(this.goodsid);
        dest.writeString(this.goodstitle);
        dest.writeInt(this.lastnum);
        dest.writeString(this.costmoney);
        dest.writeInt(this.num);
        dest.writeString(this.img);
        dest.writeString(this.sign);
        dest.writeLong(this.upTime);
        dest.writeString(this.systemtime);
        dest.writeInt(this.nextsplituplinenum);
        dest.writeString(this.enddate);
        dest.writeLong(this.nextsplituplinedate);
        dest.writeInt(this.state);
        dest.writeString(this.app_version);
        dest.writeInt(this.buystate);
        dest.writeLong(this.currentTime);
    }

    /**
     * Rebuilds a bean by reading the values back in exactly the order writeToParcel wrote them,
     * matching String, int and long slot by slot. isSelected is not read, so it keeps its default
     * false.
     */
    protected CollectListBean(Parcel in) {
        this.id = in.readString();
        this.price = in.readString();
        this.source = in.readString();
        this.goodsid = in.readString();
        this.goodstitle = in.readString();
        this.lastnum = in.readInt();
        this.costmoney = in.readString();
        this.num = in.readInt();
        this.img = in.readString();
        this.sign = in.readString();
        this.upTime = in.readLong();
        this.systemtime = in.readString();
        this.nextsplituplinenum = in.readInt();
        this.enddate = in.readString();
        this.nextsplituplinedate = in.readLong();
        this.state = in.readInt();
        this.app_version = in.readString();
        this.buystate = in.readInt();
        this.currentTime = in.readLong();
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The Android Parcelable mechanism looks up this static field by the name CREATOR to recreate
     * beans. createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CollectListBean> CREATOR = new Parcelable.Creator<CollectListBean>() {
        @Override
        public CollectListBean createFromParcel(Parcel source) {
            return new CollectListBean(source);
        }

        @Override
        public CollectListBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for the framework
            // to fill.
            return new CollectListBean[size];
        }
    };
}
