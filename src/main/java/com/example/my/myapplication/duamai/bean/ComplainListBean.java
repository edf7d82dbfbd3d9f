/*
 * Carries one complaint record with getters and setters and is Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor move all eight fields in
 * the same order, with the isTrail flag packed into a single byte. getContent builds a string with
 * one red-highlighted segment. It reads no field of the bean, so its result depends only on its
 * arguments.
 */
package com.example.my.myapplication.duamai.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ComplainListBean implements Parcelable {

    private String appealid;
    private String tousername;
    private String lastdate;
    private String appealusername;
    private int state;
    private int trialid;
    private String goodstitle;
    private boolean isTrail;

    public ComplainListBean() {
    }

    public String getAppealid() {
        return appealid;
    }

    public void setAppealid(String appealid) {
        this.appealid = appealid;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public String getAppealusername() {
        return appealusername;
    }

    public void setAppealusername(String appealusername) {
        this.appealusername = appealusername;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Joins content, key and lastContent, then colors only the key part. The span runs from
     * content.length() up to content.length() + key.length(), with the end exclusive. For content
     * "Order ", key "123" and lastContent " closed", the text is "Order 123 closed" and indices 6
     * to 9 turn red. A null content or key throws NullPointerException at length(). A null
     * lastContent just appends the text "null".
     */
    public SpannableString getContent(String content, String key , String lastContent){
        String fContent = content + key + lastContent;
        SpannableString spannableString = new SpannableString(fContent);//文本
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), content.length()
                , (content.length() + key.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//关键字为红色

        return spannableString;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public boolean isTrail() {
        return isTrail;
    }

    @Override
    public String toString() {
        return "ComplainListBean{" +
                "appealid='" + appealid + '\'' +
                ", tousername='" + tousername + '\'' +
                ", lastdate='" + lastdate + '\'' +
                ", appealusername='" + appealusername + '\'' +
                ", state=" + state +
                ", trialid=" + trialid +
                ", goodstitle='" + goodstitle + '\'' +
                ", isTrail=" + isTrail +
                '}';
    }

    public void setTrail(boolean trail) {
        isTrail = trail;
    }

    public int getTrialid() {
        return trialid;
    }

    public void setTrialid(int trialid) {
        this.trialid = trialid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appealid);
        dest.writeString(this.tousername);
        dest.writeString(this.lastdate);
        dest.writeString(this.appealusername);
        dest.writeInt(this.state);
        dest.writeInt(this.trialid);
        dest.writeString(this.goodstitle);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isTrail ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. The String and int slots must
     * stay aligned with the writer, or every later read returns the wrong value.
     */
    protected ComplainListBean(Parcel in) {
        this.appealid = in.readString();
        this.tousername = in.readString();
        this.lastdate = in.readString();
        this.appealusername = in.readString();
        this.state = in.readInt();
        this.trialid = in.readInt();
        this.goodstitle = in.readString();
        // Any non-zero byte turns back into true, so the 1/0 written above round-trips exactly.
        this.isTrail = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ComplainListBean> CREATOR = new Parcelable.Creator<ComplainListBean>() {
        @Override
        public ComplainListBean createFromParcel(Parcel source) {
            return new ComplainListBean(source);
        }

        @Override
        public ComplainListBean[] newArray(int size) {
            return new ComplainListBean[size];
        }
    };
}
