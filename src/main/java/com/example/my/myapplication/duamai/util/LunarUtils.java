package com.example.my.myapplication.duamai.util;

/**
 * Gregorian to Chinese lunar date conversion for the years the app runs (2019-2041).
 * Each lunar year is described by the Gregorian date of its first day, the lengths of its
 * months (bit i set = month i, counted from 0 in calendar order including the leap month,
 * has 30 days, else 29) and the number of the month that is followed by a leap month (0: none).
 */
public class LunarUtils {

    private static final int[][] LUNAR_YEARS = {
            // lunar year, first day (MMdd), month lengths, leap month
            {2019, 205, 0x0c95, 0},
            {2020, 125, 0x152e, 4},
            {2021, 212, 0x0556, 0},
            {2022, 201, 0x0ab5, 0},
            {2023, 122, 0x15b2, 2},
            {2024, 210, 0x06d2, 0},
            {2025, 129, 0x0ea5, 6},
            {2026, 217, 0x0f25, 0},
            {2027, 207, 0x064a, 0},
            {2028, 126, 0x0c97, 5},
            {2029, 213, 0x04ab, 0},
            {2030, 202, 0x055b, 0},
            {2031, 123, 0x0ad6, 3},
            {2032, 211, 0x0b69, 0},
            {2033, 131, 0x1752, 11},
            {2034, 219, 0x0b52, 0},
            {2035, 208, 0x0b25, 0},
            {2036, 128, 0x1a4b, 6},
            {2037, 215, 0x0a4b, 0},
            {2038, 204, 0x04ab, 0},
            {2039, 124, 0x055b, 5},
            {2040, 212, 0x05ad, 0},
            {2041, 201, 0x0b6a, 0},
    };

    /**
     * Converts a Gregorian date to the lunar date {year, month, day, isLeapMonth (1/0)}.
     * Dates outside the table give {0, 0, 0, 0}.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        int target = epochDay(year, month, day);
        for (int i = LUNAR_YEARS.length - 1; i >= 0; i--) {
            int[] info = LUNAR_YEARS[i];
            int offset = target - epochDay(info[0], info[1] / 100, info[1] % 100);
            if (offset < 0) {
                continue;
            }
            int leapMonth = info[3];
            int monthCount = leapMonth == 0 ? 12 : 13;
            for (int pos = 0; pos < monthCount; pos++) {
                int length = (info[2] & (1 << pos)) != 0 ? 30 : 29;
                if (offset < length) {
                    int lunarMonth = pos + 1;
                    int isLeap = 0;
                    if (leapMonth != 0 && pos >= leapMonth) {
                        lunarMonth = pos;
                        isLeap = pos == leapMonth ? 1 : 0;
                    }
                    return new int[]{info[0], lunarMonth, offset + 1, isLeap};
                }
                offset -= length;
            }
            // Past the last month of the last year in the table.
            break;
        }
        return new int[]{0, 0, 0, 0};
    }

    /**
     * Days since 1970-01-01 of a Gregorian date.
     */
    private static int epochDay(int year, int month, int day) {
        int y = month <= 2 ? year - 1 : year;
        int era = (y >= 0 ? y : y - 399) / 400;
        int yoe = y - era * 400;
        int doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }
}
