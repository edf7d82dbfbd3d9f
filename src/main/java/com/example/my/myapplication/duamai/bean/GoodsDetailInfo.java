/*
 * Holds the data for one goods record as a flat, mutable bean that is read and written through its
 * getters and setters. It can be passed between Android components through the Parcelable
 * contract. writeToParcel and the protected Parcel constructor must handle the same fields in the
 * same order with the same types, because a parcel carries no field names and each read takes the
 * next value written. A few methods compute a value instead of returning a field. getPriceString
 * and getCostMoneyString build display text from price, costMoney, discount, score and isScore,
 * while isSelected, isNotCanBuy and isTrialState turn string or int codes into booleans.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Many flags and amounts are held as Strings, such as price, costMoney, isSelected, isPlabel and
 * isFaceGoods, so the derived methods either compare them with "1".equals(...) or parse them with
 * Float.parseFloat. Some near-identical names are separate fields: buystate and buyState are two
 * ints, and joinid is a String while joinId is an int. Setting one of a pair never changes the
 * other. The order in which fields are declared has no effect on parcel order; only writeToParcel
 * and the Parcel constructor fix that order.
 */
public class GoodsDetailInfo implements Parcelable {


    public String getCaveat() {
        return caveat;
    }

    public void setCaveat(String caveat) {
        this.caveat = caveat;
    }

    /**
     * Parcelled after skuNames and before payImg, and printed last by toString.
     */
    private String caveat;

    public String getSkuNames() {
        return skuNames;
    }

    public void setSkuNames(String skuNames) {
        this.skuNames = skuNames;
    }

    /**
     * Written and read as a String just before caveat, near the end of the parcel.
     */
    private String skuNames;

    /**
     * The first value written to the parcel and the first read back, so the constructor's first
     * readString always lands here.
     */
    private String id;
    private String userid;
    private String price;
    /**
     * source and sourceId are both ints, parcelled one after the other directly after price.
     */
    private int source;
    private int sourceId;
    private String goodsId;
    private String goodstitle;
    private int lastNum;
    /**
     * Holds a number as text: getPriceString parses it with Float.parseFloat, while
     * getCostMoneyString prints it unchanged.
     */
    private String costMoney;
    /**
     * Printed as-is by getPriceString and never parsed, so any text is accepted here without an
     * exception.
     */
    private String discount;
    private int num;
    private String searchDefaultExpress;
    private String orderUrl;
    /**
     * endDate, upTime, nextSplitUplineDate, systemtime, closePostTime and countDownTime are longs,
     * parcelled with writeLong and readLong. Changing the type of any of them means changing both
     * parcel methods together, or every later field is read from the wrong bytes.
     */
    private long endDate;
    private long upTime;
    /**
     * Parcelled with writeStringList and rebuilt with createStringArrayList, so after unparcelling
     * this is an ArrayList whatever list type was set. A null list comes back as null.
     */
    private List<String> img;
    private String money;
    private String detail;
    private long nextSplitUplineDate;
    private String nextSplitUplineNum;
    /**
     * The code tested by isTrialState and read by getBuystate. It is a different field from
     * buyState, declared further down, which getBuyState returns.
     */
    private int buystate;
    private long systemtime;
    private int singleCash;
    private String detailTemplate;
    private String couponhref;
    private int orderType;
    private int orderTypeId;
    private int display;
    private String taokouling;
    private String searchKeyword;
    private String shopName;
    private int searchOrderType;
    private String searchShopName;
    private String searchShopName2;
    private String searchSiteType;
    private String searchPhoto;
    /**
     * Chooses the format used by getCostMoneyString. It can be set by either setScore(boolean) or
     * setIsScore, and it is parcelled as a single byte.
     */
    private boolean isScore;
    /**
     * The text placed before 积分 in getCostMoneyString when isScore is true. Only setScore(String)
     * writes this field; the boolean overload writes isScore instead.
     */
    private String score;
    /**
     * A String, separate from the int field joinId further down; getJoinid and getJoinId return
     * different fields.
     */
    private String joinid;
    private int action;
    private long closePostTime;
    private int timePrompt;
    private long countDownTime;
    private int buyStateText;
    private String lowPrice;
    private String highPrice;
    private String loc;
    private String searchShopPhoto;
    private String searchPhotoPosition;
    /**
     * Its setter returns this, unlike every other setter in the class.
     */
    private int state;
    private String jstate;
    private int jnum;
    private String liveNum;
    private String mimg;


    /**
     * An int code, parcelled right after mimg and before warnTips.
     */
    private int isCompetitiveGoods;

    public String getWarnTips() {
        return warnTips;
    }

    public void setWarnTips(String warnTips) {
        this.warnTips = warnTips;
    }

    /**
     * 提示信息
     **/
    private String warnTips;

    /**
     * Returns the raw string; isSelected() below is the boolean view of the same field.
     */
    public String getIsSelected() {
        return isSelected;
    }

    /**
     * True only when the field is exactly "1". Null, "0", " 1" or "true" all give false. Calling
     * equals on the literal means a null field returns false instead of throwing.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Stored as a String, so both the raw value and the "1" check are available; parcelled after
     * warnTips.
     */
    private String isSelected;

