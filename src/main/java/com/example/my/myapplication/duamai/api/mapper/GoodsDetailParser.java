/*
 * Turns an encrypted goods-detail response into a GoodsDetailInfo ready for display, and works as
 * an Rx Func1 so it can sit in a map step. parse first decrypts the text with the static encrypt
 * helper, then deserializes it with Gson. When formatted is set, it also picks icon resources,
 * splits the detail template and rewrites the money text. It always rebuilds the image URLs, the
 * remaining-count text, the countdown, and the buy-state and prompt string resources. A single
 * StringBuilder is reused across these steps and cleared between uses.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 商品详情格式化
 */

public class GoodsDetailParser implements Func1<String, GoodsDetailInfo> {

    /**
     * When true, parse also sets the icons, splits the template and rewrites the money text; when
     * false those fields stay as Gson filled them.
     */
    private boolean formatted;

    private String key;

    public GoodsDetailParser(String apiKey, boolean formatted) {
        this.formatted = formatted;
        key = apiKey;
    }

    public GoodsDetailInfo parse(String source) {
        // Decryption must come first, since the logging and Gson below both read the plain JSON
        // text.
        source = encrypt(source, key);
        Logger.logError(source);
        // An empty JSON object means there is no goods data, so null is returned and passed on
        // down the Rx chain.
        if (source .equals("{}")) {
            return null;
        }
        Gson gson = new Gson();
        GoodsDetailInfo info = gson.fromJson(source, GoodsDetailInfo.class);

        StringBuilder sb = new StringBuilder();
        if (formatted) {

            // Maps the numeric source code to a platform icon drawable. Some codes share one icon
            // (2, 12 and 13; 3 and 8), and unknown codes store 0.
            switch (info.getSource()) {
                case 1:
                    info.setSourceId(R.drawable.taobao_icon);
                    break;

                case 2:
                case 13:
                case 12:
                    info.setSourceId(R.drawable.tianmao_icon);
                    break;

                case 3:
                case 8:
                    info.setSourceId(R.drawable.jingdong_icon);
                    break;

                case 4:
                    info.setSourceId(R.drawable.alibaba_icon);
                    break;
                case 6:
                    info.setSourceId(R.drawable.pingduoduo_icon);
                    break;
                case 9:
                    info.setSourceId(R.drawable.vip_icon);
                    break;
                case 10:
                    info.setSourceId(R.drawable.pingou_icon);
                    break;
                case 7:
                    info.setSourceId(R.drawable.suning_icon);
                    break;
                case 11:
                    info.setSourceId(R.drawable.douyin_icon);
                    break;
                default:
                    info.setSourceId(0);
                    break;
            }

            // Action bit 1 or 2 wins in every order type and selects the add-cart icon. Without
            // those bits, only types 5 and 6 have their own icon and the rest store 0. For
            // example, action 3 with type 6 gives add_cart, and action 4 with type 6 gives
            // order_search.
            switch (info.getOrderType()) {
                //两种说法，两个图标
                case 0:
                    if ((info.getAction() & 1) > 0 || (info.getAction() & 2) > 0) {
                        info.setOrderTypeId(R.drawable.add_cart);
                    } else {
                        info.setOrderTypeId(0);
                    }
                    break;
                case 5://接单模式
                    if ((info.getAction() & 1) > 0 || (info.getAction() & 2) > 0) {
                        info.setOrderTypeId(R.drawable.add_cart);
                    } else {
                        info.setOrderTypeId(R.drawable.order_taokey);
                    }
                    break;
                case 6://搜索模式
                    if ((info.getAction() & 1) > 0 || (info.getAction() & 2) > 0) {
                        info.setOrderTypeId(R.drawable.add_cart);
                    } else {
                        info.setOrderTypeId(R.drawable.order_search);
                    }
                    break;
                default:
                    if ((info.getAction() & 1) > 0 || (info.getAction() & 2) > 0) {
                        info.setOrderTypeId(R.drawable.add_cart);
                    } else {
                        info.setOrderTypeId(0);
                    }
                    break;
            }

            // The template is split on the full-width colon. With two or more colons, the text
            // between the first and last colon, minus its last four characters, becomes the search
            // expression, and the text after the last colon becomes the template. For example,
            // "X：abcdefgh：Y" gives start 1, end 10, expression "abcd" and template "Y". With one
            // colon or none, start equals end, and everything after that colon (or the whole text)
            // becomes the expression.
            try {
                int end = info.getDetailTemplate().lastIndexOf("：");
                int start = info.getDetailTemplate().indexOf("：");
                if (end != start) {

                    info.setSearchDefaultExpress(info.getDetailTemplate().substring(start + 1, end - 4));
                    info.setDetailTemplate(info.getDetailTemplate().substring(end + 1, info.getDetailTemplate().length()));
                } else {

                    info.setSearchDefaultExpress(info.getDetailTemplate().substring(start + 1));
                    info.setDetailTemplate("");
                }
            } catch (Exception e) {
                // Reached when the template is null, or when the colons are too close for end - 4
                // to be a valid bound. The current expression gets a warning suffix, and the
                // template becomes null rather than empty.
                if (sb != null && sb.length() != 0) {
                    sb.setLength(0);
                }
                sb.append(info.getSearchDefaultExpress());
                sb.append(",不到的请勿下单");
                info.setSearchDefaultExpress(sb.toString());
                info.setDetailTemplate(null);
            }

            if (sb != null && sb.length() != 0) {
                sb.setLength(0);
            }
            // Money is replaced by a full sentence, so getMoney afterwards returns display text,
            // not the bare amount.
            sb.append("商家已存入活动款");
            sb.append(info.getMoney());
            sb.append("元，请放心购买");
            info.setMoney(sb.toString());
            if (sb != null && sb.length() != 0) {
                sb.setLength(0);
            }
        }

        // Each image name becomes a full URL under the goods image host. Names containing _187_
        // keep only the text before the first marker and are requested as a 384 square resize;
        // other names are appended unchanged.
        List<String> httpImgs = new ArrayList<>();
        for (String img : info.getImg()) {
            if (img.contains("_187_")) {
                String[] tempImg = img.split("_187_");
                httpImgs.add(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(tempImg[0],384));
            } else
                httpImgs.add(SampleApplicationLike.mInstance.getShowGoodsUrl() + img);
        }
        info.setImg(httpImgs);

        // nextSplitUplineNum is read as a number here and then overwritten with the display text.
        // In state 9 with nothing left, the next batch is shown, with num plus that batch as the
        // total: next "5" and num 20 gives 剩余5/25. Otherwise, lastNum 3 and num 20 gives 剩余3/20,
        // and num 0 drops the "/total" part. A non-numeric next value makes parseInt throw out of
        // parse.
        sb.append("剩余");
        if (info.getBuystate() == 9 && info.getLastNum() == 0) {
            sb.append(info.getNextSplitUplineNum());
            if (info.getNum() != 0) {
                sb.append("/").append(info.getNum() + Integer.parseInt(info.getNextSplitUplineNum()));
            }
        } else {
            sb.append(info.getLastNum());
            if (info.getNum() != 0) {
                sb.append("/").append(info.getNum());
            }
        }
        info.setNextSplitUplineNum(sb.toString());
        if (sb != null && sb.length() != 0) {
            sb.setLength(0);
        }

        // Every countdown is a target time minus the server time from the response, both passed
        // through DateUtils.createShanghaiFormat, so the device clock plays no part.
        long systemTime = info.getSystemtime();
        long shanghaiNow = DateUtils.createShanghaiFormat(systemTime).getTime();
        long cd = 0;

        // States 2 and 9 count toward a start time and add 2000 to the difference. State 9 chooses
        // its prompt by the sign of the result.
        if (info.getBuystate() == 2) {
            cd = DateUtils.createShanghaiFormat(info.getUpTime()).getTime() - shanghaiNow + 2000;
            if (cd < 0) {
                //开始购买
                info.setTimePrompt(R.string.begin_buy_time);
            } else {
                //距开始购买
                info.setTimePrompt(R.string.begin_buy_time);
            }

            info.setBuyStateText(R.string.waiting_online);
        } else if (info.getBuystate() == 9) {
            cd = DateUtils.createShanghaiFormat(info.getNextSplitUplineDate()).getTime() - shanghaiNow + 2000;
            if (cd > 0) {
                //加单剩余
                info.setTimePrompt(R.string.add_to_time);
            } else {
                //加单开始
                info.setTimePrompt(R.string.begin_buy_time);
            }
            info.setBuyStateText(R.string.waiting_add);
        } else {
            // All other states count down to the end date, with the prompt chosen by its sign. The
            // switch below may then replace the state text, the prompt, or both.
            cd = DateUtils.createShanghaiFormat(info.getEndDate()).getTime() - shanghaiNow;
            info.setTimePrompt(cd > 0 ? R.string.surplus_time : R.string.activity_down);

            switch (info.getBuystate()) {
                case 0://待交保证金
                    info.setBuyStateText(R.string.waiting_deposit);
                    info.setTimePrompt(R.string.waiting_deposit);
                    break;
                case 1://待审核
                    info.setBuyStateText(R.string.waiting_check);
                    info.setTimePrompt(R.string.waiting_check);
                    break;
                case 3://未开始购买
                    // State 3 is only buyable while state is 1. Otherwise it is shown as taken
                    // down and the countdown is cleared to 0.
                    if (info.getState() == 1)
                        info.setBuyStateText(info.isScore() ? R.string.integral_buy : R.string.i_want_buy);
                    else {
                        info.setTimePrompt(R.string.activity_down);
                        info.setBuyStateText(R.string.already_down);
                        info.setBuyStateText(R.string.already_down);
                        cd = 0;
                    }
                    break;
                case 4://购物中
                case 11://购物中倒计时
                    info.setBuyStateText(R.string.write_order_number);
                    // Action 16 replaces the order-number text. pnum 0 or pstate 1 asks for
                    // evidence, and pstate 0 or 2 shows the waiting text. Any other pstate keeps
                    // write_order_number.
                    if (info.getAction() == 16) {
                        if (info.getPnum() == 0 || info.getPstate() == 1) {
                            info.setBuyStateText(R.string.upload_evidence);
                        } else if (info.getPstate() == 0 || info.getPstate() == 2) {
                            info.setBuyStateText(R.string.presale_wait_for_order);
                        }
                    }
                    break;
                case 5://已购买
                    info.setBuyStateText(R.string.already_buy);
                    break;
                case 6://已购下
                    info.setBuyStateText(R.string.already_buy_down);
                    break;
                case 7://有机会
                    info.setBuyStateText(R.string.have_chance);
                    break;
                case 8://已下架
                    info.setBuyStateText(R.string.already_down);
                    info.setTimePrompt(R.string.activity_down);
                    cd = 0;
                    break;
                case 10://待上传凭证
                    info.setBuyStateText(R.string.upload_evidence);
                    break;
                case 12://联系商品
                    info.setBuyStateText(R.string.contact_goods);
                    break;
                case 13://给予反馈
                    info.setBuyStateText(R.string.feed_back);
                    break;
                case 14://禁止购买
                    info.setBuyStateText(R.string.buy_deny);
                    break;

                // 试用
                case -2://有机会
                    info.setBuyStateText(R.string.on_trial);
                    break;
                case -21://有机会=[设置昵称]
                    info.setBuyStateText(R.string.on_trial_set_name);
                    break;
                case -22://有机会淘气值不足
                    info.setBuyStateText(R.string.on_trialed);
                    break;
                case -23://有机会=商家勿扰不给试用
                    info.setBuyStateText(R.string.on_trialed23);
                    break;
                case -24://试用-加单
                    // Same scheme as state 9, but with a 1000 offset toward the next split date.
                    cd = 1000 + DateUtils.createShanghaiFormat(info.getNextSplitUplineDate()).getTime() - shanghaiNow;
                    if (cd > 0)
                        info.setTimePrompt(R.string.add_to_time);
                    else
                        info.setTimePrompt(R.string.begin_buy_time);

                    info.setBuyStateText(R.string.on_trialed24);
                    break;
                case -25://试用-待开始购买
                    info.setBuyStateText(R.string.on_trialed25);
                    break;
                default:
                    break;
            }

            // The check passes when bit 0 of display is set or its low three bits equal 4, but not
            // when all three bits are set, and only for score goods. So 5 and 4 qualify, while 7
            // and 2 do not. It runs after the switch, so it overrides the state text set there;
            // states 2 and 9 never reach it.
            if (((info.getDisplay() & 1) > 0 || (info.getDisplay() & 7) == 4) && (info.getDisplay() & 7) != 7 && info.isScore()) {
                //只允许积分兑换
                info.setBuyStateText(R.string.only_allow_web_buy);
            }
        }
        // cd stays 0 when no branch computed a time, and is negative once the target has passed.
        info.setCountDownTime(cd);
        return info;
    }

    @Override
    public GoodsDetailInfo call(String s) {
        return parse(s);
    }

    /**
     * Builds the DES key as digest(digest(version + apiKey) + encoded user name), using the user
     * name stored in preferences, and returns the result of DesCipher.decrypt on the source.
     */
    public static String encrypt(String source, String apiKey) {
        String userName = (String) SpUtils.get(SampleApplicationLike.mInstance.getApplication(), "userName", "");
        String encodeName = DensityUtils.encodeUserName(userName);
        String desKey = DigestUtil.digest(DigestUtil.digest(DuamaiApi.version + apiKey) + encodeName);
        return DesCipher.decrypt(source, desKey);
    }
}
