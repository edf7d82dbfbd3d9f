/*
 * Shared int codes: the SOURCE_ values tag which shopping platform an item comes from, and the two
 * REQUEST_CODE_ values name request codes.
 */
package com.example.my.myapplication.duamai.base;

public class Constants {
    /**  淘宝 */
    public static final int SOURCE_TAOBAO = 1;
    /** 天猫 */
    public static final int SOURCE_TIANMAO = 2;
    /** 京东 */
    public static final int SOURCE_JD = 3;
    /** 阿里 */
    public static final int SOURCE_ALIBABA = 4;
    /**  拼多多*/
    public static final int SOURCE_PINDUODUO = 6;
    /**  苏宁 */
    public static final int SOURCE_SUNING = 7;
    /**  京东_自营 */
    public static final int SOURCE_JD_ZY = 8;
    /**  vip */
    public static final int SOURCE_VIP = 9;
    /**  京东拼购 */
    public static final int SOURCE_JD_PINGOU = 10;
    /**  抖音 */
    public static final int SOURCE_DOUYIN = 11;
    /**
     * The SOURCE_ codes skip 5, so they cannot serve as a dense array index counted from 1.
     */
    public static final int SOURCE_TMSHOP = 12;
    public static final int SOURCE_ALDYF = 13;


    /**
     * The two request codes differ from each other and from every SOURCE_ value.
     */
    public static final int REQUEST_CODE_BASK_ORDER = 10086;
    public static final int REQUEST_CODE_TAOBAO_SCORE = 10087;
}
