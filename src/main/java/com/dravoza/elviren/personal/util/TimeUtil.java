/*
 * Turns a past Date into a coarse relative-time label in Chinese by measuring its distance from
 * the current clock.
 */
package com.dravoza.elviren.personal.util;

import java.util.Date;

public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago the date was: "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前"; "" for null.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // A future date gives a negative diff, which is below MINUTE and so reads as 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        } else if (diff < 365 * DAY) {
            // A month here is a 30-day block and a year a 365-day one. 45 days gives 45 / 30 =
            // 1个月前, and 400 days falls through to 1年前.
            return diff / (30 * DAY) + "个月前";
        }
        return diff / (365 * DAY) + "年前";
    }
}
