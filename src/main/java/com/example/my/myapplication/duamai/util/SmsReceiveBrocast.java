/*
 * Reads incoming SMS broadcasts and forwards a six-digit verification code to subscribers. Each
 * PDU from the "pdus" extra is rebuilt into a message and filtered by sender and body text, and
 * the first six-digit run found is posted as an Integer on the default EventBus.
 */
package com.example.my.myapplication.duamai.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SmsReceiveBrocast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //通过pdu关键字可以得到系统返回的发送到本程序的短信
        Object[] pdus = (Object[])bundle.get("pdus");
        for(Object pdu:pdus){
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String openAddress = smsMessage.getOriginatingAddress();// 发送方的手机号
            String content = smsMessage.getMessageBody();// 短信内容
            if(openAddress.contains("1069") && content.contains("示例商城")) {
                // 匹配6位数字验证码
                Pattern p = Pattern.compile("(\\d{6})");
                Matcher m = p.matcher(content);
                if(m.find()) {
                    // parseInt drops leading zeros, so "012345" is posted as 12345; the break
                    // stops the loop after the first posted code.
                    EventBus.getDefault().post(Integer.parseInt(m.group(0)));
                    break;
                }
            }
        }
    }
}
