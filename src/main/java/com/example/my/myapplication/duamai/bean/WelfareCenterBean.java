package com.example.my.myapplication.duamai.bean;

import java.util.List;

/**
 * The welfare center: the user's V-diamonds, the cost of one draw, the prizes of the draw
 * wheel and the goods that can be exchanged.
 */
public class WelfareCenterBean {

    private int vJewel;
    private int expendVJewel;
    private List<PrizeBean> prize;
    private List<GoodsBean> goods;

    public int getVJewel() {
        return vJewel;
    }

    public int getExpendVJewel() {
        return expendVJewel;
    }

    public List<PrizeBean> getPrize() {
        return prize;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * A place of the draw wheel and the goods it wins.
     */
    public static class PrizeBean {

        private int placeId;
        private String bNo;
        private String goodsName;
        private String img;

        public int getPlaceId() {
            return placeId;
        }

        public String getbNo() {
            return bNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * A goods offered for V-diamonds; img is a comma separated list.
     */
    public static class GoodsBean {

        private int vid;
        private String goodsTitle;
        private String img;
        private String price;
        private String nowMoney;
        private int lastNum;
        private int num;

        public int getVid() {
            return vid;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getNowMoney() {
            return nowMoney;
        }

        public int getLastNum() {
            return lastNum;
        }

        public int getNum() {
            return num;
        }
    }
}