    public String getIsPlabel() {
        return isPlabel;
    }

    public void setIsPlabel(String isPlabel) {
        this.isPlabel = isPlabel;
    }

    /**
     * One of the two codes that isNotCanBuy compares; it must be exactly "0" for that method to
     * return true.
     */
    private String isPlabel;

    public String getIsFaceGoods() {
        return isFaceGoods;
    }

    public void setIsFaceGoods(String isFaceGoods) {
        this.isFaceGoods = isFaceGoods;
    }

    /**
     * The other code tested by isNotCanBuy, which requires it to be exactly "1".
     */
    private String isFaceGoods;
    /**
     * A String code with no boolean helper here. isTrialState does not read it; that method looks
     * only at buystate.
     */
    private String isTrial;

    /**
     * An int parcelled directly before pstate, between isTrial and the six image strings.
     */
    private int pnum;

    /**
     * True only when isFaceGoods is "1" and isPlabel is "0". It reads both through their getters,
     * so a subclass that overrides them changes the result. For example, isFaceGoods "1" with
     * isPlabel "1" gives false, and isFaceGoods "1" with isPlabel null also gives false because
     * null never equals "0".
     */
    public boolean isNotCanBuy() {
        return "1".equals(getIsFaceGoods()) && "0".equals(getIsPlabel());
    }

