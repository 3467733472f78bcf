/*
 * Turns a timestamp in seconds, given as text or as a long, into "yyyy-MM-dd HH:mm" text in the
 * device's default time zone.
 */
package com.welvotec.lib.basic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats Unix timestamps in seconds as local date-times.
 */
public class DateFormatUtil {

    public static String stampToTime(String stamp) {
        return timeStamp2Date(Long.parseLong(stamp));
    }

    public static String timeStamp2Date(long seconds) {
        // Date takes milliseconds, so 60 seconds becomes 60000 ms, one minute past the epoch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
