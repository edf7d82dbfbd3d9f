/*
 * Holds one ranking-list response: an envelope with an int status code, a message, a request id
 * and a long time, plus a list of DataBean entries. Each DataBean carries one item's prices,
 * coupon details, sales counts and ranking position. Every field is private and reached only
 * through a plain getter and setter pair, with no checks or derived values, so whatever fills an
 * instance decides what it holds. Fields that are never set keep Java defaults: 0 for numbers and
 * null for strings and for the data list.
 */
package com.example.my.myapplication.duamai.bean;

import java.util.List;

public class RankingListBean {

    /**
     * code defaults to 0 when never set, so a reader of the bean cannot tell an absent code from a
     * literal 0.
     */
    private int code;
    private String msg;
    private String requestId;
    /**
     * time is a long here, while the time fields inside DataBean are strings, so comparing them
     * needs a conversion first.
     */
    private long time;
    /**
     * data stays null until setData is called, so callers iterating it need a null check.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so entries can be created on their own without an enclosing
     * RankingListBean instance.
     */
    public static class DataBean {

        private int activityType;
        /**
         * Prices, rates and amounts are kept as strings, not numbers, so arithmetic or ordering
         * needs parsing first. For example, "10".compareTo("9.9") is negative, so a plain string
         * sort puts 10 before 9.9.
         */
        private String actualPrice;
        private String commissionRate;
        private int commissionType;
        private String couponConditions;
        /**
         * Coupon start and end times are stored as raw strings, and nothing here parses them or
         * checks that the end comes after the start.
         */
        private String couponEndTime;
        private String couponLink;
        private String couponPrice;
        /**
         * couponReceiveNum and couponTotalNum are independent ints, and nothing here keeps the
         * received count at or below the total.
         */
        private int couponReceiveNum;
        private String couponStartTime;
        private int couponTotalNum;
        private String createTime;
        /**
         * dailySales, monthSales and twoHoursSales are separate counters, and none is derived from
         * another.
         */
        private int dailySales;
        private String desc;
        private String dtitle;
        private String estimateAmount;
        /**
         * goodsId is a String while id is an int, so the two identifiers cannot be compared
         * directly.
         */
        private String goodsId;
        private String guideName;
        private int hotPush;
        private int hzQuanOver;
        private int id;
        private String imgs;
        private String mainPic;
        private int monthSales;
        private int newRankingGoods;
        private String originalPrice;
        private int quanMLink;
        /**
         * ranking is only stored; the order of the data list is whatever order it was filled in,
         * not sorted by this value.
         */
        private int ranking;
        private String sellerId;
        private int shopType;
        private String title;
        private int twoHoursSales;
        /**
         * hotPush, hzQuanOver, newRankingGoods, quanMLink, shopType and yunfeixian are plain ints,
         * and nothing here limits them to particular values.
         */
        private int yunfeixian;

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public int getCommissionType() {
            return commissionType;
        }

        public void setCommissionType(int commissionType) {
            this.commissionType = commissionType;
        }

        public String getCouponConditions() {
            return couponConditions;
        }

        public void setCouponConditions(String couponConditions) {
            this.couponConditions = couponConditions;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public String getCouponLink() {
            return couponLink;
        }

        public void setCouponLink(String couponLink) {
            this.couponLink = couponLink;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getCouponReceiveNum() {
            return couponReceiveNum;
        }

        public void setCouponReceiveNum(int couponReceiveNum) {
            this.couponReceiveNum = couponReceiveNum;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public int getCouponTotalNum() {
            return couponTotalNum;
        }

        public void setCouponTotalNum(int couponTotalNum) {
            this.couponTotalNum = couponTotalNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDailySales() {
            return dailySales;
        }

        public void setDailySales(int dailySales) {
            this.dailySales = dailySales;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDtitle() {
            return dtitle;
        }

        public void setDtitle(String dtitle) {
            this.dtitle = dtitle;
        }

        public String getEstimateAmount() {
            return estimateAmount;
        }

        public void setEstimateAmount(String estimateAmount) {
            this.estimateAmount = estimateAmount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGuideName() {
            return guideName;
        }

        public void setGuideName(String guideName) {
            this.guideName = guideName;
        }

        public int getHotPush() {
            return hotPush;
        }

        public void setHotPush(int hotPush) {
            this.hotPush = hotPush;
        }

        public int getHzQuanOver() {
            return hzQuanOver;
        }

        public void setHzQuanOver(int hzQuanOver) {
            this.hzQuanOver = hzQuanOver;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public int getMonthSales() {
            return monthSales;
        }

        public void setMonthSales(int monthSales) {
            this.monthSales = monthSales;
        }

        public int getNewRankingGoods() {
            return newRankingGoods;
        }

        public void setNewRankingGoods(int newRankingGoods) {
            this.newRankingGoods = newRankingGoods;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getQuanMLink() {
            return quanMLink;
        }

        public void setQuanMLink(int quanMLink) {
            this.quanMLink = quanMLink;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTwoHoursSales() {
            return twoHoursSales;
        }

        public void setTwoHoursSales(int twoHoursSales) {
            this.twoHoursSales = twoHoursSales;
        }

        public int getYunfeixian() {
            return yunfeixian;
        }

        public void setYunfeixian(int yunfeixian) {
            this.yunfeixian = yunfeixian;
        }
    }
}
