package com.valbevel.android.network.serializers;

import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.p;
import com.google.b.q;
import com.google.b.r;
import com.google.b.s;
import com.google.b.t;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reads and writes dates such as "2016-03-01T12:30:00.000Z", always in UTC.
 */
public class ISODateAdapter implements k<Date>, s<Date> {
    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance.
     */
    private static final ThreadLocal<DateFormat> formatter = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // The 'Z' is a literal, not an offset; an input like "+01:00" fails to parse.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Times are interpreted and printed as UTC regardless of the device zone.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter;
        }
    };

    private Date deserializeToDate(l json) {
        try {
            return formatter.get().parse(json.c());
        } catch (ParseException e) {
            // The unparsable text is kept in the message, with the ParseException as cause.
            throw new t(json.c(), e);
        }
    }

    public Date deserialize(l json, Type typeOfT, j context) throws p {
        // Anything other than a q element is rejected before parsing is tried.
        if (!(json instanceof q))
            throw new p("The date should be a string value");
        Date date = deserializeToDate(json);
        return date;

    }

    public l serialize(Date src, Type typeOfSrc, r context) {
        String dateFormatAsString = formatter.get().format(src);
        return new q(dateFormatAsString);
    }
}
