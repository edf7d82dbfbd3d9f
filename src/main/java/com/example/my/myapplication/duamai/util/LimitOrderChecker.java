/*
 * Decides whether a goods item falls under the Taobao order limit by combining the item's source
 * with the app-wide LimitInfo held on SampleApplicationLike.mInstance. It returns true only for a
 * non-null item and LimitInfo, where the order-number tail or the Taobao name is present and the
 * source is 1, 2, 12 or 13.
 */
package com.example.my.myapplication.duamai.util;

import android.text.TextUtils;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.bean.LimitInfo;

/**
 * 自定义工具类 淘宝下单 检测
 */
public class LimitOrderChecker {

    /**
     * 检查订单是否符合限制条件
     *
     * @param goodsItem 商品信息对象
     * @return 如果符合条件返回true，否则返回false
     */
    public static boolean isEligibleForLimit(GoodsDetailInfo goodsItem) {

        if (goodsItem == null) {
            return false;
        }

        LimitInfo limitInfo = SampleApplicationLike.mInstance.limitInfo;


        if (limitInfo == null) {
            return false;
        }

        // 订单号后六位和淘宝账号都为空时不受限制
        String lastSixOrderNo = limitInfo.getLastSixOrderNo();
        String taobaoName = limitInfo.getTaobaoName();

        // If both are empty there is nothing to limit against, so the item's source is never read.
        if (TextUtils.isEmpty(lastSixOrderNo) && TextUtils.isEmpty(taobaoName)) {
            return false;
        }

        // 判断商品的来源渠道是否符合限制条件
        int source = goodsItem.getSource();
        return 1 == source || 2 == source || 13 == source || 12 == source;
    }

}
