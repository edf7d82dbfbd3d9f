/*
 * Holds one order record as a flat set of string, int, long and boolean fields, and lets it move
 * between Android components by implementing Parcelable. Callers fill and read it through plain
 * getters and setters. writeToParcel flattens every field into a Parcel, and the CREATOR field
 * rebuilds an instance by passing the Parcel to the protected constructor, which reads the values
 * back in the same sequence. That shared sequence, not the order in which the fields are declared,
 * is the contract between the two methods, so a field added to one must be added to the other at
 * the same position and with the same type.
 */
package com.example.my.myapplication.duamai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain data holder with no validation: setters store whatever they are given, including null
 * strings and negative numbers, and getters return it unchanged.
 */
public class OrderListInfo implements Parcelable {
    /**
     * Fields are grouped here only for reading; the order that matters at runtime is the one in
     * writeToParcel and the Parcel constructor, which differs from this declaration order.
     */
    private String img;
    private int flag;
    private String tradeNo;
    private String goodsid;
    private long backmoneydate;
    private int display;
    private String joinid;
    /**
     * backMoney and the lower-case backmoney further down are two separate fields with their own
     * getters, setters and parcel slots, so setting one never changes the other.
     */
    private String backMoney;
    /**
     * Stored as a String rather than a boolean, so callers compare its text; a null here survives
     * a parcel round trip as null.
     */
    private String isShowOrder;
    /**
     * orderUrl and the lower-case orderurl further down are likewise two independent fields, each
     * written and read at its own position in the parcel.
     */
    private String orderUrl;
    private String buyeruid;
    private long closePostTime;
    private String goodstitle;
    private long errorordertime;
    private String costmoney;
    private String buyername;
    private long orderDateline;
    private String isUpdateOrderNo;
    private String sellerid;
    private String seller;
    private String systemtime;
    private String source;
    private int action;
    private int isUpVoucher;
    private int auditState;
    private int num;
    private long countDown;
    private String countDownPrompt;
    private String app_version;
    private long sellerLastReTime;
    private long buyerLastReTime;
    private int buyerGetReAppealId;
    private int sellerGetReAppealId;
    private int buyerAppealId;
    private int sellerAppealId;
    /**
     * Kept as a String like isShowOrder; it is parcelled with writeString, not as a byte like
     * isShowActivity.
     */
    private String isSelected;
    private long touchTimeStamp;
    private long touchTimeStamp1;
    /**
     * The only boolean field; it has no direct Parcel type here, so writeToParcel stores it as a
     * single byte.
     */
    private boolean isShowActivity;
    private int pnum;
    private int pstate;
    private long currentTime;
    private String applyTime;
    private String backmoney;
    private String buyerRemark;
    private String id;
    private String n;
    private String orderurl;
    private String price;
    private String sellerRemark;
    private String state;
    private String cashMoney;
    private String singleShowCash;
    private int lastShowCashNum;

    /**
     * Leaves every field at its Java default: null for strings, 0 for ints and longs, false for
     * isShowActivity.
     */
    public OrderListInfo() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public long getBackmoneydate() {
        return backmoneydate;
    }

