/*
 * Static string helpers: regex checks for names, splitting and parsing with fallback values,
 * two-decimal number formatting, and a label and background for a buy-state TextView. The
 * abnormal-account warning reads the shared LimitInfo on SampleApplicationLike.mInstance. It joins
 * font-tagged pieces from appendColoredText and turns them into a Spanned through Html.fromHtml.
 */
package com.example.my.myapplication.duamai.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.bean.LimitInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串格式化助手
 */

public class TextFormatUtils {

    /**
     * 名字正则表达式
     * 只含有汉字、数字、字母、下划线，下划线不在结尾
     * 长度是3-14个字符
     */
    public static final String NAME_PATTERN = "^[\\w\\u4e00-\\u9fa5]{3,14}(?<!_)$";

    /**
     * 判断字符串是否符合要求
     *
     * @param string
     * @param regex
     * @return
     */
    public static boolean matchesRegex(String string, String regex) {
        // The regex is compiled on each call, and matches() needs the whole string to fit, so
        // "abc!" fails NAME_PATTERN even though "abc" passes.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }


    public static String formatFloat(float num) {
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale, e.g.
        // 3.456f gives "3.46".
        return String.format(Locale.ENGLISH, "%.2f", num);
    }


    public static boolean isValidName(CharSequence name) {
        return matchesPattern(NAME_PATTERN, name);
    }


    /**
     * 用于判断{@link CharSequence}是否匹配相应的{@link Pattern}
     *
     * @param pattern 规则
     * @param text    文本
     * @return true代表文本匹配相应的规则，否则false
     */
    public static boolean matchesPattern(String pattern, CharSequence text) {
        // Null or empty text returns false before the regex runs.
        return !(text == null || text.length() <= 0) && Pattern.matches(pattern, text);
    }

    /**
     * 获取分隔符分离的字段 分隔符
     *
     * @param string
     * @param separator
     * @return
     */

    public static List<String> splitString(String string, String separator) {
        List<String> stringList = new ArrayList<>();
        // Cuts at the first separator each pass, keeping empty middle items: "a,,b" with "," gives
        // "a", then "", then "b".
        while (string.contains(separator)) {//循环分割添加分离的项
            int i = string.indexOf(separator);
            stringList.add(string.substring(0, i));
            string = string.substring(i + 1, string.length());
        }
        // A trailing separator leaves an empty remainder, which is dropped: "a," yields only "a".
        if (!TextUtils.isEmpty(string)) {//添加最后一个
            stringList.add(string);
        }
        return stringList;
    }


    public static float parseFloat(String strFloat) {
        // -1 is the fallback when the text cannot be parsed.
        return parseFloatOrDefault(strFloat, -1);
    }

    public static float parseFloatOrDefault(String strFloat, float defval) {
        float f = defval;
        // Any exception from parsing, including null input, leaves f at defval.
        try {
            f = Float.parseFloat(strFloat);
        } catch (Exception e) {
        }
        return f;
    }


    public static int parseIntSafe(String value) {
        // Unparsable input gives 0, so it cannot be told apart from a real "0".
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    public static String formatDecimal2(double value) {
        // "0.00" keeps a leading zero and two decimals (0.5 gives "0.50"). Unlike formatFloat, the
        // separator comes from the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }


    public static String formatFloatSafe(float f) {

        // "0" is returned only if the format call throws.
        String resultStr = "0";
        try {
            resultStr = String.format(Locale.ENGLISH, "%.02f", f);
        } catch (Exception e) {
        }
        return resultStr;
    }

    public static String formatMoney(double money) {
        // The double is narrowed to float before formatting, so very large or precise values may
        // round differently than the double would.
        return formatFloatSafe((float) money);
    }

    public static String formatMoney(String money) {
        // Only strips zeros and does not pad to two decimals: "12.50" gives "12.5" and "3.00"
        // gives "3".
        return stripTrailingZeros(money);
    }

    public static void applyBuyStateStyle(GoodsListBean item, TextView textView) {
        // States 3, 13, 4 and 12 get the chat_send_bg background and every other listed state gets
        // the gray one. Codes not listed, such as 14, leave the TextView's text and background
        // unchanged.
        switch (item.getBuystate()) {
            case 0:
            case 1:
                textView.setText(R.string.already_buy);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 2:// 准备上线
                textView.setText(R.string.waiting_online);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 3: // 我要购买
            case 13: // 我要购买
                textView.setText(R.string.i_want_buy);
                textView.setBackgroundResource(R.drawable.chat_send_bg);
                break;
            case 4:  // 填写单号
                textView.setText(R.string.write_number);
                textView.setBackgroundResource(R.drawable.chat_send_bg);
                break;
            case 5:  // 已购买
                textView.setText(R.string.already_buy);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 6:
                textView.setText(R.string.already_buy_down);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 7:  // 有机会
                textView.setText(R.string.have_chance);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 8: // 已下架
                textView.setText(R.string.already_down);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 9:// 待加粉
                textView.setText(R.string.waiting_add);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 10: // 已购买
                textView.setText(R.string.already_buy);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
            case 11: // 已购买
                textView.setText(R.string.already_buy);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;

            case 12: // 积分购买
                textView.setText(R.string.integral_buy);
                textView.setBackgroundResource(R.drawable.chat_send_bg);
                break;

            case 15:  // 已带货
                textView.setText(R.string.with_goods);
                textView.setBackgroundResource(R.drawable.chat_send_bg_gray);
                break;
        }
    }

    public static String stripTrailingZeros(String input) {
        // A string with no dot is returned as is, so "100" keeps its zeros. "3.00" goes to "3.0",
        // then "3.", then "3", and recursion stops once the dot is gone.
        if (!input.contains(".")) return input;
        if (input.endsWith("0") || input.endsWith(".")) {
            return stripTrailingZeros(input.substring(0, input.length() - 1));
        }
        return input;
    }

    public static Spanned buildAbnormalAccountWarning() {
        StringBuilder sb = new StringBuilder();
        // limitInfo is used without a null check, so callers must already know it is set, as after
        // isEligibleForLimit returns true.
        LimitInfo limitInfo = SampleApplicationLike.mInstance.limitInfo;
        // A non-empty Taobao name wins; the order-number tail is shown only when the name is
        // empty.
        if (!TextUtils.isEmpty(limitInfo.getTaobaoName())) {
            appendColoredText(sb, "\t\t检测到您常用下单的淘宝账号", "#000000");
            appendColoredText(sb, limitInfo.getTaobaoName(), "#FF0000");
        } else {
            appendColoredText(sb, "\t\t检测到您的订单号，后六位（", "#000000");
            appendColoredText(sb, limitInfo.getLastSixOrderNo(), "#FF0000");
            appendColoredText(sb, ")对应的淘宝账号", "#000000");
        }
        appendColoredText(sb, "为", "#000000");
        appendColoredText(sb, "异常账号", "#FF0000");
        appendColoredText(sb, "，请更换淘宝号下单，", "#000000");
        appendColoredText(sb, "否则无法正常填写单号。", "#FF0000");
        appendColoredText(sb, "如有疑问请联系客服QQ：12345678", "#0000FF");

        Spanned text;
        // From API 24 the flagged overload is used. Older versions only have the one-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            text = Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(sb.toString());
        }
        return text;
    }


    public static void appendColoredText(StringBuilder sb, String content, String color) {
        // A null argument appends nothing, so a missing LimitInfo field silently drops that
        // segment from the warning.
        if (sb == null || content == null || color == null) return;
        sb.append("<font color='").append(color).append("'>").append(content).append("</font>");
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

}
