/*
 * Holds one shared post: its text, buyer details, goods details, media paths, type codes and like
 * and view counts. Every field is reached through getters and setters, but several accessor names
 * differ from the field they touch. getMediaList works on medias, getGoodstitle on goodsTitle and
 * getJoinid on joinId. Because of this, a mapper working by accessor names sees different property
 * names than one working by field names. The class implements Serializable, and so does
 * MediasBean, so a bean that holds media entries can be written through Java serialization.
 */
package com.example.my.myapplication.duamai.bean;

import java.io.Serializable;
import java.util.List;

public class VFanShowBean implements Serializable {
    /**
     * dateline is a long, while costMoney and price are strings, so numeric use of the money
     * values needs parsing.
     */
    private long dateline;
    private String content; // 晒单内容

    private String buyerName;
    private String goodsTitle;

    private String img; // 商品图片
    private String price;

    private String faceImg; // 头像
    private int buyerUid; // 商品的分享者uid
    private String goodsId;
    private int joinId; // 分享者的参团ID
    private int postType;
    private String gifImg;
    /**
     * Exposed through getMediaList and setMediaList, which return and store this list reference
     * directly without copying it.
     */
    private List<MediasBean> medias;
    private int showType;
    private boolean fromOrder; // 标记是否是来自订单
    private String detailUrl; // 详情跳转地址
    private int videoId;
    private String costMoney;


    /**
     * Reads state, which is declared further down; Java allows a field to be used before its
     * declaration line inside the class body.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int state;

    public boolean isFromOrder() {
        return fromOrder;
    }

    public void setFromOrder(boolean fromOrder) {
        this.fromOrder = fromOrder;
    }

    public String getCostMoney() {
        return costMoney;
    }
    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }


    public int getPostType() {
        return postType;
    }
    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getVideoId() {
        return videoId;
    }
    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public long getDateline() {
        return dateline;
    }
    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getGifImg() {
        return gifImg;
    }
    public void setGifImg(String gifImg) {
        this.gifImg = gifImg;
    }

    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public List<MediasBean> getMediaList() {
        return medias;
    }
    public void setMediaList(List<MediasBean> mediaList) {
        this.medias = mediaList;
    }

    public String getBuyerName() {
        return buyerName;
    }
    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public int getBuyerUid() {
        return buyerUid;
    }
    public void setBuyerUid(int buyerUid) {
        this.buyerUid = buyerUid;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceImg() {
        return faceImg;
    }
    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodstitle() {
        return goodsTitle;
    }
    public void setGoodstitle(String goodstitle) {
        this.goodsTitle = goodstitle;
    }

    /**
     * isLikes is an int, not a boolean, so callers test its value rather than treating it as a
     * flag.
     */
    public int getIsLikes() {
        return isLikes;
    }
    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }

    public int getJoinid() {
        return joinId;
    }
    public void setJoinid(int joinid) {
        this.joinId = joinid;
    }

    public int getLikes() {
        return likes;
    }
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getShowType() {
        return showType;
    }
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getViews() {
        return views;
    }
    public void setViews(int views) {
        this.views = views;
    }

    /**
     * These three counters default to 0 when not set, so an unfilled bean shows zero likes and
     * views.
     */
    private int isLikes; // 是否点赞过
    private int likes; // 点赞总数
    private int views; // 浏览数

    // 晒单内的图片
    public static class MediasBean implements Serializable{
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }


}