    public void setBackmoneydate(long backmoneydate) {
        this.backmoneydate = backmoneydate;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getJoinid() {
        return joinid;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getIsShowOrder() {
        return isShowOrder;
    }

    public void setIsShowOrder(String isShowOrder) {
        this.isShowOrder = isShowOrder;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getBuyeruid() {
        return buyeruid;
    }

    public void setBuyeruid(String buyeruid) {
        this.buyeruid = buyeruid;
    }

    public long getClosePostTime() {
        return closePostTime;
    }

    public void setClosePostTime(long closePostTime) {
        this.closePostTime = closePostTime;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public long getErrorordertime() {
        return errorordertime;
    }

    public void setErrorordertime(long errorordertime) {
        this.errorordertime = errorordertime;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public long getOrderDateline() {
        return orderDateline;
    }

    public void setOrderDateline(long orderDateline) {
        this.orderDateline = orderDateline;
    }

    public String getIsUpdateOrderNo() {
        return isUpdateOrderNo;
    }

    public void setIsUpdateOrderNo(String isUpdateOrderNo) {
        this.isUpdateOrderNo = isUpdateOrderNo;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getCountDownPrompt() {
        return countDownPrompt;
    }

    public void setCountDownPrompt(String countDownPrompt) {
        this.countDownPrompt = countDownPrompt;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public long getSellerLastReTime() {
        return sellerLastReTime;
    }

    public void setSellerLastReTime(long sellerLastReTime) {
        this.sellerLastReTime = sellerLastReTime;
    }

    public int getBuyerAppealId() {
        return buyerAppealId;
    }

    public void setBuyerAppealId(int buyerAppealId) {
        this.buyerAppealId = buyerAppealId;
    }

    public int getSellerAppealId() {
        return sellerAppealId;
    }

    public void setSellerAppealId(int sellerAppealId) {
        this.sellerAppealId = sellerAppealId;
    }

    public int getSellerGetReAppealId() {
        return sellerGetReAppealId;
    }

    public void setSellerGetReAppealId(int sellerGetReAppealId) {
        this.sellerGetReAppealId = sellerGetReAppealId;
    }

    public int getBuyerGetReAppealId() {
        return buyerGetReAppealId;
    }

    public void setBuyerGetReAppealId(int buyerGetReAppealId) {
        this.buyerGetReAppealId = buyerGetReAppealId;
    }

    public long getBuyerLastReTime() {
        return buyerLastReTime;
    }

    public void setBuyerLastReTime(long buyerLastReTime) {
        this.buyerLastReTime = buyerLastReTime;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public long getTouchTimeStamp() {
        return touchTimeStamp;
    }

    public void setTouchTimeStamp(long touchTimeStamp) {
        this.touchTimeStamp = touchTimeStamp;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getBackmoney() {
        return backmoney;
    }

    public void setBackmoney(String backmoney) {
        this.backmoney = backmoney;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getOrderurl() {
        return orderurl;
    }

    public void setOrderurl(String orderurl) {
        this.orderurl = orderurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public void setSellerRemark(String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Named with the boolean "is" prefix, so the matching setter is setShowActivity rather than
     * setIsShowActivity.
     */
    public boolean isShowActivity() {
        return isShowActivity;
    }

    public void setShowActivity(boolean showActivity) {
        isShowActivity = showActivity;
    }

    /**
     * Although declared here rather than with the other fields, jnum and jstate are still
     * parcelled; they are the last two values written and read.
     */
    private String jnum;
    private String jstate;

    public String getJstate() {
        return jstate;
    }

    public void setJstate(String jstate) {
        this.jstate = jstate;
    }

    public String getJnum() {
        return jnum;
    }

    public void setJnum(String jnum) {
        this.jnum = jnum;
    }

    public int getPstate() {
        return pstate;
    }

    public void setPstate(int pstate) {
        this.pstate = pstate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getSingleShowCash() {
        return singleShowCash;
    }

    public void setSingleShowCash(String singleShowCash) {
        this.singleShowCash = singleShowCash;
    }

    public int getLastShowCashNum() {
        return lastShowCashNum;
    }

    public void setLastShowCashNum(int lastShowCashNum) {
        this.lastShowCashNum = lastShowCashNum;
    }

    /**
     * Builds a debug string by concatenation; null strings print as the text null inside the
     * quotes, for example img='null'.
     */
    @Override
    public String toString() {
        return "OrderListInfo{" +
                "img='" + img + '\'' +
                ", flag=" + flag +
                ", tradeNo='" + tradeNo + '\'' +
                ", goodsid='" + goodsid + '\'' +
                ", backmoneydate=" + backmoneydate +
                ", joinid='" + joinid + '\'' +
                ", backMoney='" + backMoney + '\'' +
                ", isShowOrder='" + isShowOrder + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", buyeruid='" + buyeruid + '\'' +
                ", closePostTime=" + closePostTime +
                ", goodstitle='" + goodstitle + '\'' +
                ", errorordertime=" + errorordertime +
                ", costmoney='" + costmoney + '\'' +
                ", buyername='" + buyername + '\'' +
                ", orderDateline=" + orderDateline +
                ", isUpdateOrderNo='" + isUpdateOrderNo + '\'' +
                ", sellerid='" + sellerid + '\'' +
                ", seller='" + seller + '\'' +
                ", systemtime='" + systemtime + '\'' +
                ", source='" + source + '\'' +
                ", display=" + display +
                ", action=" + action +
                ", isUpVoucher=" + isUpVoucher +
                ", auditState=" + auditState +
                ", num=" + num +
                ", countDown=" + countDown +
                ", countDownPrompt='" + countDownPrompt + '\'' +
                ", app_version='" + app_version + '\'' +
                ", sellerLastReTime=" + sellerLastReTime +
                ", buyerLastReTime=" + buyerLastReTime +
                ", buyerGetReAppealId=" + buyerGetReAppealId +
                ", sellerGetReAppealId=" + sellerGetReAppealId +
                ", buyerAppealId=" + buyerAppealId +
                ", sellerAppealId=" + sellerAppealId +
                ", isSelected='" + isSelected + '\'' +
                ", touchTimeStamp=" + touchTimeStamp +
                ", touchTimeStamp1=" + touchTimeStamp1 +
                ", isShowActivity=" + isShowActivity +
                ", pnum=" + pnum +
                ", pstate=" + pstate +
                ", currentTime=" + currentTime +
                ", applyTime='" + applyTime + '\'' +
                ", backmoney='" + backmoney + '\'' +
                ", buyerRemark='" + buyerRemark + '\'' +
                ", id='" + id + '\'' +
                ", n='" + n + '\'' +
                ", orderurl='" + orderurl + '\'' +
                ", price='" + price + '\'' +
                ", sellerRemark='" + sellerRemark + '\'' +
                ", state='" + state + '\'' +
                ", jstate='" + jstate + '\'' +
                ", jnum='" + jnum + '\'' +
                '}';
    }

    /**
     * Android's Parcel machinery finds this public static final field by the name CREATOR to
     * rebuild instances, so renaming it or making it non-static stops unparcelling.
     */
    public static final Creator<OrderListInfo> CREATOR = new Creator<OrderListInfo>() {
        @Override
        public OrderListInfo createFromParcel(Parcel in) {
            // Delegates all reading to the protected constructor, which consumes the values in the
            // order writeToParcel produced them.
            return new OrderListInfo(in);
        }

        @Override
        public OrderListInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null and is filled by the caller.
            return new OrderListInfo[size];
        }
    };

    public long getTouchTimeStamp1() {
        return touchTimeStamp1;
    }

    public void setTouchTimeStamp1(long touchTimeStamp1) {
        this.touchTimeStamp1 = touchTimeStamp1;
    }

    /**
     * Returns 0 because no field is a file descriptor; every value is a string, int, long or
     * boolean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the output is the same whether or not the object is a return
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and the reader gets null back, so unset string fields
        // survive the round trip unchanged.
        dest.writeString(img);
        dest.writeInt(flag);
        dest.writeString(tradeNo);
        dest.writeString(goodsid);
        // Long fields take eight bytes each and must be read back with readLong; reading one with
        // readInt would shift every later value.
        dest.writeLong(backmoneydate);
        dest.writeString(joinid);
        dest.writeString(backMoney);
        dest.writeString(isShowOrder);
        dest.writeString(orderUrl);
        dest.writeString(buyeruid);
        dest.writeLong(closePostTime);
        dest.writeString(goodstitle);
        dest.writeLong(errorordertime);
        dest.writeString(costmoney);
        dest.writeString(buyername);
        dest.writeLong(orderDateline);
        dest.writeString(isUpdateOrderNo);
        dest.writeString(sellerid);
        dest.writeString(seller);
        dest.writeString(systemtime);
        dest.writeString(source);
        // display is written here, after source, although it is declared much earlier; the
        // constructor reads it at this same point, which is all that matters.
        dest.writeInt(display);
        dest.writeInt(action);
        dest.writeInt(isUpVoucher);
        dest.writeInt(auditState);
        dest.writeInt(num);
        dest.writeLong(countDown);
        dest.writeString(countDownPrompt);
        dest.writeString(app_version);
        dest.writeLong(sellerLastReTime);
        dest.writeLong(buyerLastReTime);
        // The four appeal ids go out in the order buyerGetRe, sellerGetRe, buyer, seller; swapping
        // two of them here without swapping the reads would silently exchange their values,
        // because all four are ints.
        dest.writeInt(buyerGetReAppealId);
        dest.writeInt(sellerGetReAppealId);
        dest.writeInt(buyerAppealId);
        dest.writeInt(sellerAppealId);
        dest.writeString(isSelected);
        dest.writeLong(touchTimeStamp);
        dest.writeLong(touchTimeStamp1);
        // The boolean becomes one byte: true as 1 and false as 0.
        dest.writeByte((byte) (isShowActivity ? 1 : 0));
        dest.writeInt(pnum);
        dest.writeInt(pstate);
        dest.writeLong(currentTime);
        dest.writeString(applyTime);
        dest.writeString(backmoney);
        dest.writeString(buyerRemark);
        dest.writeString(id);
        dest.writeString(n);
        dest.writeString(orderurl);
        dest.writeString(price);
        dest.writeString(sellerRemark);
        dest.writeString(state);
        // cashMoney, singleShowCash and lastShowCashNum come after state, and the reader expects
        // them before jstate and jnum.
        dest.writeString(cashMoney);
        dest.writeString(singleShowCash);
        dest.writeInt(lastShowCashNum);
        // jstate is written before jnum, the reverse of their declaration order; the constructor
        // reads them in this order too.
        dest.writeString(jstate);
        dest.writeString(jnum);
    }

    /**
     * Protected so CREATOR can call it while other classes outside the package and subclasses
     * cannot; it expects a Parcel positioned at the first value written by writeToParcel.
     */
    protected OrderListInfo(Parcel in) {
        // Each read consumes the next value in sequence, so this list must mirror writeToParcel
        // line for line; one missing or extra read misaligns every field after it.
        img = in.readString();
        flag = in.readInt();
        tradeNo = in.readString();
        goodsid = in.readString();
        backmoneydate = in.readLong();
        joinid = in.readString();
        backMoney = in.readString();
        isShowOrder = in.readString();
        orderUrl = in.readString();
        buyeruid = in.readString();
        closePostTime = in.readLong();
        goodstitle = in.readString();
        errorordertime = in.readLong();
        costmoney = in.readString();
        buyername = in.readString();
        orderDateline = in.readLong();
        isUpdateOrderNo = in.readString();
        sellerid = in.readString();
        seller = in.readString();
        systemtime = in.readString();
        source = in.readString();
        // Read at the same position where writeToParcel wrote display, right after source, not
        // where the field is declared.
        display = in.readInt();
        action = in.readInt();
        isUpVoucher = in.readInt();
        auditState = in.readInt();
        num = in.readInt();
        countDown = in.readLong();
        countDownPrompt = in.readString();
        app_version = in.readString();
        sellerLastReTime = in.readLong();
        buyerLastReTime = in.readLong();
        // Mirrors the write order of the four appeal ids exactly; since all are ints, a mismatch
        // here raises no error and only swaps values.
        buyerGetReAppealId = in.readInt();
        sellerGetReAppealId = in.readInt();
        buyerAppealId = in.readInt();
        sellerAppealId = in.readInt();
        isSelected = in.readString();
        touchTimeStamp = in.readLong();
        touchTimeStamp1 = in.readLong();
        // Any non-zero byte counts as true, so the 1 written for true becomes true and the 0 for
        // false becomes false.
        isShowActivity = in.readByte() != 0;
        pnum = in.readInt();
        pstate = in.readInt();
        currentTime = in.readLong();
        applyTime = in.readString();
        backmoney = in.readString();
        buyerRemark = in.readString();
        id = in.readString();
        n = in.readString();
        orderurl = in.readString();
        price = in.readString();
        sellerRemark = in.readString();
        state = in.readString();
        // These three reads match the three writes that follow state in writeToParcel.
        cashMoney = in.readString();
        singleShowCash = in.readString();
        lastShowCashNum = in.readInt();
        // jstate is read before jnum to match the write order; reversing these two would swap
        // their values without any error, since both are strings.
        jstate = in.readString();
        jnum = in.readString();
    }
}
