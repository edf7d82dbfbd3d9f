/*
 * Decrypts and parses an order-list response into OrderListInfo items, and works as an Rx map
 * function. After decryption, a false login_out flag logs the user out and yields null. Otherwise,
 * the rows array is read with Gson, and each item gets a full image URL, display-ready money
 * strings, and a countdown with its prompt. Items without a trade number yet get their countdown
 * from the voucher or presale rules in parse; all others go to applyCountDown, whose final dispute
 * checks can replace what it set earlier.
 */
package com.example.my.myapplication.duamai.api.mapper;

import android.text.TextUtils;

import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * 返回订单列表格式化
 */
public class OrderListParser implements Func1<String, List<OrderListInfo>> {

    /**
     * API key; when it is empty, responses are treated as plain text.
     */
    private String key;

    public OrderListParser(String apiKey) {
        key = apiKey;
    }

    /**
     * With a key, the DES key is digest(digest(version + key) + digest(version + encoded user name
     * + key)), a different mix from GoodsDetailParser and RequestEncoder.
     */
    private String encode(String source) {
        if (TextUtils.isEmpty(key)) {
            return source;
        } else {
            String userName = (String) SpUtils.get(SampleApplicationLike.mInstance.getApplication(), "userName", "");
            userName = DensityUtils.encodeUserName(userName);
            String desKey = DigestUtil.digest(DigestUtil.digest(DuamaiApi.version + key) + DigestUtil.digest(DuamaiApi.version + userName + key));
            return DesCipher.decrypt(source, desKey);
        }
    }

    public List<OrderListInfo> parse(String source) {
        source = encode(source);
        Logger.logError(source);
        try {
            JSONObject jsonObject = new JSONObject(source);
            // The session is ended when login_out is false, not when it is true, and null goes
            // down the Rx chain.
            if (!jsonObject.getBoolean("login_out")) {
                SampleApplicationLike.mInstance.loginOut();
                return null;
            }
            Gson gson = new Gson();
            List<OrderListInfo> list = gson.fromJson(jsonObject.getString("rows"), new TypeToken<List<OrderListInfo>>() {
            }.getType());
            // Empty or missing rows fall through to return null, not an empty list.
            if (list != null && list.size() > 0) {
                for (OrderListInfo info : list) {
                    // Items are rewritten in place: the image becomes a 278 square resize under
                    // the goods host, and the prices gain currency and label prefixes, so these
                    // fields hold display text afterwards.
                    info.setImg(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(info.getImg(),278));
                    info.setCostmoney("￥" + info.getCostmoney());
                    info.setBackMoney("优惠金额:" + info.getBackMoney());

                    // Voucher mode applies only before a trade number is filled in. The countdown
                    // is closePostTime minus server time. The prompt follows the first match
                    // among: no voucher uploaded, then audit state 0, 1 or 2. Any other audit
                    // state goes to applyCountDown.
                    if ((info.getAction() == 1 || info.getAction() == 2) && TextUtils.isEmpty(info.getTradeNo())) {
                        //上传凭证模式

                        long closePostTime = DateUtils.createShanghaiFormat(info.getClosePostTime()).getTime();
                        long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
                        long cd = closePostTime - sysTime;
                        if (info.getIsUpVoucher() == 0) {
                            info.setCountDownPrompt("自动放弃倒计时：");
                            info.setCountDown(cd);
                        } else if (info.getAuditState() == 0) {
                            info.setCountDownPrompt("审核倒计时：");
                            info.setCountDown(cd);
                        } else if (info.getAuditState() == 1) {
                            info.setCountDownPrompt("审核不通过，重新上传凭证：");
                            info.setCountDown(cd);
                        } else if (info.getAuditState() == 2) {
                            info.setCountDownPrompt("审核通过，待填写单号倒计时：");
                            info.setCountDown(cd);
                        } else applyCountDown(info);
                    } else if (info.getAction() == 16 && TextUtils.isEmpty(info.getTradeNo())) {
                        //预售
                        long closePostTime = DateUtils.createShanghaiFormat(info.getClosePostTime()).getTime();
                        long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
                        long cd = closePostTime - sysTime;

                        // Presale uses the same target time. For pstate 0 and 2, the prompt text
                        // comes from the application object, and the countdown is set to -1
                        // instead of a time difference.
                        if (info.getPnum() == 0) {
                            info.setCountDownPrompt("自动放弃倒计时：");
                            info.setCountDown(cd);
                        } else if (info.getPstate() == 0) {
                            info.setCountDownPrompt(TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSaleUnderReview));
                            info.setCountDown(-1);
                        } else if (info.getPstate() == 1) {
                            info.setCountDownPrompt("审核不通过，重新上传凭证：");
                            info.setCountDown(cd);
                        } else if (info.getPstate() == 2) {
                            info.setCountDownPrompt(TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSalePassReview));
                            info.setCountDown(-1);
                        } else applyCountDown(info);
                    } else applyCountDown(info);

                }
                return list;
            }
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so inside an Rx map they reach the subscriber's
            // onError.
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    public List<OrderListInfo> call(String s) {
        return parse(s);
    }

