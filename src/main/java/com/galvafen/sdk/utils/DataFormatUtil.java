/*
 * Static helpers that turn loosely typed values into booleans, numbers and strings, render second-
 * or millisecond-based times as text, format fen amounts as yuan and test whether text parses as
 * JSON. The number and boolean parsers all go through formatString and swallow failures, returning
 * a fixed fallback instead of throwing. The relative-time text in getUpdateTime is built on the
 * day-boundary helpers, each of which passes a shifted Calendar through getZeroHourOfDay. Each
 * call creates its own SimpleDateFormat or DecimalFormat, so no formatter instance is shared
 * between calls.
 */
package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataFormatUtil {

    /**
     * 将以秒为单位的时间转为日期字符串
     *
     * @param date 时间秒
     * @return 格式为 yyyy-MM-dd HH:mm:ss 的字符串
     */
    public static String convertTime2Date(long date) {
        // The input is in seconds while Date takes milliseconds, so it is multiplied by 1000; 1
        // becomes 1000 ms after the epoch, and the text is rendered in the default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(date * 1000L));
    }

    /**
     * 按指定格式格式化以秒为单位的时间
     *
     * @param date    时间秒
     * @param pattern 时间格式
     * @return
     */
    public static String convertTime2Date(long date, final String pattern) {
        // Same seconds-to-milliseconds conversion as the one-argument overload but with the
        // caller's pattern; a malformed pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sdr = new SimpleDateFormat(pattern);
        return sdr.format(new Date(date * 1000L));

    }

    /**
     * 格式化得到boolean
     *
     * @param param
     * @return
     */
    public static Boolean formatBoolean(Object param) {
        String result = "false";
        try {
            // Boolean.valueOf is true only for the text "true" in any letter case, so "1", "yes"
            // or a failed conversion all give false; the main method below prints false for "1".
            result = formatString(param);
        } catch (Exception ex) {
            result = "false";
        }
        return Boolean.valueOf(result);

    }

    /**
     * 格式化时间
     *
     * @param date    时间
     * @param pattern 时间格式
     * @return
     */
    public static String formatDate(String date, String pattern) {
        String dateString = null;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Parsing and reformatting with the same pattern normalises the text: parse(String)
            // needs only a matching prefix, so trailing characters are dropped, and the default
            // lenient parser rolls out-of-range fields over. When the start does not match, the
            // stack trace is printed and null is returned.
            Date parse = format.parse(date);
            dateString = format.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 格式化得到double
     *
     * @param param
     * @return
     */
    public static Double formatDouble(Object param) {
        double result;
        try {
            // Any text Double.valueOf rejects, including an empty string, lands in a catch and
            // yields -1.0, so the fallback cannot be told apart from a real input of -1.
            result = Double.valueOf(formatString(param));
        } catch (Exception e) {
            e.printStackTrace();
            result = -1.0;
        } catch (Throwable t) {
            result = -1.0;
        }
        return result;
    }

    /**
     * 格式化得到float
     *
     * @param param
     * @return
     */
    public static Float formatFloat(Object param) {
        float result;
        try {
            // Mirrors formatDouble: text that Float.valueOf rejects gives -1.
            result = Float.valueOf(formatString(param));
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } catch (Throwable t) {
            result = -1;
        }
        return result;
    }

    /**
     * 格式化得到int
     *
     * @param param
     * @return
     */
    public static Integer formatInt(Object param) {
        try {
            // Unlike the other parsers, failure here gives 0 rather than -1; text with a decimal
            // point such as "3.0", or a value beyond int range, also fails.
            return Integer.valueOf(formatString(param));
        } catch (Exception ex) {
            return 0;
        } catch (Throwable t) {
            return 0;
        }

    }

    /**
     * 格式化得到long
     *
     * @param param
     * @return
     */
    public static Long formatLong(Object param) {
        long result = -1;
        try {
            // Failure gives -1, and a decimal such as "5.5" is rejected rather than truncated.
            result = Long.valueOf(formatString(param));
        } catch (Exception ex) {
            result = -1;
        }
        return result;

    }

    /**
     * 格式化金额，将以分为单位的转换成以元为单位的数据。对应 0.00 单位为  元
     *
     * @param amount 以分为单位的币种值
     * @return
     */
    public static String formatMoneyYuan(double amount) {
        // amount is in fen. Dividing its decimal value by 100 gives yuan exactly, and ROUND_DOWN
        // cuts anything past two decimals, e.g. 12345 -> "123.45", 29 -> "0.29" and 199.9 -> "1.99".
        BigDecimal n = BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(100));
        n = n.setScale(2, BigDecimal.ROUND_DOWN);
        return n.toString();
    }

    /**
     * @param value
     * @return
     * @function 格式化钱数为#.00
     */
    public static String formatMoneyYuanStr(double value) {
        // The # before the point drops a leading zero, so 0.5 becomes ".50" while 3 becomes
        // "3.00"; the decimal separator follows the default locale and extra digits are rounded
        // half-even.
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(value);
    }

    /**
     * 格式化得到String
     *
     * @param param
     * @return
     */
    public static String formatString(Object param) {
        // String.valueOf turns a null argument into the text "null" rather than throwing;
        // StringUtil.isEmpty then decides which results are reset to the empty string.
        String result = String.valueOf(param);
        if (StringUtil.isEmpty(result)) {
            result = "";
        }
        return result;
    }


    /**
     * 描述： 将毫秒转为 定时：20’ 的文字.
     *
     * @param time 毫秒数
     * @return
     */
    public static String generateTime(long time) {
        // Whole minutes only, truncated: 125000 ms is 125 s and gives "定时：2'", and anything under
        // 60000 ms gives 0.
        int totalSeconds = (int) (time / 1000);
        int minutes = totalSeconds / 60;
        return "定时：" + minutes + "'";
    }

    /**
     * 获得从现在起过两天后的0点时间毫秒数.
     *
     * @return long
     */
    public static long getAfterTomorrewZeroHourOfDay() {
        Calendar after = Calendar.getInstance();
        after.add(Calendar.DAY_OF_MONTH, 2);
        return getZeroHourOfDay(after);
    }

    /**
     * 获得从现在起过两天前的0点时间毫秒数.
     *
     * @return long
     */
    public static long getBeforeYesterdayZeroHourOfDay() {
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -2);
        return getZeroHourOfDay(before);
    }

    /**
     * 给定一个Calendar对象, 返回这个对象当前日期的0点时间.
     *
     * @param calendar
     * @return long
     */
    public static long getZeroHourOfDay(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Resetting to the epoch first clears the millisecond field, which set(year, month, day,
        // 0, 0, 0) leaves untouched, so the result lands exactly on midnight. The calendar passed
        // in is modified in place.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * 获得从现在起的0点时间毫秒数.
     *
     * @return long
     */
    public static long getTodayZeroHourOfDay() {
        return getZeroHourOfDay(Calendar.getInstance());
    }

    /**
     * 获得从现在起过一天后的0点时间毫秒数.
     *
     * @return long
     */
    public static long getTomorrewZeroHourOfDay() {
        Calendar after = Calendar.getInstance();
        after.add(Calendar.DAY_OF_MONTH, 1);
        return getZeroHourOfDay(after);
    }

    /**
     * @param arg
     * @return
     * @function 返回更新到现在为止，是过去的多少时间单位
     */
    public static CharSequence getUpdateTime(long arg) {
        // arg arrives in seconds and is compared in milliseconds. Times before midnight two days
        // ago show the date only, the two previous days show a day word plus the time, and times
        // within today count whole hours, minutes or seconds. Within today the difference is under
        // a day, so the int cast cannot overflow; 7500000 ms ago gives 7500000 / 3600000 = "2小时前".
        // A time in the future falls through to a negative second count.
        arg = arg * 1000L;
        if (getBeforeYesterdayZeroHourOfDay() - arg > 0) {
            return convertTime2Date(arg / 1000L, "yyyy-MM-dd");
        } else if (getYesterdayZeroHourOfDay() - arg > 0) {
            return "前天" + convertTime2Date(arg / 1000L, "HH:mm");
        } else if (getTodayZeroHourOfDay() - arg > 0) {
            return "昨天" + convertTime2Date(arg / 1000L, "HH:mm");
        } else if ((System.currentTimeMillis() - arg) > 1000 * 60 * 60) {
            return (int) (System.currentTimeMillis() - arg) / (1000 * 60 * 60) + "小时前";
        } else if ((System.currentTimeMillis() - arg) > 1000 * 60) {
            return (int) (System.currentTimeMillis() - arg) / (1000 * 60) + "分钟前";
        } else {
            return (int) (System.currentTimeMillis() - arg) / 1000 + "秒前";
        }
    }

    /**
     * 获得从现在起过一天前的0点时间毫秒数.
     *
     * @return long
     */
    public static long getYesterdayZeroHourOfDay() {
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -1);
        return getZeroHourOfDay(before);
    }

    public static void main(String args[]) {
        System.out.print(DataFormatUtil.formatBoolean("1"));
    }

    /**
     * 将毫秒数转为字符串，格式为**:**:**或**:**
     *
     * @param millis
     * @return
     */
    public static String millisToString(long millis) {
        return millisToString(millis, false);
    }

    private static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;
        // Seconds and minutes are remainders within their unit while hours are not capped, so
        // 3725000 ms becomes 1 h, 2 min, 5 s: "1:02:05", or "1h02min" in text mode. The sign is
        // removed first and put back as a leading "-".
        int elapsedSeconds = (int) (Math.abs(millis) / 1000 % 60);
        int elapsedMinutes = (int) (Math.abs(millis) / (60 * 1000) % 60);
        int elapsedHours = (int) (Math.abs(millis) / (60 * 60 * 1000));
        // Locale.US with pattern 00 pads to two ASCII digits whatever the device locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.applyPattern("00");
        if (text) {
            if (elapsedHours > 0) {
                return (negative ? "-" : "") + elapsedHours + "h" + df.format(elapsedMinutes) + "min";
            } else if (elapsedMinutes > 0) {
                return (negative ? "-" : "") + elapsedMinutes + "min";
            } else {
                return (negative ? "-" : "") + elapsedSeconds + "s";
            }
        } else {
            if (elapsedHours > 0) {
                return (negative ? "-" : "") + elapsedHours + ":" + df.format(elapsedMinutes) + ":" + df.format(elapsedSeconds);
            } else {
                // Under an hour the minutes are not padded: 65000 ms gives "1:05".
                return (negative ? "-" : "") + elapsedMinutes + ":" + df.format(elapsedSeconds);
            }
        }
    }

    public static String millisToText(long millis) {
        return millisToString(millis, true);
    }


    /**
     * 判断字符串能否解析为JSON
     *
     * @param jsonStr
     * @return
     */

    public static boolean strToObj(String jsonStr) {
        boolean isSuc = true;
        try {
            // Only whether parsing throws matters; the parsed value is discarded.
            JSON.parse(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            isSuc = false;
        }
        return isSuc;
    }
}
