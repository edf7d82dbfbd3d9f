/*
 * Holds one goods-list entry with getters and setters, defines equality by goodsid alone, and is
 * Parcelable. equals and hashCode both depend only on goodsid. So two beans for the same goods
 * compare equal and share a hash bucket even when their prices or states differ. writeToParcel and
 * the Parcel constructor move fifteen of the sixteen fields in one shared order. singleShowCash is
 * left out of the parcel and comes back as 0.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsListBean  implements Parcelable {

    private String price;
    private int source;
    private String goodsid;
    private String goodstitle;
    private int lastnum;
    private String costmoney;
    /**
     * Here num is a String, so it travels through writeString and readString rather than writeInt.
     */
    private String num;
    private String img;
    private int singlecash;
    /**
     * Set through setSingleshowCash. It is not parcelled and not printed by toString, so its value
     * exists only on the original instance.
     */
    private int singleShowCash;
    private int nextsplituplinenum;
    private String sign;
    private int state;
    private int rank;
    private int buystate;
    private String app_version;


    public GoodsListBean() {
    }

    public String getPrice() {
        return price;
    }

    public int getSource() {
        return source;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public int getLastnum() {
        return lastnum;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public String getNum() {
        return num;
    }

    public String getImg() {
        return img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public void setLastnum(int lastnum) {
        this.lastnum = lastnum;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSinglecash() {
        return singlecash;
    }

    public void setSinglecash(int singlecash) {
        this.singlecash = singlecash;
    }

    public int getSingleShowCash() {
        return singleShowCash;
    }

    public void setSingleshowCash(int singleshowCash) {
        this.singleShowCash = singleshowCash;
    }

    public int getNextsplituplinenum() {
        return nextsplituplinenum;
    }

    public void setNextsplituplinenum(int nextsplituplinenum) {
        this.nextsplituplinenum = nextsplituplinenum;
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

    @Override
    public boolean equals(Object o) {
        // Another GoodsListBean is compared by goodsid only, and null matches null. A bean with
        // goodsid null equals another with null, but not one with "42". Anything else, including
        // null, falls through to Object.equals, which is identity and therefore false here.
        if (o instanceof GoodsListBean){
            GoodsListBean bean = (GoodsListBean) o;
            if (goodsid == null){
                return bean.goodsid == null;
            }
            return goodsid.equals(bean.goodsid);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes goodsid alone, with 0 for null, to stay consistent with equals. Changing goodsid
        // while the bean is in a HashSet or is a HashMap key leaves it under its old hash, so
        // lookups miss it.
        return goodsid == null ? 0 : goodsid.hashCode();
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
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. buystate is written before
        // rank, which differs from toString's order but matches the reader.
        dest.writeString(this.price);
        dest.writeInt(this.source);
        dest.writeString(this.goodsid);
        dest.writeString(this.goodstitle);
        dest.writeInt(this.lastnum);
        dest.writeString(this.costmoney);
        dest.writeString(this.num);
        dest.writeString(this.img);
        dest.writeInt(this.singlecash);
        dest.writeInt(this.nextsplituplinenum);
        dest.writeString(this.sign);
        dest.writeInt(this.state);
        dest.writeInt(this.buystate);
        dest.writeInt(this.rank);
        dest.writeString(this.app_version);
    }

    /**
     * Reads back in the exact write order. singleShowCash is never read, so it stays 0 on the
     * copy.
     */
    protected GoodsListBean(Parcel in) {
        this.price = in.readString();
        this.source = in.readInt();
        this.goodsid = in.readString();
        this.goodstitle = in.readString();
        this.lastnum = in.readInt();
        this.costmoney = in.readString();
        this.num = in.readString();
        this.img = in.readString();
        this.singlecash = in.readInt();
        this.nextsplituplinenum = in.readInt();
        this.sign = in.readString();
        this.state = in.readInt();
        this.buystate = in.readInt();
        this.rank = in.readInt();
        this.app_version = in.readString();
    }

    /**
     * Named CREATOR so the Parcelable mechanism can find it. It rebuilds beans through the
     * protected Parcel constructor and allocates null-filled arrays.
     */
    public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
        @Override
        public GoodsListBean createFromParcel(Parcel source) {
            return new GoodsListBean(source);
        }

        @Override
        public GoodsListBean[] newArray(int size) {
            return new GoodsListBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints every parcelled field, listing rank before buystate, and omits singleShowCash.
        return "GoodsListBean{" +
                "price='" + price + '\'' +
                ", source=" + source +
                ", goodsid='" + goodsid + '\'' +
                ", goodstitle='" + goodstitle + '\'' +
                ", lastnum=" + lastnum +
                ", costmoney='" + costmoney + '\'' +
                ", num='" + num + '\'' +
                ", img='" + img + '\'' +
                ", singlecash=" + singlecash +
                ", nextsplituplinenum=" + nextsplituplinenum +
                ", sign='" + sign + '\'' +
                ", state=" + state +
                ", rank=" + rank +
                ", buystate=" + buystate +
                ", app_version='" + app_version + '\'' +
                '}';
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