    /**
     * Flag 5 leaves the item untouched. Otherwise the state "0" and "1" checks come first, and
     * flag only decides among other states: 0 is in progress, 6 allows edits, and anything else
     * counts as completed.
     */
    private void applyCountDown(OrderListInfo info) {
        int flag = info.getFlag();
        if (flag == 5) {
            return;
        }

        long cd = 0;
        String state = info.getState();
        if ("0".equals(state)) {
            long closePostTime = DateUtils.createShanghaiFormat(info.getClosePostTime()).getTime();
            long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
            cd = closePostTime - sysTime;
            info.setCountDown(cd);
            info.setCountDownPrompt("补全店铺名倒计时：");
        } else if ("1".equals(state)) {
            long closePostTime = DateUtils.createShanghaiFormat(info.getClosePostTime()).getTime();
            long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
            cd = closePostTime - sysTime;
            info.setCountDown(cd);
            info.setCountDownPrompt("资格审核倒计时：");
        } else if (flag == 0) {//进行中
            // cd stays 0 unless a pending appeal gives a positive time to the seller's reply
            // deadline. A zero or negative value falls through to the auto-abandon countdown,
            // unless the buyer's appeal has already been answered, which sets -1 instead.
            if (info.getBuyerAppealId() != 0 || info.getSellerGetReAppealId() != 0) {
                //卖家未回应
                cd = DateUtils.createShanghaiFormat(info.getSellerLastReTime()).getTime() - DateUtils.parseDateTimeMillis(info.getSystemtime());
                if (cd > 0) {
                    info.setCountDown(cd);
                    info.setCountDownPrompt("等卖家回应：");
                }
            }

            if (info.getBuyerGetReAppealId() != 0) {
                //已经回应申诉
                info.setCountDown(-1);
                info.setCountDownPrompt("申诉已回应");
            } else if (cd <= 0) {

                long closePostTime = DateUtils.createShanghaiFormat(info.getClosePostTime()).getTime();
                long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
                cd = closePostTime - sysTime;
                info.setCountDown(cd);
                info.setCountDownPrompt("自动放弃倒计时：");
            }

        } else if (flag == 6) {//已填单，待修改时间

            long backMoneyTime = DateUtils.createShanghaiFormat(info.getErrorordertime()).getTime();
            long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
            cd = backMoneyTime - sysTime;
            info.setCountDown(cd);
            info.setCountDownPrompt("剩余修改时间：");
        } else {//已完成
            long backMoneyTime = DateUtils.createShanghaiFormat(info.getBackmoneydate()).getTime();
            long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
            cd = backMoneyTime - sysTime;
            info.setCountDown(cd);
            info.setCountDownPrompt("返优惠金倒计时：");
        }

        // Runs last for every flag except 5, so any dispute overrides the countdown and prompt set
        // above. A non-zero seller reply time wins; otherwise the buyer's time is used. For
        // example, a flag 0 item waiting on the seller ends with 卖家回应倒计时 rather than 等卖家回应.
        if (info.getSellerLastReTime() != 0 || info.getSellerAppealId() != 0 ||
                info.getBuyerAppealId() != 0 || info.getBuyerLastReTime() != 0) {//争议
            long appealTime;
            String prompt;
            if (info.getSellerLastReTime() != 0) {
                appealTime = info.getSellerLastReTime();
                prompt = "卖家回应倒计时：";
            } else {
                appealTime = info.getBuyerLastReTime();
                prompt = "买家回应倒计时：";
            }
            appealTime = DateUtils.createShanghaiFormat(appealTime).getTime();
            long sysTime = DateUtils.parseDateTimeMillis(info.getSystemtime());
            cd = appealTime - sysTime;
            info.setCountDown(cd);
            info.setCountDownPrompt(prompt);
        } else if (info.getSellerGetReAppealId() != 0 || info.getBuyerGetReAppealId() != 0) {
            info.setCountDown(-1);
            info.setCountDownPrompt(info.getBuyerGetReAppealId() != 0 ? "卖家已回应" : "买家已回应");
        }

    }

}
