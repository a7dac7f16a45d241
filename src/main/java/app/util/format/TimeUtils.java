/*
 * Formats and tests millisecond timestamps as clock strings, Chinese relative phrases and today or
 * yesterday checks. formatDayTime, isToday and formatRelativeTime share one day-start formula
 * fixed to UTC+8, while the printed clock times use the device's default time zone. Text is parsed
 * through parseTime, which returns -1 on failure, and isTodayFromString and parseCalendar act on
 * that value. Durations are delegated to FormatUtils.formatDuration.
 */
package app.util.format;

import android.annotation.SuppressLint;

import app.util.reflect.RandomUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转化处理相关工具类
 */

public final class TimeUtils {

    //==============================PUBLIC METHOD===================================
    public static String formatWithPattern(long time, String pattern) {
        // A new formatter is built per call with the default locale and time zone; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    @SuppressLint("DefaultLocale")
    public static String formatDayTime(long timeInMillis) {
        long oneDayInMillis = 1000 * 60 * 60 * 24;
        // oneDayInMillis / 3 is 8 hours: the day is the current day of UTC+8, whatever the device
        // time zone.
        long timeDayStart = ((System.currentTimeMillis() + oneDayInMillis / 3) / oneDayInMillis * oneDayInMillis) - (oneDayInMillis / 3);
        // Anything from that day's start onward, future times included, is today, and the 24 hours
        // before it are yesterday. %tR prints HH:mm, and the older case prints yyyy-MM-dd-HH:mm
        // with Locale.ENGLISH, so the digits are ASCII.
        if (timeInMillis >= timeDayStart) {
            return String.format(Locale.getDefault(), "%tR-今天", timeInMillis);
        } else if (timeInMillis >= (timeDayStart - oneDayInMillis)) {
            return String.format(Locale.getDefault(), "%tR-昨天", timeInMillis);
        } else {
            return String.format(Locale.ENGLISH, "%tF-%tR", timeInMillis, timeInMillis);
        }
    }

    public static boolean isToday(long timeInMillis) {
        long oneDayInMillis = 1000 * 60 * 60 * 24;
        // At 17:00 UTC, adding 8 hours crosses midnight, so the day start lands on 16:00 UTC of
        // that UTC day, which is midnight in UTC+8. The range is half-open, so the next day's
        // first millisecond is not today.
        long timeDayStart = ((System.currentTimeMillis() + oneDayInMillis / 3) / oneDayInMillis * oneDayInMillis) - (oneDayInMillis / 3);
        return timeInMillis >= timeDayStart && timeInMillis < (timeDayStart + oneDayInMillis);
    }

    /**
     * 格式化输出时间
     */
    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * 是否为成年
     *
     * @param birthday 生日时间
     */
    public static boolean isOlderThanEighteen(long birthday) {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is the exact instant 18 calendar years back, not a day boundary: a birthday
        // at or before it counts, and one a millisecond later does not.
        calendar.add(Calendar.YEAR, -18);
        long newYearBefore18 = calendar.getTimeInMillis();
        return newYearBefore18 >= birthday;
    }

    /**
     * 将毫秒数格式化为分秒 eg:75000 ==> 01分15秒
     *
     * @param timeMillis 毫秒
     */
    public static String formatMinuteSecond(long timeMillis) {
        // The value is rounded to whole seconds before splitting, so 74500 ms becomes 75 s, which
        // is 01分15秒. Minutes are not capped: 6000000 ms gives 100分00秒.
        long minute = Math.round(timeMillis / 1000.0) / 60L;
        long second = Math.round(timeMillis / 1000.0) % 60L;
        String value = (minute < 10 ? "0" : "") + minute + "分";
        return (second < 10 ? value + "0" : value) + second + "秒";
    }

    /**
     * 将毫秒数格式化为分秒 eg:75000 ==> 01:15
     *
     * @param timeMillis 毫秒
     */
    public static String formatMinuteSecondClock(long timeMillis) {
        // Same rounding as formatMinuteSecond, so 59600 ms gives 01:00.
        long minute = Math.round(timeMillis / 1000.0) / 60L;
        long second = Math.round(timeMillis / 1000.0) % 60L;
        String value = (minute < 10 ? "0" : "") + minute + ":";
        return (second < 10 ? value + "0" : value) + second;
    }

    /**
     * 格式化输出时间
     *
     * @return 多少时间前
     * 一秒内 ==> 刚刚
     * 一秒到一分钟 ==> xx秒前
     * 一分钟到一小时 ==> xx分钟前
     * 今天 ==>  今天HH:mm
     * 昨天 ==> 昨天HH:mm
     * 其它 ==> yyyy-MM-dd HH:mm
     */
    @SuppressLint("DefaultLocale")
    public static String formatRelativeTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // A future time makes diff negative and also yields 刚刚.
        if (diff < 1000) {
            return "刚刚";
        } else if (diff < 60 * 1000) {
            return String.format("%d秒前", diff / 1000);
        } else if (diff < 60 * 60 * 1000) {
            return String.format("%d分钟前", diff / (60 * 1000));
        } else {
            long oneDayInMillis = 1000 * 60 * 60 * 24;
            // Past one hour, the UTC+8 day start from formatDayTime chooses between 今天, 昨天 and a
            // full date.
            long timeDayStart = ((now + oneDayInMillis / 3) / oneDayInMillis * oneDayInMillis) - (oneDayInMillis / 3);
            if (timeMillis >= timeDayStart) {
                return String.format(Locale.getDefault(), "今天%tR", timeMillis);
            } else if (timeMillis >= (timeDayStart - oneDayInMillis)) {
                return String.format(Locale.getDefault(), "昨天%tR", timeMillis);
            } else {
                return String.format(Locale.ENGLISH, "%tF %tR", timeMillis, timeMillis);
            }

        }
    }

