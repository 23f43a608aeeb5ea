package com.zz.zl.com.utils;

/** A span of time split into days, hours and minutes. */
public class TimeDiff {

    private final long days;
    private final long hours;
    private final long minutes;

    public TimeDiff(long millis) {
        long totalMinutes = millis / 60000;
        days = totalMinutes / (24 * 60);
        hours = totalMinutes / 60 % 24;
        minutes = totalMinutes % 60;
    }

    public long getDays() { return days; }
    public long getHours() { return hours; }
    public long getMinutes() { return minutes; }
}
