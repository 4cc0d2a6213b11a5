/*
 * Formats times for comments and message lists with China-locale patterns, building a new
 * SimpleDateFormat on every call rather than sharing one. Comment times fall into relative buckets
 * measured from the current clock. Message headers are compared against local midnight.
 */
package cn.melmerex.ott.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /** A time in milliseconds as the text comments carry, "yyyy-MM-dd HH:mm:ss". */
    public static String getTime(long timeInMillis) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(timeInMillis));
    }

    /** A comment's time text ("yyyy-MM-dd HH:mm:ss") as it is shown; unreadable text is shown as it is. */
    public static String CommentformatTime(String time) {
        try {
            // The text is parsed in the device's time zone, then bucketed by the long form below.
            return CommentformatTime(new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time).getTime());
        } catch (ParseException | NullPointerException e) {
            return time == null ? "" : time;
        }
    }

    /** 刚刚, N分钟前, N小时前 within a day, then the date. */
    public static String CommentformatTime(long timeInMillis) {
        // A future time makes passed negative, so it shows as 刚刚.
        long passed = System.currentTimeMillis() - timeInMillis;
        if (passed < 60 * 1000L) {
            return "刚刚";
        }
        if (passed < 60 * 60 * 1000L) {
            // Counts whole minutes, rounded down: 150,000 ms gives 2分钟前, and 59 minutes 59 seconds
            // gives 59分钟前.
            return passed / (60 * 1000L) + "分钟前";
        }
        if (passed < 24 * 60 * 60 * 1000L) {
            // 3 hours 59 minutes gives 3小时前; from 24 hours on, the date is shown instead.
            return passed / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeInMillis));
    }

    /** The day header of a message list: 今天, 昨天, or the date. */
    public static String getMessageTimeString(long timeInMillis) {
        // Today's calendar, cut back to 00:00:00.000 local time, marks where 今天 begins.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();
        if (timeInMillis >= dayStart) {
            return "今天";
        }
        // The 24 hours before that midnight count as 昨天, and anything earlier shows its date.
        if (timeInMillis >= dayStart - 24 * 60 * 60 * 1000L) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeInMillis));
    }
}