    /** Whether the time in milliseconds, given as text, is not today. */
    public static boolean isNotToday(String timeInMillis) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text.
        return !isToday(Long.parseLong(timeInMillis));
    }

    /**
     * 是不是今天的时间
     *
     * @param dateStr yyyy-MM-dd HH:mm:ss
     */
    public static boolean isTodayFromString(String dateStr) {
        // Unparsable text gives -1 from parseTime, which is before today, so the result is false
        // rather than an exception.
        return isToday(parseTime(dateStr, "yyyy-MM-dd HH:mm:ss"));
    }


    public static String formatDateAfterMonths(Date date, int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The "+" prefix parses back to the same number, so 3 adds three months, but -2 becomes
        // "+-2" and throws NumberFormatException; months must be 0 or more. Calendar clamps the
        // day to the end of a shorter target month.
        calendar.add(Calendar.MONTH, Integer.valueOf("+" + months));
        return sdf.format(calendar.getTime());
    }

    /**
     * 根据时间差格式化输出
     *
     * @param timeStart 开始时间
     * @param timeEnd   截至时间
     * @param maxDepth  时间差分割最大深度
     * @return 时间差 eg：4天5小时6分钟
     */
    public static String formatElapsed(long timeStart, long timeEnd, int maxDepth) {
        // The absolute difference makes the argument order irrelevant; equal times give null from
        // formatDuration.
        return FormatUtils.formatDuration(Math.abs(timeStart - timeEnd), maxDepth);
    }

    /**
     * 获取时间戳
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 将秒数转换化时间 eg:75 ==> 01:15
     *
     * @param second 秒
     */
    public static String formatSecondsAsClock(int second) {
        String value = "";
        if (second <= 0)
            value = "00:00";
        else {
            int minute = second / 60;
            // Under an hour the result is mm:ss, otherwise hh:mm:ss. For example, 3725 s is 62
            // minutes, giving hour 1, minute 2 and second 3725 - 3600 - 120 = 5, so 01:02:05. From
            // 100 hours (360000 s) on, the result is capped at 99:59:59.
            if (minute < 60) {
                value = padTwo(minute) + ":" + padTwo(second % 60);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    value = "99:59:59";
                } else {
                    minute %= 60;
                    second = second - hour * 3600 - minute * 60;
                    value = padTwo(hour) + ":" + padTwo(minute) + ":" + padTwo(second);
                }
            }
        }
        return value;
    }

    /**
     * 在起止时间范围内随机取一个时间（精确到百秒），失败时取起始时间
     *
     * @param startTime yyyy-MM-dd HH:mm:ss
     * @param endTime   yyyy-MM-dd HH:mm:ss
     * @param pattern   yyyy-MM-dd HH:mm:ss
     */
    public static Calendar parseCalendar(String startTime, String endTime, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            String startMillis = String.valueOf(TimeUtils.parseTime(startTime, pattern));
            String endMillis = String.valueOf(TimeUtils.parseTime(endTime, pattern));
            // Dropping the last five digits turns milliseconds into units of 100 seconds, so
            // 123456789 ms becomes 1234. A random pick between the two bounds, say 1235, gets five
            // zeros appended and yields 123500000 ms. The units must fit in an int.
            String start = startMillis.substring(0, startMillis.length() - 5);
            String end = endMillis.substring(0, endMillis.length() - 5);
            String cc = RandomUtil.randomInRange(Integer.parseInt(start), Integer.parseInt(end)) + "00000";
            calendar.setTimeInMillis(Long.parseLong(cc));
        } catch (Exception e) {
            calendar.setTimeInMillis(TimeUtils.parseTime(startTime, pattern));
        }
        return calendar;
    }

    /**
     * 获取距离现在的时间
     */
    public static String formatTimeAgo(Date date) {
        if (date == null) {
            return null;
        }
        Date now = new Date();
        long l = now.getTime() - date.getTime();
        //超过12个月按年展示
        if (l > 12 * 31 * 24 * 60 * 60 * 1000L) {
            return l / (12 * 31 * 24 * 60 * 60 * 1000L) + "年前";
        }
        if (l > 31 * 24 * 60 * 60 * 1000L) {
            return l / (31 * 24 * 60 * 60 * 1000L) + "个月前";
        }
        if (l > 24 * 60 * 60 * 1000L) {
            return l / (24 * 60 * 60 * 1000L) + "天前";
        }
        if (l > 60 * 60 * 1000L) {
            return l / (60 * 60 * 1000L) + "小时前";
        }
        if (l > 60 * 1000L) {
            return l / (60 * 1000L) + "分钟前";
        }

        return "刚刚";
    }

    public static String padTwo(int num) {
        // Only 0 to 9 get a leading zero; negatives and larger values are returned as they are, so
        // -5 stays -5.
        return num >= 0 && num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * Synchronized on the TimeUtils class and parsed in the default locale and time zone; a
     * ParseException is printed and -1 is returned instead of throwing.
     */
    public static synchronized long parseTime(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
