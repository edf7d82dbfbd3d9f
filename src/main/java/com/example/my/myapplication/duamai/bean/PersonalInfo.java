/*
 * Holds one user's account summary as a mutable bean that can be passed between Android components
 * in a Parcel: points, level, money totals, unread count, sign-in state, alert text, external
 * point values, display flags and pre-sale entry state. A caller builds it with the public
 * no-argument constructor and setters, or reads it through the getters. writeToParcel flattens the
 * fields into the Parcel in one fixed sequence. The protected Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence, so the two lists must always be edited
 * together. toString renders the fields as a single line of text.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalInfo implements Parcelable {


    private String username;
    /**
     * score, experience, vjewel and the money fields below are kept as Strings, not numbers. Any
     * arithmetic or comparison needs a parse first, and the caller must handle a null or
     * non-numeric value.
     */
    private String score;//': "202",
    private String experience;//': "153.0",
    private String vjewel;//': "29",
    private int grader;//': 6,
    /**
     * This is a primitive long, so it can never hold null. If it is never set it reads as 0. It
     * crosses the Parcel through writeLong/readLong, not as a string, so its slot in the sequence
     * is eight bytes wide.
     */
    private long lastSignDate;//': null,
    private String totalPrice;//': "0",
    private String totalCostMoney;//': "6164",
    private String backMoney;//': "5300",
    private String pendingMoney;//': "764",
    /**
     * An int, so an unset count and a real count of zero both read as 0.
     */
    private int unReadCount;//': 15,
    private String availableBalance;
    private int signDay;
    /**
     * This flag crosses the Parcel as a single byte, not as a boolean call; see writeToParcel.
     */
    private boolean login_out;

    /**
     * alertLink, alertMessage and alertNum are independent fields. Nothing in this class ties them
     * together or checks that they are set as a group.
     */
    private String alertLink, alertMessage;
    private int alertNum;

    private String appealSampleUrl;//申述示例的url
    private String taobaoValue;//淘宝积分的数量

    private String  jdValue;//京东积分数量
    /**
     * isJDscoreNeedUp, isNeedUp and isCompleteInfo are Strings holding flag codes, not booleans.
     * Callers must compare string values such as "1" and "0", and null means the field was never
     * filled.
     */
    private String  isJDscoreNeedUp;//京东积分是否需要补充
    private String  isNeedUp;
    private String  isCompleteInfo;//完善资料是否需要验证操作，1 需要画面跳转，0，不需要跳转
    private String birthday;//生日
    private String discardState;//淘宝废弃会员状态，0，正常会员，1，废弃会员
    private String limitInfo;//淘宝积分的点击跳转链接
    private String jdValueClass;//京东积分数量的字体颜色状态
    private String jdPlusClass;//JD+ 显示颜色字段 green或者red
    private int isMustBind;//判断淘宝是否是绑定账户的下拉框，1 是用户绑定， 0是用户绑定了可以直接显示账号

    /**
     * For these boolean fields the accessor pair drops the leading "is" in the setter, for example
     * isShowSumCashMoney() and setShowSumCashMoney().
     */
    private boolean isShowSumCashMoney;//是否显示售后商品总计

    private boolean isSixAnniversary;//是否显示周年庆

    private boolean isShowOrderButton;//是否显示查看历史订单按钮
    private int limitShowOrderDays;//查看历史订单的限制，小于等于这个天数就隐藏掉查看历史等待的按钮
    private int showErrTime;
    private int showNum;

    private String sumCashMoney;//售后小于5元，给出提示，显示售后商品的总金额

    //<!--预售新增-->
    private String preSalebtn;//--是否显示预售入口，1显示 0隐藏  1审核被驳回 2审核中 3.申请通过
    private String preSalePassReview;//---申请通过
    private String preSalePassReviewPopups;//用户申请预售通过需弹出页面，跳转到指定页面
    private String preSaleUnderReview ;//--审核中，页面跳转ToUrl到预售流程页面
    private String preSaleUnderReviewPopups;//，--审核中需弹出页面，弹出文字UnderReview
    //<!--预售新增-->结束


    public boolean isShowOrderButton() {
        return isShowOrderButton;
    }

    public void setShowOrderButton(boolean showOrderButton) {
        isShowOrderButton = showOrderButton;
    }

    public int getLimitShowOrderDays() {
        return limitShowOrderDays;
    }

    public void setLimitShowOrderDays(int limitShowOrderDays) {
        this.limitShowOrderDays = limitShowOrderDays;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public boolean isSixAnniversary() {
        return isSixAnniversary;
    }

    public void setSixAnniversary(boolean sixAnniversary) {
        isSixAnniversary = sixAnniversary;
    }

    public int getShowErrTime() {
        return showErrTime;
    }

    public void setShowErrTime(int showErrTime) {
        this.showErrTime = showErrTime;
    }

    public String getPreSalebtn() {
        return preSalebtn;
    }

    public void setPreSalebtn(String preSalebtn) {
        this.preSalebtn = preSalebtn;
    }

    public String getPreSalePassReview() {
        return preSalePassReview;
    }

    public void setPreSalePassReview(String preSalePassReview) {
        this.preSalePassReview = preSalePassReview;
    }

    public String getPreSalePassReviewPopups() {
        return preSalePassReviewPopups;
    }

    public void setPreSalePassReviewPopups(String preSalePassReviewPopups) {
        this.preSalePassReviewPopups = preSalePassReviewPopups;
    }

    public String getPreSaleUnderReview() {
        return preSaleUnderReview;
    }

    public void setPreSaleUnderReview(String preSaleUnderReview) {
        this.preSaleUnderReview = preSaleUnderReview;
    }

    public String getPreSaleUnderReviewPopups() {
        return preSaleUnderReviewPopups;
    }

    public void setPreSaleUnderReviewPopups(String preSaleUnderReviewPopups) {
        this.preSaleUnderReviewPopups = preSaleUnderReviewPopups;
    }

    public String getJdPlusClass() {
        return jdPlusClass;
    }

    public void setJdPlusClass(String jdPlusClass) {
        this.jdPlusClass = jdPlusClass;
    }


    /**
     * Builds one line listing the fields in declaration order. String fields are wrapped in single
     * quotes and numbers and booleans are left bare. An unset username prints as username='null',
     * and an unset grader prints as grader=0.
     */
    @Override
    public String toString() {
        return "PersonalInfo{" +
                "username='" + username + '\'' +
                ", score='" + score + '\'' +
                ", experience='" + experience + '\'' +
                ", vjewel='" + vjewel + '\'' +
                ", grader=" + grader +
                ", lastSignDate=" + lastSignDate +
                ", totalPrice='" + totalPrice + '\'' +
                ", totalCostMoney='" + totalCostMoney + '\'' +
                ", backMoney='" + backMoney + '\'' +
                ", pendingMoney='" + pendingMoney + '\'' +
                ", unReadCount=" + unReadCount +
                ", availableBalance='" + availableBalance + '\'' +
                ", signDay=" + signDay +
                ", login_out=" + login_out +
                ", alertLink='" + alertLink + '\'' +
                ", alertMessage='" + alertMessage + '\'' +
                ", alertNum=" + alertNum +
                ", appealSampleUrl='" + appealSampleUrl + '\'' +
                ", taobaoValue='" + taobaoValue + '\'' +
                ", jdValue='" + jdValue + '\'' +
                ", isJDscoreNeedUp='" + isJDscoreNeedUp + '\'' +
                ", isNeedUp='" + isNeedUp + '\'' +
                ", isCompleteInfo='" + isCompleteInfo + '\'' +
                ", birthday='" + birthday + '\'' +
                ", discardState='" + discardState + '\'' +
                ", limitInfo='" + limitInfo + '\'' +
                ", jdValueClass='" + jdValueClass + '\'' +
                ", jdPlusClass='" + jdPlusClass + '\'' +
                ", isMustBind=" + isMustBind +
                ", isShowSumCashMoney=" + isShowSumCashMoney +
                ", isSixAnniversary=" + isSixAnniversary +
                ", isShowOrderButton=" + isShowOrderButton +
                ", limitShowOrderDays=" + limitShowOrderDays +
                ", showErrTime=" + showErrTime +
                ", showNum=" + showNum +
                ", sumCashMoney='" + sumCashMoney + '\'' +
                ", preSalebtn='" + preSalebtn + '\'' +
                ", preSalePassReview='" + preSalePassReview + '\'' +
                ", preSalePassReviewPopups='" + preSalePassReviewPopups + '\'' +
                ", preSaleUnderReview='" + preSaleUnderReview + '\'' +
                ", preSaleUnderReviewPopups='" + preSaleUnderReviewPopups + '\'' +
                '}';
    }

    public boolean isShowSumCashMoney() {
        return isShowSumCashMoney;
    }

    public void setShowSumCashMoney(boolean showSumCashMoney) {
        isShowSumCashMoney = showSumCashMoney;
    }

    public String getSumCashMoney() {
        return sumCashMoney;
    }

    public void setSumCashMoney(String sumCashMoney) {
        this.sumCashMoney = sumCashMoney;
    }

    public int getIsMustBind() {
        return isMustBind;
    }

    public void setIsMustBind(int isMustBind) {
        this.isMustBind = isMustBind;
    }

    public String getJdValueClass() {
        return jdValueClass;
    }

    public void setJdValueClass(String jdValueClass) {
        this.jdValueClass = jdValueClass;
    }

    public String getDiscardState() {
        return discardState;
    }

    public void setDiscardState(String discardState) {
        this.discardState = discardState;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIsCompleteInfo() {
        return isCompleteInfo;
    }

    public void setIsCompleteInfo(String isCompleteInfo) {
        this.isCompleteInfo = isCompleteInfo;
    }

    public String getJdValue() {
        return jdValue;
    }

    public void setJdValue(String jdValue) {
        this.jdValue = jdValue;
    }

    public String getIsNeedUp() {
        return isNeedUp;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }

    public String getIsJDscoreNeedUp() {
        return isJDscoreNeedUp;
    }

    public void setIsJDscoreNeedUp(String isJDscoreNeedUp) {
        this.isJDscoreNeedUp = isJDscoreNeedUp;
    }

    public String getTaobaoValue() {
        return taobaoValue;
    }

    public void setTaobaoValue(String taobaoValue) {
        this.taobaoValue = taobaoValue;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalCostMoney() {
        return totalCostMoney;
    }

    public void setTotalCostMoney(String totalCostMoney) {
        this.totalCostMoney = totalCostMoney;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getPendingMoney() {
        return pendingMoney;
    }

    public void setPendingMoney(String pendingMoney) {
        this.pendingMoney = pendingMoney;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public boolean isLogin_out() {
        return login_out;
    }

    public void setLogin_out(boolean login_out) {
        this.login_out = login_out;
    }

    public int getGrader() {
        return grader;
    }

    public void setGrader(int grader) {
        this.grader = grader;
    }

    public long getLastSignDate() {
        return lastSignDate;
    }

    public void setLastSignDate(long lastSignDate) {
        this.lastSignDate = lastSignDate;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getAlertLink() {
        return alertLink;
    }

    public void setAlertLink(String alertLink) {
        this.alertLink = alertLink;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public int getAlertNum() {
        return alertNum;
    }

    public void setAlertNum(int alertNum) {
        this.alertNum = alertNum;
    }

    public String getAppealSampleUrl() {
        return appealSampleUrl;
    }

    public void setAppealSampleUrl(String appealSampleUrl) {
        this.appealSampleUrl = appealSampleUrl;
    }

    /**
     * Leaves every String null, every int and the long 0, and every boolean false. It is declared
     * explicitly because the protected Parcel constructor removes the implicit default one.
     */
    public PersonalInfo() {
    }

    public String getVjewel() {
        return vjewel;
    }

    public void setVjewel(String vjewel) {
        this.vjewel = vjewel;
    }

    /**
     * Returns 0 because none of the written values carries a file descriptor or other special
     * object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The second argument, the write flags, is not read. The same bytes are produced whatever the
     * caller passes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // This order is the wire format. Each write must match the read at the same position in
        // PersonalInfo(Parcel), type for type, or every later field lands in the wrong member.
        parcel.writeString(username);
        parcel.writeString(score);
        parcel.writeString(experience);
        parcel.writeString(vjewel);
        parcel.writeInt(grader);
        // lastSignDate is the only long in the sequence. Reading it back with readInt, or moving
        // it, would shift every value after it.
        parcel.writeLong(lastSignDate);
        parcel.writeString(totalPrice);
        parcel.writeString(totalCostMoney);
        parcel.writeString(backMoney);
        parcel.writeString(pendingMoney);
        parcel.writeInt(unReadCount);
        parcel.writeString(availableBalance);
        parcel.writeInt(signDay);
        // The boolean goes out as one byte: true becomes 1 and false becomes 0. The constructor
        // turns any nonzero byte back into true.
        parcel.writeByte((byte) (login_out ? 1 : 0));
        parcel.writeString(alertLink);
        parcel.writeString(alertMessage);
        parcel.writeInt(alertNum);
        parcel.writeString(appealSampleUrl);
        parcel.writeString(taobaoValue);
        parcel.writeString(jdValue);
        parcel.writeString(isJDscoreNeedUp);
        parcel.writeString(isNeedUp);
        parcel.writeString(isCompleteInfo);
        parcel.writeString(birthday);
        parcel.writeString(discardState);
        parcel.writeString(limitInfo);
        parcel.writeString(jdValueClass);
        parcel.writeString(jdPlusClass);
        parcel.writeInt(isMustBind);
        // The three display booleans use the same 1/0 byte encoding, in the order
        // isShowSumCashMoney, isSixAnniversary, isShowOrderButton, which the reads must mirror.
        parcel.writeByte((byte) (isShowSumCashMoney ? 1 : 0));
        parcel.writeByte((byte) (isSixAnniversary ? 1 : 0));
        parcel.writeByte((byte) (isShowOrderButton ? 1 : 0));
        parcel.writeInt(limitShowOrderDays);
        parcel.writeInt(showErrTime);
        parcel.writeInt(showNum);
        parcel.writeString(sumCashMoney);
        // The pre-sale Strings come last in the sequence. New fields are easiest to add after
        // them, with the matching read added at the end of the constructor.
        parcel.writeString(preSalebtn);
        parcel.writeString(preSalePassReview);
        parcel.writeString(preSalePassReviewPopups);
        parcel.writeString(preSaleUnderReview);
        parcel.writeString(preSaleUnderReviewPopups);
    }

    /**
     * Android finds this public static field by name when it rebuilds a PersonalInfo from a
     * Parcel. createFromParcel delegates to the protected constructor, and newArray supplies
     * correctly typed arrays for parceled arrays.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    /**
     * Consumes the Parcel in the same sequence writeToParcel produced it. A Parcel written with
     * any other layout leaves fields holding the wrong values.
     */
    protected PersonalInfo(Parcel parcel) {
        username = parcel.readString();
        score = parcel.readString();
        experience = parcel.readString();
        vjewel = parcel.readString();
        grader = parcel.readInt();
        lastSignDate = parcel.readLong();
        totalPrice = parcel.readString();
        totalCostMoney = parcel.readString();
        backMoney = parcel.readString();
        pendingMoney = parcel.readString();
        unReadCount = parcel.readInt();
        availableBalance = parcel.readString();
        signDay = parcel.readInt();
        // Reverses the 1/0 byte encoding. Any nonzero byte reads as true, so the value 1 gives
        // true and 0 gives false.
        login_out = parcel.readByte() != 0;
        alertLink = parcel.readString();
        alertMessage = parcel.readString();
        alertNum = parcel.readInt();
        appealSampleUrl = parcel.readString();
        taobaoValue = parcel.readString();
        jdValue = parcel.readString();
        isJDscoreNeedUp = parcel.readString();
        isNeedUp = parcel.readString();
        isCompleteInfo = parcel.readString();
        birthday = parcel.readString();
        discardState = parcel.readString();
        limitInfo = parcel.readString();
        jdValueClass = parcel.readString();
        jdPlusClass = parcel.readString();
        isMustBind = parcel.readInt();
        // Reads the three display flags in the same order they were written. Swapping two of these
        // lines would silently exchange their values, because all three are single bytes.
        isShowSumCashMoney = parcel.readByte() != 0;
        isSixAnniversary = parcel.readByte() != 0;
        isShowOrderButton = parcel.readByte() != 0;
        limitShowOrderDays = parcel.readInt();
        showErrTime = parcel.readInt();
        showNum = parcel.readInt();
        sumCashMoney = parcel.readString();
        preSalebtn = parcel.readString();
        preSalePassReview = parcel.readString();
        preSalePassReviewPopups = parcel.readString();
        preSaleUnderReview = parcel.readString();
        preSaleUnderReviewPopups = parcel.readString();
    }



}
