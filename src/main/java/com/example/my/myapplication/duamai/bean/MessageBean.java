/*
 * A read-only inbox message that can travel in an Intent or Bundle as a Parcelable. writeToParcel
 * writes its seven text fields in a fixed order, and the protected constructor, reached through
 * CREATOR, reads them back in that same order to rebuild the message. Apart from smsMsg, which has
 * a setter, the shown code sets fields only when reading from a parcel.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the user's inbox. Passed to MessageDetailActivity as the "bean" extra.
 */
public class MessageBean implements Parcelable {

    private String title;
    private String smsMsg;
    private String smsType;
    private String readTime;
    private String url;
    private String goodsid;
    private String goodstitle;

    public String getTitle() {
        return title;
    }

    public String getSmsMsg() {
        return smsMsg;
    }

    public void setSmsMsg(String smsMsg) {
        this.smsMsg = smsMsg;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getUrl() {
        return url;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "title='" + title + '\'' +
                ", smsMsg='" + smsMsg + '\'' +
                ", smsType='" + smsType + '\'' +
                ", readTime='" + readTime + '\'' +
                ", url='" + url + '\'' +
                ", goodsid='" + goodsid + '\'' +
                ", goodstitle='" + goodstitle + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, because a parcel
        // carries no field names. Swapping two lines would, for example, put the url into readTime
        // when the message is rebuilt.
        dest.writeString(this.title);
        dest.writeString(this.smsMsg);
        dest.writeString(this.smsType);
        dest.writeString(this.readTime);
        dest.writeString(this.url);
        dest.writeString(this.goodsid);
        dest.writeString(this.goodstitle);
    }

    /**
     * Leaves every field null, so every getter returns null until the fields are filled.
     */
    public MessageBean() {
    }

    protected MessageBean(Parcel in) {
        this.title = in.readString();
        this.smsMsg = in.readString();
        this.smsType = in.readString();
        this.readTime = in.readString();
        this.url = in.readString();
        this.goodsid = in.readString();
        this.goodstitle = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to unparcel messages. newArray
     * supplies typed arrays of them.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
