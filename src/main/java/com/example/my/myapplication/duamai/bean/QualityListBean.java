/*
 * Carries one entry of a list: product id and title, several ranking numbers, result and reason
 * text, image and link strings, money strings and user fields. It is a mutable bean that can pass
 * through an Android Parcel. It can be created empty with the public constructor and filled
 * through setters, or rebuilt from a Parcel via CREATOR. writeToParcel and the protected Parcel
 * constructor handle the same 24 values in the same order, beginning with userid, so the two must
 * change together.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityListBean implements Parcelable {
    /**
     * 返回参数	                参数含义
     * usefulUserId	    送推荐人id(有用评价)
     * rn                 评价顺序
     * activitynum	    生成号
     * goodstitle	        商品名称
     * costmoney	        辛苦费
     * checkResult      审核结果
     * handleResult     处理结果
     * img	凡是获取差评/追评/晒图 图片可能会有多个，可能为","隔开的形式
     * link	            跳转链接
     * date	            申请时间
     * reason	        失败原因
     * highEvaluateMoney  强制评价的有用评价的评价费(高评)
     * goodsid	        商品ID
     * userid	        用户id
     * key	            加密串1-key1
     * key2	            加密串2-key2
     * num	            流水号
     * haopingRank     好评排名（除去滥用的）
     * showNum         最大好评+追评个数
     * isOrder;是否有追评按钮，1是有，0是没有
     */

    private String goodsId;
    /**
     * priceRank, rn, goodsRank, packingRank, rank, recommendRank and utilityRank are ints. An
     * unset value reads as 0 and cannot be told apart from a real zero.
     */
    private int priceRank;
    private int rn;
    private String activitynum;
    private String goodstitle;
    private String reason;
    private String link;
    private String checkResult;
    /**
     * img is kept as one String. Splitting a comma-separated value into separate images is left to
     * the caller; the bean never splits it.
     */
    private String img;
    /**
     * costmoney and price are Strings, so sums or comparisons need a parse and must cope with
     * null.
     */
    private String costmoney;
    private String handleResult;
    private int goodsRank;
    private int packingRank;

    /**
     * showNum is a String here, unlike the int rank fields. Comparing it with a count therefore
     * needs a parse.
     */
    private String showNum;
    private int rank;
    private String price;
    private String goodsImg;
    private String num;

    /**
     * goodsnum is an int and num is a String. These are separate fields that each take their own
     * slot in the Parcel.
     */
    private int goodsnum;
    private String userName;
    private String lastNum;

    private int recommendRank;
    private int utilityRank;
    /**
     * userid is declared last but is the first value in the Parcel. Its position on the wire comes
     * from the write order, not from declaration order.
     */
    private String userid;
    protected QualityListBean(Parcel in) {
        userid = in.readString();
        goodsId = in.readString();

        // Strings and ints alternate irregularly in this sequence. readInt takes a fixed four
        // bytes, while readString takes a length-prefixed value, so one mismatched call shifts
        // every field after it.
        priceRank = in.readInt();
        rn = in.readInt();
        activitynum = in.readString();
        goodstitle = in.readString();
        reason = in.readString();

        link = in.readString();
        checkResult = in.readString();
        img = in.readString();
        costmoney = in.readString();
        handleResult = in.readString();

        goodsRank = in.readInt();
        packingRank = in.readInt();
        showNum = in.readString();
        rank = in.readInt();
        price = in.readString();

        goodsImg = in.readString();

        num = in.readString();
        // goodsnum is read as an int right after num is read as a String, mirroring writeToParcel.
        // Keeping these adjacent calls in step matters most where the type changes.
        goodsnum = in.readInt();
        userName = in.readString();
        lastNum = in.readString();

        recommendRank = in.readInt();
        utilityRank = in.readInt();
    }


    /**
     * The flags argument is ignored. The output depends only on the field values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // userid is written first, so the constructor must read it first as well.
        parcel.writeString(userid);
        parcel.writeString(goodsId);
        parcel.writeInt(priceRank);
        parcel.writeInt(rn);
        parcel.writeString(activitynum);
        parcel.writeString(goodstitle);
        parcel.writeString(reason);
        parcel.writeString(link);
        parcel.writeString(checkResult);
        parcel.writeString(img);

        parcel.writeString(costmoney);
        parcel.writeString(handleResult);
        parcel.writeInt(goodsRank);
        parcel.writeInt(packingRank);
        parcel.writeString(showNum);

        parcel.writeInt(rank);
        parcel.writeString(price);
        parcel.writeString(goodsImg);

        parcel.writeString(num);
        parcel.writeInt(goodsnum);
        parcel.writeString(userName);
        parcel.writeString(lastNum);
        parcel.writeInt(recommendRank);
        parcel.writeInt(utilityRank);
    }

    /**
     * Returns 0 because every value written is a plain String or int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild entries. createFromParcel delegates to
     * the protected constructor, and newArray allocates typed arrays for parceled lists.
     */
    public static final Creator<QualityListBean> CREATOR = new Creator<QualityListBean>() {
        @Override
        public QualityListBean createFromParcel(Parcel in) {
            return new QualityListBean(in);
        }

        @Override
        public QualityListBean[] newArray(int size) {
            return new QualityListBean[size];
        }
    };

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPriceRank() {
        return priceRank;
    }

    public void setPriceRank(int priceRank) {
        this.priceRank = priceRank;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getActivitynum() {
        return activitynum;
    }

    public void setActivitynum(String activitynum) {
        this.activitynum = activitynum;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(String handleResult) {
        this.handleResult = handleResult;
    }

    public int getGoodsRank() {
        return goodsRank;
    }

    public void setGoodsRank(int goodsRank) {
        this.goodsRank = goodsRank;
    }

    public int getPackingRank() {
        return packingRank;
    }

    public void setPackingRank(int packingRank) {
        this.packingRank = packingRank;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastNum() {
        return lastNum;
    }

    public void setLastNum(String lastNum) {
        this.lastNum = lastNum;
    }

    public int getRecommendRank() {
        return recommendRank;
    }

    public void setRecommendRank(int recommendRank) {
        this.recommendRank = recommendRank;
    }

    public int getUtilityRank() {
        return utilityRank;
    }

    public void setUtilityRank(int utilityRank) {
        this.utilityRank = utilityRank;
    }

    /**
     * Leaves every String null and every int 0, ready for the setters. It is declared explicitly
     * because the protected Parcel constructor removes the implicit default one.
     */
    public QualityListBean() {
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Quotes String fields with single quotes and prints ints bare. An unset link prints as
     * link='null', and an unset goodsRank prints as goodsRank=0.
     */
    @Override
    public String toString() {
        return "QualityListBean{" +
                "goodsId='" + goodsId + '\'' +
                ", priceRank=" + priceRank +
                ", rn=" + rn +
                ", activitynum='" + activitynum + '\'' +
                ", goodstitle='" + goodstitle + '\'' +
                ", reason='" + reason + '\'' +
                ", link='" + link + '\'' +
                ", checkResult='" + checkResult + '\'' +
                ", img='" + img + '\'' +
                ", costmoney='" + costmoney + '\'' +
                ", handleResult='" + handleResult + '\'' +
                ", goodsRank=" + goodsRank +
                ", packingRank=" + packingRank +
                ", showNum='" + showNum + '\'' +
                ", rank=" + rank +
                ", price='" + price + '\'' +
                ", goodsImg='" + goodsImg + '\'' +
                ", goodsnum=" + goodsnum +
                ", userName='" + userName + '\'' +
                ", lastNum='" + lastNum + '\'' +
                ", recommendRank=" + recommendRank +
                ", utilityRank=" + utilityRank +
                '}';
    }
}
