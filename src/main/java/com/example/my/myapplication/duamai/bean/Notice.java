/*
 * A home-page notice passed between components as a Parcelable, singly or in lists. writeToParcel
 * writes two ints and then four strings, and the protected constructor, reached through CREATOR,
 * reads them back in exactly that sequence.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice of the home page. type 1 is the popup notice, type 4 is not listed; url and
 * buttonName, when both set, give the popup a link button. Passed on as a Parcelable list.
 */
public class Notice implements Parcelable {

    private int id;
    private int type;
    private String title;
    private String content;
    private String url;
    private String buttonName;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getButtonName() {
        return buttonName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, type, title, content, url, buttonName. The Parcel constructor must read
        // in this same sequence, so a new field has to be added at the same place in both methods.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.buttonName);
    }

    public Notice() {
    }

    protected Notice(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.buttonName = in.readString();
    }

    /**
     * Android looks up this field by name to unparcel single notices and, through newArray, arrays
     * of them.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
