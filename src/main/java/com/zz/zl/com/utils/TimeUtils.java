package com.zz.zl.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Time stamps as the app saves them ("yyyy-MM-dd HH:mm:ss", or epoch milliseconds) and spans since them. */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return format(System.currentTimeMillis());
    }

    /** Epoch milliseconds as the app saves time stamps. */
    public static String format(long millis) {
        return DateUtils.format(PATTERN, millis);
    }

    /** The time in epoch milliseconds, or -1 when it can't be read. */
    static long parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        if (time.trim().matches("\\d{10,}")) {
            return Long.parseLong(time.trim());
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** From the time to now, or null when the time can't be read. */
    public static TimeDiff getTimeDiff(String time) {
        long at = parse(time);
        return at < 0 ? null : new TimeDiff(System.currentTimeMillis() - at);
    }

    /** Seconds from the time to now; 0 when the time can't be read. */
    public static long getDurationSeconds(String time) {
        long at = parse(time);
        return at < 0 ? 0 : (System.currentTimeMillis() - at) / 1000;
    }

    /** Minutes from the time to now; Long.MAX_VALUE when the time can't be read. */
    public static long elapsedMinutes(String time) {
        long at = parse(time);
        return at < 0 ? Long.MAX_VALUE : (System.currentTimeMillis() - at) / 60000;
    }

    /** The time so many minutes later, or now when the time can't be read. */
    public static String addMinutes(String time, long minutes) {
        long at = parse(time);
        return format((at < 0 ? System.currentTimeMillis() : at) + minutes * 60000);
    }

    /** The date so many days from today, as "MM月dd日". */
    public static String formatTime(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        return DateUtils.format("MM月dd日", date.getTimeInMillis());
    }
}
