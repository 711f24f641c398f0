/*
 * Static helpers that turn order messages into display text and read buyer and payment state from
 * them. Meetup messages are shown as a date phrase from getMeetupDateString, which prefers today,
 * tomorrow and yesterday labels over a relative date.
 */
package com.valbevel.android.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.infrastructure.utils.TimeUtils;
import com.valbevel.android.models.order.Message;

public class MessageService {
    /**
     * Joins a day label, the localized "at" word and the time of day with single spaces; the flags
     * show a plain time instead of the words midnight or noon.
     */
    private static String formatDate(String day, Context context, long date) {
        return new StringBuilder(day)
                .append(" ")
                .append(context.getResources().getString(R.string.at))
                .append(" ")
                .append(DateUtils.formatDateTime(context, date, DateUtils.FORMAT_NO_MIDNIGHT
                        | DateUtils.FORMAT_NO_NOON
                        | DateUtils.FORMAT_SHOW_TIME))
                .toString();
    }

    public static String getFormattedMessage(Context context, Message message) {
        // Only meetup_date messages that have a date summary become a date; every other message
        // falls back to its last message text, which may be null.
        if ("meetup_date".equals(message.type) && message.dateSummary != null) {
            return getMeetupDateString(context, message.dateSummary.date);
        }
        return message.lastMessage;
    }

    public static String getMeetupDateString(Context context, long date) {
        long currentTime = System.currentTimeMillis();
        // Today is checked first, then tomorrow and yesterday, the last two measured against the
        // time read above.
        if (DateUtils.isToday(date)) {
            return formatDate(context.getResources().getString(R.string.today), context, date);
        }
        if (TimeUtils.isTomorrow(currentTime, date)) {
            return formatDate(context.getResources().getString(R.string.tomorrow), context, date);
        }
        if (TimeUtils.wasYesterday(currentTime, date)) {
            return formatDate(context.getResources().getString(R.string.yesterday), context, date);
        }

        // Any other date uses Android's relative date-time text, with each comma replaced by a
        // space and the localized "at" word, then the first letter capitalized.
        return StringUtils.capitalizeFirst(
                DateUtils.getRelativeDateTimeString(context, date, DateUtils.DAY_IN_MILLIS,
                        DateUtils.DAY_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_TIME)
                        .toString()
                        .replace(",", " " + context.getResources().getString(R.string.at)));
    }

    public static boolean isBuyer(Message message, long targetUserId) {
        // Returns false for a null message or buyer instead of throwing.
        return message != null && message.buyer != null && message.buyer.id == targetUserId;
    }

    public static boolean isConfirmed(Message message) {
        // Matching ignores case, and a null status matches none of the three values, so it returns
        // false.
        String status = message.paymentStatus;
        if (status != null) {
            status = message.paymentStatus.toLowerCase();
        }
        return "confirmed".equals(status) || "consolidated".equals(status) || "paid".equals(status);
    }
}
