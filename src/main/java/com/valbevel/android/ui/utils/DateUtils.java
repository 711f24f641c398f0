package com.valbevel.android.ui.utils;

import java.util.Date;

public class DateUtils {

    private DateUtils() {}

    /**
     * How long ago the date was, in whole minutes or larger units, e.g. "5 minutes ago".
     */
    public static CharSequence getTimeString(Date date) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(),
                new Date().getTime(), android.text.format.DateUtils.MINUTE_IN_MILLIS);
    }
}
