/*
 * Compares epoch-millisecond timestamps as calendar days and formats durations. isTomorrow and
 * wasYesterday turn both times into local calendar fields with android.text.format.Time and test
 * whether the two days are adjacent, across month and year boundaries. shortRelativeStamp and
 * withinWeek work on the raw millisecond difference.
 */
package com.valbevel.android.infrastructure.utils;

import android.text.format.Time;

public class TimeUtils {

    /**
     * One week in milliseconds, 604,800,000, which fits in an int.
     */
    public static final int week = 1000 * 60 * 60 * 24 * 7;

    public static boolean isTomorrow(long currentTime, long pastTime) {
        Time past = new Time();
        past.set(pastTime);
        int year = past.year;
        int month = past.month;
        int monthDay = past.monthDay;
        Time current = new Time();
        current.set(currentTime);
        // True when pastTime falls on the calendar day after currentTime, through three cases:
        // December 31 to January 1 of the next year, the last day of a month to the 1st of the
        // next month in the same year, or the next day within the same month.
        return year == current.year + 1 && month == 0 && monthDay == 1 && current.month == 11 && current.monthDay == 31 ||
                year == current.year && month == (current.month + 1) && monthDay == 1 && current.monthDay == current.getActualMaximum(Time.MONTH_DAY) ||
                year == current.year && month == current.month && monthDay == current.monthDay + 1;
    }

    private static int lastMonthDayOfMonth(int month) {
        //.month is zero based
        switch (month) {
            case (0): {
                return 31;
            }
            case (2): {
                return 31;
            }
            case (4): {
                return 31;
            }
            case (6): {
                return 31;
            }
            case (7): {
                return 31;
            }
            case (9): {
                return 31;
            }
            case (11): {
                return 31;
            }
            case (1): {
                return 28;
            }
        }
        return 30;
    }

    public static String msToMinutes(int milliseconds) {
        // Truncates to whole seconds, so 125,500 ms gives 2:05.
        int minutes = (milliseconds / 1000) / 60;
        int seconds = (milliseconds / 1000) % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    public static String shortRelativeStamp(long currentTime, long pastTime) {
        // Picks the largest whole unit with a nonzero count, truncating, so 90 minutes gives 1h
        // and 13 days gives 1w; a pastTime in the future makes diff negative and yields now.
        long diff = (currentTime - pastTime);
        if ((diff / week) > 0) {
            return (diff / week) + "w";
        } else if ((diff / (1000 * 60 * 60 * 24)) > 0) {
            return (diff / (1000 * 60 * 60 * 24)) + "d";
        } else if ((diff / (1000 * 60 * 60)) > 0) {
            return (diff / (1000 * 60 * 60)) + "h";
        } else if ((diff / (1000 * 60)) > 0) {
            return (diff / (1000 * 60)) + "m";
        } else if ((diff / (1000)) > 0) {
            return (diff / (1000)) + "s";
        } else {
            return "now";
        }
    }

    public static boolean wasYesterday(long currentTime, long pastTime) {
        Time past = new Time();
        past.set(pastTime);
        int year = past.year;
        int month = past.month;
        int monthDay = past.monthDay;
        Time current = new Time();
        current.set(currentTime);
        // The middle case checks against the last day of past's own month, so the end of the
        // previous month counts only when the current day is the 1st.
        return (year == current.year - 1 && month == 11 && monthDay == 31
                        && current.month == 0 && current.monthDay == 1) ||
                (year == current.year && month == current.month - 1 && monthDay == past.getActualMaximum(Time.MONTH_DAY) && current.monthDay == 1) ||
                (year == current.year && month == current.month && monthDay == current.monthDay - 1);
    }

    public static boolean withinWeek(long currentTime, long otherTime) {
        // A negative difference, when otherTime is later, also counts as within the week.
        return (currentTime - otherTime) < week;
    }
}
