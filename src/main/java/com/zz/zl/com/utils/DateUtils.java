package com.zz.zl.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formatting of times and spans between two of them. */
public class DateUtils {

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** From b to a, or null when either can't be read. */
    public static TimeDiff diff(String a, String b) {
        long at = TimeUtils.parse(a);
        long from = TimeUtils.parse(b);
        return at < 0 || from < 0 ? null : new TimeDiff(at - from);
    }
}
