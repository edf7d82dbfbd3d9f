/*
 * Date helpers for UTC+8: second-based timestamps, "today" and current-hour checks, and formatting
 * and parsing in several patterns. The parsers return 0 on a ParseException instead of throwing.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.example.my.myapplication.duamai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Today's date is taken in GMT+8, but sdf2 has no zone set, so the bounds are parsed in the
     * device's default zone. Both bounds are exclusive, so exactly 00:00:00 or 23:59:59 returns
     * false.
     */
    public static boolean isToday(long time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        Date date = new Date(System.currentTimeMillis());
        String tTime = sdf.format(date)+" 00:00:00";
        String mTime = sdf.format(date)+" 23:59:59";
        Date minDate = sdf2.parse(tTime);
        Date maxDate = sdf2.parse(mTime);
        Date curDate = secondsToDate(time);
        return minDate.getTime()<curDate.getTime()&&maxDate.getTime()>curDate.getTime();
    }

    /**
     * time is in seconds. The start point "1970-01-01 08:00:00" is parsed in the default zone, so
     * the result equals the epoch instant only when that zone is UTC+8. For example, 3600 gives
     * 09:00 local on that date. The int cast wraps for seconds above Integer.MAX_VALUE.
     */
    public static Date secondsToDate(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        Date minDate = null;
        try {
            minDate = sdf.parse("1970-01-01 08:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(minDate);
        c.add(Calendar.SECOND, (int)time);
        return c.getTime();
    }

    /**
     * This formatter and formatDateTimeMillis's use the device's default time zone.
     */
    public static String formatDateTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        return format.format(new Date(millis));
    }

    public static String formatDateTimeMillis(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.ENGLISH);
        return format.format(new Date(millis));
    }

    /**
     * A return of 0 on failure can't be told apart from the epoch itself.
     */
    public static long parseDateTimeMillis(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.ENGLISH);
        try {
            return format.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * An invalid pattern throws IllegalArgumentException, which this catch does not handle.
     */
    public static long parseDateWithPattern(String dataString, String pattern) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return dateFormat.parse(dataString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static int getDayOfMonth() {
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Calendar calendar = Calendar.getInstance(tz);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * For example, a timestamp at 09:30 Shanghai time with hour 10 gives 9 < 10, so the result is
     * true.
     */
    public static boolean isHourBefore(long timestamp, int hour) {
        SimpleDateFormat dateFormat = createShanghaiFormat("HH");
        String hourString = dateFormat.format(timestamp);
        int currentHour = TextFormatUtils.parseIntSafe(hourString);
        return currentHour < hour;
    }

    public static SimpleDateFormat createShanghaiFormat(String pattern) {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }

    /**
     * Despite the name, this overload just returns secondsToDate's result.
     */
    public static Date createShanghaiFormat(long seconds) {
        return secondsToDate(seconds);
    }

    /**
     * With only hours and minutes, the date defaults to 1970-01-01 Shanghai time. So "08:30"
     * parses to 00:30 UTC, which is 1,800,000 ms.
     */
    public static long parseTimeOfDay(String timeFragment) {
        SimpleDateFormat dateFormat = createShanghaiFormat("HH:mm");
        try {
            return dateFormat.parse(timeFragment).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String getTodayDate() {
        return createShanghaiFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat dateFormat = createShanghaiFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