    /**
     * An overload that writes the boolean isScore, exactly as setIsScore does, not the score
     * string. Java picks it by argument type: setScore(true) lands here, setScore("5") goes to the
     * String version.
     */
    public void setScore(boolean isScore) {
        this.isScore = isScore;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public String getTb_downpayment_img() {
        return tb_downpayment_img;
    }

    public void setTb_downpayment_img(String tb_downpayment_img) {
        this.tb_downpayment_img = tb_downpayment_img;
    }

    public String getTb_downpayment_seacher_img() {
        return tb_downpayment_seacher_img;
    }

    public void setTb_downpayment_seacher_img(String tb_downpayment_seacher_img) {
        this.tb_downpayment_seacher_img = tb_downpayment_seacher_img;
    }

    public String getTb_finalpayment_img() {
        return tb_finalpayment_img;
    }

    public void setTb_finalpayment_img(String tb_finalpayment_img) {
        this.tb_finalpayment_img = tb_finalpayment_img;
    }

    public String getJd_downpayment_img() {
        return jd_downpayment_img;
    }

    public void setJd_downpayment_img(String jd_downpayment_img) {
        this.jd_downpayment_img = jd_downpayment_img;
    }

    public String getJd_downpayment_seacher_img() {
        return jd_downpayment_seacher_img;
    }

    public void setJd_downpayment_seacher_img(String jd_downpayment_seacher_img) {
        this.jd_downpayment_seacher_img = jd_downpayment_seacher_img;
    }

    public String getJd_finalpayment_img() {
        return jd_finalpayment_img;
    }

    public void setJd_finalpayment_img(String jd_finalpayment_img) {
        this.jd_finalpayment_img = jd_finalpayment_img;
    }

    /**
     * Six image strings, covering down-payment, down-payment search and final-payment images for
     * both the tb and jd prefixes. They are parcelled as one block in this declared order, after
     * pstate and before labelTips.
     */
    private String tb_downpayment_img;
    private String tb_downpayment_seacher_img;
    private String tb_finalpayment_img;
    private String jd_downpayment_img;
    private String jd_downpayment_seacher_img;
    private String jd_finalpayment_img;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLabelTips() {//商品标记提示
        return labelTips;
    }

    public void setLabelTips(String labelTips) {
        this.labelTips = labelTips;
    }

    /**
     * Parcelled after the jd_finalpayment_img string and before trialId.
     */
    private String labelTips;


    public String getLastTrialNum() {
        return lastTrialNum;
    }

    public void setLastTrialNum(String lastTrialNum) {
        this.lastTrialNum = lastTrialNum;
    }

    /**
     * Kept as a String, not an int, and parcelled between trialId and courseUrl.
     */
    private String lastTrialNum;

    /**
     * Matches buystate against six fixed codes: -2 and -21 through -25. For example, buystate -23
     * gives true, while -20, -26 and 0, the default on a new instance, give false. The separately
     * named buyState field is never consulted.
     */
    public boolean isTrialState() {

        return buystate == -2 || buystate == -21 || buystate == -22 || buystate == -23 || buystate == -24 || buystate == -25;

    }

    public String getTrialId() {
        return trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    /**
     * A String, parcelled after labelTips.
     */
    private String trialId;
    public String getIsTrial() {

        return isTrial;

    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    /**
     * The last of the String block that starts with the tb images; isUpVoucher follows it in the
     * parcel.
     */
    private String courseUrl;
    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public int getPstate() {
        return pstate;
    }

    public void setPstate(int pstate) {
        this.pstate = pstate;
    }

    /**
     * An int, written right after pnum in both parcel methods.
     */
    private int pstate;

    /**
     * Leaves every field at its Java default: null for the Strings and the img list, 0 for the
     * numbers, and false for both booleans. Calling getPriceString on such an instance throws,
     * because Float.parseFloat rejects a null price.
     */
    public GoodsDetailInfo() {
    }

    public String getSearchPhotoPosition() {
        return searchPhotoPosition;
    }

    public void setSearchPhotoPosition(String searchPhotoPosition) {
        this.searchPhotoPosition = searchPhotoPosition;
    }

    public int getIsCompetitiveGoods() {
        return isCompetitiveGoods;
    }

    public void setIsCompetitiveGoods(int isCompetitiveGoods) {
        this.isCompetitiveGoods = isCompetitiveGoods;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPrice() {
        return price;
    }
    /**
     * Parses price and costMoney as floats, subtracts them, and formats the difference to two
     * decimals using the default locale; price and discount go in as raw strings. For example,
     * price "59.9", costMoney "9.9" and discount "8.5" give 50.0, and the text 下单价59.9元, two tabs,
     * 优惠50.00元, two tabs, 折扣8.5折. A null value throws NullPointerException and non-numeric text
     * throws NumberFormatException; neither is caught here.
     */
    public String getPriceString(){
        // Float subtraction can carry small binary errors. The %.2f format on the next line rounds
        // the shown value to two places, so such errors do not reach the text.
        float floatValue = Float.parseFloat(price) - Float.parseFloat(costMoney);
        return "下单价"+price+"元\t\t优惠"+String.format("%.2f", floatValue)+"元\t\t"+"折扣"+discount+"折";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this instance
     * and are parcelled later.
     */
    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public long getUpTime() {
        return upTime;
    }

    public String getDetailTemplate() {
        return detailTemplate;
    }

    public void setDetailTemplate(String detailTemplate) {
        this.detailTemplate = detailTemplate;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Reads buystate, the field with a lowercase s that isTrialState tests. getBuyState further
     * down reads a different int.
     */
    public int getBuystate() {
        return buystate;
    }

    public void setBuystate(int buystate) {
        this.buystate = buystate;
    }

    public long getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(long systemtime) {
        this.systemtime = systemtime;
    }

    public String getCouponhref() {
        return couponhref;
    }

    public void setCouponhref(String couponhref) {
        this.couponhref = couponhref;
    }

    public String getTaokouling() {
        return taokouling;
    }

    public void setTaokouling(String taokouling) {
        this.taokouling = taokouling;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getLastNum() {
        return lastNum;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public String getCostMoney() {
        return costMoney;
    }

    /**
     * When isScore is true the text is score, then 积分, then costMoney and 元; for example, score
     * "100" and costMoney "20" give 100积分20元. Otherwise ￥ comes before costMoney, giving ￥20元.
     * Nothing is parsed, so null fields print as the word null instead of throwing.
     */
    public String getCostMoneyString(){
        return  (isScore ? score + "积分" : "￥") + costMoney + "元";
    }
    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getSearchDefaultExpress() {
        return searchDefaultExpress;
    }

    public void setSearchDefaultExpress(String searchDefaultExpress) {
        this.searchDefaultExpress = searchDefaultExpress;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getNextSplitUplineDate() {
        return nextSplitUplineDate;
    }

    public void setNextSplitUplineDate(long nextSplitUplineDate) {
        this.nextSplitUplineDate = nextSplitUplineDate;
    }

    public String getNextSplitUplineNum() {
        return nextSplitUplineNum;
    }

    public void setNextSplitUplineNum(String nextSplitUplineNum) {
        this.nextSplitUplineNum = nextSplitUplineNum;
    }

    public int getSingleCash() {
        return singleCash;
    }

    public void setSingleCash(int singleCash) {
        this.singleCash = singleCash;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * The standard boolean getter for isScore; toString and writeToParcel read the field directly.
     */
    public boolean isScore() {
        return isScore;
    }

    /**
     * Has the same effect as setScore(boolean); either one can be used.
     */
    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }

    public String getScore() {
        return score;
    }

    /**
     * Sets the score text only and leaves isScore unchanged, so getCostMoneyString ignores this
     * value until isScore is true.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getSearchOrderType() {
        return searchOrderType;
    }

    public void setSearchOrderType(int searchOrderType) {
        this.searchOrderType = searchOrderType;
    }

    public String getSearchShopName() {
        return searchShopName;
    }

    public void setSearchShopName(String searchShopName) {
        this.searchShopName = searchShopName;
    }

    public String getSearchShopName2() {
        return searchShopName2;
    }

    public void setSearchShopName2(String searchShopName2) {
        this.searchShopName2 = searchShopName2;
    }

    public String getSearchPhoto() {
        return searchPhoto;
    }

    public void setSearchPhoto(String searchPhoto) {
        this.searchPhoto = searchPhoto;
    }

    public String getSearchSiteType() {
        return searchSiteType;
    }

    public void setSearchSiteType(String searchSiteType) {
        this.searchSiteType = searchSiteType;
    }

    /**
     * Returns the String field joinid; getJoinId returns the separate int joinId.
     */
    public String getJoinid() {
        return joinid;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getClosePostTime() {
        return closePostTime;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setClosePostTime(long closePostTime) {
        this.closePostTime = closePostTime;
    }

    public int getTimePrompt() {
        return timePrompt;
    }

    public void setTimePrompt(int timePrompt) {
        this.timePrompt = timePrompt;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getBuyStateText() {
        return buyStateText;
    }

    public void setBuyStateText(int buyStateText) {
        this.buyStateText = buyStateText;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getSearchShopPhoto() {
        return searchShopPhoto;
    }

    public void setSearchShopPhoto(String searchShopPhoto) {
        this.searchShopPhoto = searchShopPhoto;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns this so it can start a chain; for example, new GoodsDetailInfo().setState(2) yields
     * the instance with state 2. Every other setter returns void, so a chain cannot continue
     * through them.
     */
    public GoodsDetailInfo setState(int state) {
        this.state = state;
        return this;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    /**
     * isUpVoucher and auditState are ints, parcelled together right after courseUrl.
     */
    public int getIsUpVoucher() {
        return isUpVoucher;
    }

    public void setIsUpVoucher(int isUpVoucher) {
        this.isUpVoucher = isUpVoucher;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getBackMoneyNum() {
        return backMoneyNum;
    }

    public void setBackMoneyNum(int backMoneyNum) {
        this.backMoneyNum = backMoneyNum;
    }

    /**
     * Returns buyState, not buystate; isTrialState never looks at this value.
     */
    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public int getBuyerUid() {
        return buyerUid;
    }

    public void setBuyerUid(int buyerUid) {
        this.buyerUid = buyerUid;
    }

    public int getClassParentid() {
        return classParentid;
    }

    public void setClassParentid(int classParentid) {
        this.classParentid = classParentid;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getFinalTransactionTime() {
        return finalTransactionTime;
    }

    public void setFinalTransactionTime(int finalTransactionTime) {
        this.finalTransactionTime = finalTransactionTime;
    }

    public int getFlowingNum() {
        return flowingNum;
    }

    public void setFlowingNum(int flowingNum) {
        this.flowingNum = flowingNum;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    /**
     * Returns the int field joinId, which is independent of the String joinid behind getJoinid.
     */
    public int getJoinId() {
        return joinId;
    }

    public void setJoinId(int joinId) {
        this.joinId = joinId;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getLastOrderDateline() {
        return lastOrderDateline;
    }

    public void setLastOrderDateline(int lastOrderDateline) {
        this.lastOrderDateline = lastOrderDateline;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getNoFreeShip() {
        return noFreeShip;
    }

    public void setNoFreeShip(int noFreeShip) {
        this.noFreeShip = noFreeShip;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public int getRepeatBuyDay() {
        return repeatBuyDay;
    }

    public void setRepeatBuyDay(int repeatBuyDay) {
        this.repeatBuyDay = repeatBuyDay;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getSearchOtherExpress() {
        return searchOtherExpress;
    }

    public void setSearchOtherExpress(String searchOtherExpress) {
        this.searchOtherExpress = searchOtherExpress;
    }

    public int getSellDate() {
        return sellDate;
    }

    public void setSellDate(int sellDate) {
        this.sellDate = sellDate;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    /**
     * The only double field; it is parcelled with writeDouble and read back with readDouble.
     */
    public double getSingleServiceMoney() {
        return singleServiceMoney;
    }

    public void setSingleServiceMoney(double singleServiceMoney) {
        this.singleServiceMoney = singleServiceMoney;
    }

    public int getSingleShowCash() {
        return singleShowCash;
    }

    public void setSingleShowCash(int singleShowCash) {
        this.singleShowCash = singleShowCash;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSplitId() {
        return splitId;
    }

    public void setSplitId(int splitId) {
        this.splitId = splitId;
    }

    public int getSplitNum() {
        return splitNum;
    }

    public void setSplitNum(int splitNum) {
        this.splitNum = splitNum;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getTaoKeys() {
        return taoKeys;
    }

    public void setTaoKeys(String taoKeys) {
        this.taoKeys = taoKeys;
    }

    public int getTotalGoodsNum() {
        return totalGoodsNum;
    }

    public void setTotalGoodsNum(int totalGoodsNum) {
        this.totalGoodsNum = totalGoodsNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(int voucherNum) {
        this.voucherNum = voucherNum;
    }

    /**
     * jstate is a String while jnum is an int, and they are parcelled one after the other after
     * state.
     */
    public String getJstate() {
        return jstate;
    }

    public void setJstate(String jstate) {
        this.jstate = jstate;
    }

    public int getJnum() {
        return jnum;
    }

    public void setJnum(int jnum) {
        this.jnum = jnum;
    }

    public String getMimg() {
        return mimg;
    }

    public void setMimg(String mimg) {
        this.mimg = mimg;
    }

    /**
     * The fields from here to voucherNum are parcelled mostly in this order. However,
     * touchTimeStamp, touchTimeStamp1 and errorordertime, declared later, are written between
     * auditState and tradeNo, and isUpdateOrderNo comes right after tradeNo.
     */
    private int isUpVoucher;
    private int auditState;
    private String tradeNo;
    private int flag;
    private int atype;
    private int backMoneyNum;
    private int buyState;
    private int buyerUid;
    private int classParentid;
    private int classid;
    private int days;
    private int finalTransactionTime;
    private int flowingNum;
    private int goodsType;
    private int hits;
    private int joinId;
    private int joinNum;
    private String keyword;
    private int lastOrderDateline;
    private int limit;
    private int noFreeShip;
    private int orderNum;
    private int pageNo;
    private String postTime;
    private int rank;
    private int rate;
    private String reminder;
    private int repeatBuyDay;
    private String returnMoney;
    private String searchOtherExpress;
    private int sellDate;
    private String shareImg;
    private int showNum;
    private double singleServiceMoney;
    private int singleShowCash;
    private int sort;
    private int splitId;
    private int splitNum;
    private int start;
    private String taoKeys;
    private int totalGoodsNum;
    private String userName;
    private int voucherNum;
    /**
     * Parcelled as a byte straight after voucherNum; its setter is named setVerifyUrl, not
     * setIsVerifyUrl.
     */
    private boolean isVerifyUrl;
    public boolean isVerifyUrl() {
        return isVerifyUrl;
    }

    public void setVerifyUrl(boolean verifyUrl) {
        isVerifyUrl = verifyUrl;
    }
    /**
     * Builds one line naming most fields. String values appear in single quotes, numbers and
     * booleans without quotes, and img through the List's own toString. payImg, touchTimeStamp,
     * touchTimeStamp1 and errorordertime are not included, so they never appear in the output.
     * Null Strings print as 'null'.
     */
    @Override
    public String toString() {
        return "GoodsDetailInfo{" +
                "id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", price='" + price + '\'' +
                ", source=" + source +
                ", sourceId=" + sourceId +
                ", goodsId='" + goodsId + '\'' +
                ", goodstitle='" + goodstitle + '\'' +
                ", lastNum=" + lastNum +
                ", costMoney='" + costMoney + '\'' +
                ", discount='" + discount + '\'' +
                ", num=" + num +
                ", searchDefaultExpress='" + searchDefaultExpress + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", endDate=" + endDate +
                ", upTime=" + upTime +
                ", img=" + img +
                ", money='" + money + '\'' +
                ", detail='" + detail + '\'' +
                ", nextSplitUplineDate=" + nextSplitUplineDate +
                ", nextSplitUplineNum='" + nextSplitUplineNum + '\'' +
                ", buystate=" + buystate +
                ", systemtime=" + systemtime +
                ", singleCash=" + singleCash +
                ", detailTemplate='" + detailTemplate + '\'' +
                ", couponhref='" + couponhref + '\'' +
                ", orderType=" + orderType +
                ", orderTypeId=" + orderTypeId +
                ", display=" + display +
                ", taokouling='" + taokouling + '\'' +
                ", searchKeyword='" + searchKeyword + '\'' +
                ", shopName='" + shopName + '\'' +
                ", searchOrderType=" + searchOrderType +
                ", searchShopName='" + searchShopName + '\'' +
                ", searchShopName2='" + searchShopName2 + '\'' +
                ", searchSiteType='" + searchSiteType + '\'' +
                ", searchPhoto='" + searchPhoto + '\'' +
                ", isScore=" + isScore +
                ", score='" + score + '\'' +
                ", joinid='" + joinid + '\'' +
                ", action=" + action +
                ", closePostTime=" + closePostTime +
                ", timePrompt=" + timePrompt +
                ", countDownTime=" + countDownTime +
                ", buyStateText=" + buyStateText +
                ", lowPrice='" + lowPrice + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", loc='" + loc + '\'' +
                ", searchShopPhoto='" + searchShopPhoto + '\'' +
                ", searchPhotoPosition='" + searchPhotoPosition + '\'' +
                ", state=" + state +
                ", jstate='" + jstate + '\'' +
                ", jnum=" + jnum +
                ", liveNum='" + liveNum + '\'' +
                ", mimg='" + mimg + '\'' +
                ", isCompetitiveGoods=" + isCompetitiveGoods +
                ", warnTips='" + warnTips + '\'' +
                ", isSelected='" + isSelected + '\'' +
                ", isPlabel='" + isPlabel + '\'' +
                ", isFaceGoods='" + isFaceGoods + '\'' +
                ", isTrial='" + isTrial + '\'' +
                ", pnum=" + pnum +
                ", pstate=" + pstate +
                ", tb_downpayment_img='" + tb_downpayment_img + '\'' +
                ", tb_downpayment_seacher_img='" + tb_downpayment_seacher_img + '\'' +
                ", tb_finalpayment_img='" + tb_finalpayment_img + '\'' +
                ", jd_downpayment_img='" + jd_downpayment_img + '\'' +
                ", jd_downpayment_seacher_img='" + jd_downpayment_seacher_img + '\'' +
                ", jd_finalpayment_img='" + jd_finalpayment_img + '\'' +
                ", labelTips='" + labelTips + '\'' +
                ", trialId='" + trialId + '\'' +
                ", lastTrialNum='" + lastTrialNum + '\'' +
                ", courseUrl='" + courseUrl + '\'' +
                ", isUpVoucher=" + isUpVoucher +
                ", auditState=" + auditState +
                ", tradeNo='" + tradeNo + '\'' +
                ", isUpdateOrderNo='" + isUpdateOrderNo + '\'' +
                ", flag=" + flag +
                ", atype=" + atype +
                ", backMoneyNum=" + backMoneyNum +
                ", buyState=" + buyState +
                ", buyerUid=" + buyerUid +
                ", classParentid=" + classParentid +
                ", classid=" + classid +
                ", days=" + days +
                ", finalTransactionTime=" + finalTransactionTime +
                ", flowingNum=" + flowingNum +
                ", goodsType=" + goodsType +
                ", hits=" + hits +
                ", joinId=" + joinId +
                ", joinNum=" + joinNum +
                ", keyword='" + keyword + '\'' +
                ", lastOrderDateline=" + lastOrderDateline +
                ", limit=" + limit +
                ", noFreeShip=" + noFreeShip +
                ", orderNum=" + orderNum +
                ", pageNo=" + pageNo +
                ", postTime='" + postTime + '\'' +
                ", rank=" + rank +
                ", rate=" + rate +
                ", reminder='" + reminder + '\'' +
                ", repeatBuyDay=" + repeatBuyDay +
                ", returnMoney='" + returnMoney + '\'' +
                ", searchOtherExpress='" + searchOtherExpress + '\'' +
                ", sellDate=" + sellDate +
                ", shareImg='" + shareImg + '\'' +
                ", showNum=" + showNum +
                ", singleServiceMoney=" + singleServiceMoney +
                ", singleShowCash=" + singleShowCash +
                ", sort=" + sort +
                ", splitId=" + splitId +
                ", splitNum=" + splitNum +
                ", start=" + start +
                ", taoKeys='" + taoKeys + '\'' +
                ", totalGoodsNum=" + totalGoodsNum +
                ", userName='" + userName + '\'' +
                ", voucherNum=" + voucherNum +
                ", isVerifyUrl=" + isVerifyUrl +
                ", skuNames='" + skuNames + '\'' +
                ", caveat='" + caveat + '\'' +
                '}';
    }

    /**
     * A String, parcelled immediately after tradeNo and before flag.
     */
    public String getIsUpdateOrderNo() {
        return isUpdateOrderNo;
    }

    public void setIsUpdateOrderNo(String isUpdateOrderNo) {
        this.isUpdateOrderNo = isUpdateOrderNo;
    }

    private String isUpdateOrderNo;

    public int getTouchTimeStamp() {
        return touchTimeStamp;
    }

    public void setTouchTimeStamp(int touchTimeStamp) {
        this.touchTimeStamp = touchTimeStamp;
    }

    /**
     * touchTimeStamp, touchTimeStamp1 and errorordertime are ints. They are declared after
     * toString but parcelled much earlier, directly after auditState.
     */
    private int touchTimeStamp;

    public int getTouchTimeStamp1() {
        return touchTimeStamp1;
    }

    public void setTouchTimeStamp1(int touchTimeStamp1) {
        this.touchTimeStamp1 = touchTimeStamp1;
    }

    private int touchTimeStamp1;

    public int getErrorordertime() {
        return errorordertime;
    }

    public void setErrorordertime(int errorordertime) {
        this.errorordertime = errorordertime;
    }

    private int errorordertime;

    /**
     * Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit
     * never needs to be set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each instance field in a fixed order; the flags argument is not used. The Parcel
     * constructor must read the same sequence with matching types. Appending a field here without
     * a matching read, or reordering lines, shifts every value that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.price);
        dest.writeInt(this.source);
        dest.writeInt(this.sourceId);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodstitle);
        dest.writeInt(this.lastNum);
        dest.writeString(this.costMoney);
        dest.writeString(this.discount);
        dest.writeInt(this.num);
        dest.writeString(this.searchDefaultExpress);
        dest.writeString(this.orderUrl);
        dest.writeLong(this.endDate);
        dest.writeLong(this.upTime);
        // A list written this way is read back with createStringArrayList in the constructor;
        // using a different list read there would break the round trip.
        dest.writeStringList(this.img);
        dest.writeString(this.money);
        dest.writeString(this.detail);
        dest.writeLong(this.nextSplitUplineDate);
        dest.writeString(this.nextSplitUplineNum);
        dest.writeInt(this.buystate);
        dest.writeLong(this.systemtime);
        dest.writeInt(this.singleCash);
        dest.writeString(this.detailTemplate);
        dest.writeString(this.couponhref);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderTypeId);
        dest.writeInt(this.display);
        dest.writeString(this.taokouling);
        dest.writeString(this.searchKeyword);
        dest.writeString(this.shopName);
        dest.writeInt(this.searchOrderType);
        dest.writeString(this.searchShopName);
        dest.writeString(this.searchShopName2);
        dest.writeString(this.searchSiteType);
        dest.writeString(this.searchPhoto);
        // Parcel has no boolean writer used here, so true is written as byte 1 and false as 0.
        dest.writeByte(this.isScore ? (byte) 1 : (byte) 0);
        dest.writeString(this.score);
        dest.writeString(this.joinid);
        dest.writeInt(this.action);
        dest.writeLong(this.closePostTime);
        dest.writeInt(this.timePrompt);
        dest.writeLong(this.countDownTime);
        dest.writeInt(this.buyStateText);
        dest.writeString(this.lowPrice);
        dest.writeString(this.highPrice);
        dest.writeString(this.loc);
        dest.writeString(this.searchShopPhoto);
        dest.writeString(this.searchPhotoPosition);
        dest.writeInt(this.state);
        dest.writeString(this.jstate);
        dest.writeInt(this.jnum);
        dest.writeString(this.liveNum);
        dest.writeString(this.mimg);
        dest.writeInt(this.isCompetitiveGoods);
        dest.writeString(this.warnTips);
        dest.writeString(this.isSelected);
        dest.writeString(this.isPlabel);
        dest.writeString(this.isFaceGoods);
        dest.writeString(this.isTrial);
        dest.writeInt(this.pnum);
        dest.writeInt(this.pstate);
        dest.writeString(this.tb_downpayment_img);
        dest.writeString(this.tb_downpayment_seacher_img);
        dest.writeString(this.tb_finalpayment_img);
        dest.writeString(this.jd_downpayment_img);
        dest.writeString(this.jd_downpayment_seacher_img);
        dest.writeString(this.jd_finalpayment_img);
        dest.writeString(this.labelTips);
        dest.writeString(this.trialId);
        dest.writeString(this.lastTrialNum);
        dest.writeString(this.courseUrl);
        dest.writeInt(this.isUpVoucher);
        dest.writeInt(this.auditState);
        // These three ints are written here, between auditState and tradeNo, rather than in
        // declaration order; the constructor reads them at the same point.
        dest.writeInt(this.touchTimeStamp);
        dest.writeInt(this.touchTimeStamp1);
        dest.writeInt(this.errorordertime);
        dest.writeString(this.tradeNo);
        dest.writeString(this.isUpdateOrderNo);
        dest.writeInt(this.flag);
        dest.writeInt(this.atype);
        dest.writeInt(this.backMoneyNum);
        dest.writeInt(this.buyState);
        dest.writeInt(this.buyerUid);
        dest.writeInt(this.classParentid);
        dest.writeInt(this.classid);
        dest.writeInt(this.days);
        dest.writeInt(this.finalTransactionTime);
        dest.writeInt(this.flowingNum);
        dest.writeInt(this.goodsType);
        dest.writeInt(this.hits);
        dest.writeInt(this.joinId);
        dest.writeInt(this.joinNum);
        dest.writeString(this.keyword);
        dest.writeInt(this.lastOrderDateline);
        dest.writeInt(this.limit);
        dest.writeInt(this.noFreeShip);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.pageNo);
        dest.writeString(this.postTime);
        dest.writeInt(this.rank);
        dest.writeInt(this.rate);
        dest.writeString(this.reminder);
        dest.writeInt(this.repeatBuyDay);
        dest.writeString(this.returnMoney);
        dest.writeString(this.searchOtherExpress);
        dest.writeInt(this.sellDate);
        dest.writeString(this.shareImg);
        dest.writeInt(this.showNum);
        // The only writeDouble call, matched by the single readDouble in the constructor.
        dest.writeDouble(this.singleServiceMoney);
        dest.writeInt(this.singleShowCash);
        dest.writeInt(this.sort);
        dest.writeInt(this.splitId);
        dest.writeInt(this.splitNum);
        dest.writeInt(this.start);
        dest.writeString(this.taoKeys);
        dest.writeInt(this.totalGoodsNum);
        dest.writeString(this.userName);
        dest.writeInt(this.voucherNum);
        dest.writeByte(this.isVerifyUrl ? (byte) 1 : (byte) 0);
        dest.writeString(this.skuNames);
        dest.writeString(this.caveat);
        // The last value written. Any new field must be appended after it both here and after the
        // matching read in the constructor.
        dest.writeString(this.payImg);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Each read consumes the next
     * slot, so one mismatched type or skipped line leaves every later field with the wrong data.
     * CREATOR calls this constructor.
     */
    protected GoodsDetailInfo(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.price = in.readString();
        this.source = in.readInt();
        this.sourceId = in.readInt();
        this.goodsId = in.readString();
        this.goodstitle = in.readString();
        this.lastNum = in.readInt();
        this.costMoney = in.readString();
        this.discount = in.readString();
        this.num = in.readInt();
        this.searchDefaultExpress = in.readString();
        this.orderUrl = in.readString();
        this.endDate = in.readLong();
        this.upTime = in.readLong();
        // Returns a new ArrayList, or null when a null list was written.
        this.img = in.createStringArrayList();
        this.money = in.readString();
        this.detail = in.readString();
        this.nextSplitUplineDate = in.readLong();
        this.nextSplitUplineNum = in.readString();
        this.buystate = in.readInt();
        this.systemtime = in.readLong();
        this.singleCash = in.readInt();
        this.detailTemplate = in.readString();
        this.couponhref = in.readString();
        this.orderType = in.readInt();
        this.orderTypeId = in.readInt();
        this.display = in.readInt();
        this.taokouling = in.readString();
        this.searchKeyword = in.readString();
        this.shopName = in.readString();
        this.searchOrderType = in.readInt();
        this.searchShopName = in.readString();
        this.searchShopName2 = in.readString();
        this.searchSiteType = in.readString();
        this.searchPhoto = in.readString();
        // The != 0 test turns the byte back into a boolean, so any non-zero byte reads as true.
        this.isScore = in.readByte() != 0;
        this.score = in.readString();
        this.joinid = in.readString();
        this.action = in.readInt();
        this.closePostTime = in.readLong();
        this.timePrompt = in.readInt();
        this.countDownTime = in.readLong();
        this.buyStateText = in.readInt();
        this.lowPrice = in.readString();
        this.highPrice = in.readString();
        this.loc = in.readString();
        this.searchShopPhoto = in.readString();
        this.searchPhotoPosition = in.readString();
        this.state = in.readInt();
        this.jstate = in.readString();
        this.jnum = in.readInt();
        this.liveNum = in.readString();
        this.mimg = in.readString();
        this.isCompetitiveGoods = in.readInt();
        this.warnTips = in.readString();
        this.isSelected = in.readString();
        this.isPlabel = in.readString();
        this.isFaceGoods = in.readString();
        this.isTrial = in.readString();
        this.pnum = in.readInt();
        this.pstate = in.readInt();
        this.tb_downpayment_img = in.readString();
        this.tb_downpayment_seacher_img = in.readString();
        this.tb_finalpayment_img = in.readString();
        this.jd_downpayment_img = in.readString();
        this.jd_downpayment_seacher_img = in.readString();
        this.jd_finalpayment_img = in.readString();
        this.labelTips = in.readString();
        this.trialId = in.readString();
        this.lastTrialNum = in.readString();
        this.courseUrl = in.readString();
        this.isUpVoucher = in.readInt();
        this.auditState = in.readInt();
        // Read at the same point where writeToParcel wrote them, just after auditState, to keep
        // the sequence aligned.
        this.touchTimeStamp = in.readInt();
        this.touchTimeStamp1 = in.readInt();
        this.errorordertime = in.readInt();
        this.tradeNo = in.readString();
        this.isUpdateOrderNo = in.readString();
        this.flag = in.readInt();
        this.atype = in.readInt();
        this.backMoneyNum = in.readInt();
        this.buyState = in.readInt();
        this.buyerUid = in.readInt();
        this.classParentid = in.readInt();
        this.classid = in.readInt();
        this.days = in.readInt();
        this.finalTransactionTime = in.readInt();
        this.flowingNum = in.readInt();
        this.goodsType = in.readInt();
        this.hits = in.readInt();
        this.joinId = in.readInt();
        this.joinNum = in.readInt();
        this.keyword = in.readString();
        this.lastOrderDateline = in.readInt();
        this.limit = in.readInt();
        this.noFreeShip = in.readInt();
        this.orderNum = in.readInt();
        this.pageNo = in.readInt();
        this.postTime = in.readString();
        this.rank = in.readInt();
        this.rate = in.readInt();
        this.reminder = in.readString();
        this.repeatBuyDay = in.readInt();
        this.returnMoney = in.readString();
        this.searchOtherExpress = in.readString();
        this.sellDate = in.readInt();
        this.shareImg = in.readString();
        this.showNum = in.readInt();
        this.singleServiceMoney = in.readDouble();
        this.singleShowCash = in.readInt();
        this.sort = in.readInt();
        this.splitId = in.readInt();
        this.splitNum = in.readInt();
        this.start = in.readInt();
        this.taoKeys = in.readString();
        this.totalGoodsNum = in.readInt();
        this.userName = in.readString();
        this.voucherNum = in.readInt();
        this.isVerifyUrl = in.readByte() != 0;
        this.skuNames = in.readString();
        this.caveat = in.readString();
        // Read last, mirroring the final writeString in writeToParcel.
        this.payImg = in.readString();
    }

    /**
     * payImg is parcelled but not included in toString output.
     */
    public String getPayImg() {
        return payImg;
    }

    public void setPayImg(String payImg) {
        this.payImg = payImg;
    }

    private String payImg;

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling.
     * createFromParcel hands the parcel to the protected constructor, and newArray allocates an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<GoodsDetailInfo> CREATOR = new Parcelable.Creator<GoodsDetailInfo>() {
        @Override
        public GoodsDetailInfo createFromParcel(Parcel source) {
            return new GoodsDetailInfo(source);
        }

        @Override
        public GoodsDetailInfo[] newArray(int size) {
            return new GoodsDetailInfo[size];
        }
    };
}
