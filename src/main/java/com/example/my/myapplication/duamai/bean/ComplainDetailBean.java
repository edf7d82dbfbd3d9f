package com.example.my.myapplication.duamai.bean;

import java.util.List;

/**
 * One entry of a complaint's history. The server fills the record fields; ComplainListFunc
 * adds a title and a content line to the first entry and the proof image URLs to each.
 */
public class ComplainDetailBean {

    private String appealusername;
    private String tousername;
    private String goodsid;
    private String goodstitle;
    private String message;
    private String proof;
    private String recordtime;
    private String result;
    private String title;
    private String content;
    private List<String> imgs;

    public String getAppealusername() {
        return appealusername;
    }

    public String getTousername() {
        return tousername;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public String getMessage() {
        return message;
    }

    public String getProof() {
        return proof;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public String getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds the content line from the text before the user name, the name and the text after it.
     */
    public void setContent(String before, String userName, String after) {
        this.content = before + userName + after;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
