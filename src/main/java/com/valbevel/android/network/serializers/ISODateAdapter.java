/*
 * Converts Dates to and from UTC timestamp strings with millisecond precision and a literal Z
 * suffix, for use by Gson. Each thread keeps its own formatter. Deserializing accepts only JSON
 * primitives and turns parse failures into JsonSyntaxException.
 */
package com.valbevel.android.network.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ISODateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance from
     * initialValue.
     */
    private static final ThreadLocal<DateFormat> formatter = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // The quoted 'Z' is matched as a literal character, not read as an offset, so the UTC
            // time zone set below is what gives parsed and formatted times their zone.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter;
        }
    };

    /**
     * Wraps a ParseException in JsonSyntaxException, carrying the raw string as its message.
     */
    private Date deserializeToDate(JsonElement json) {
        try {
            return formatter.get().parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonSyntaxException(json.getAsString(), e);
        }
    }

    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and JSON null are rejected before parsing; a numeric primitive passes
        // this check and then fails in the parse.
        if (!(json instanceof JsonPrimitive))
            throw new JsonParseException("The date should be a string value");
        Date date = deserializeToDate(json);
        return date;

    }

    /**
     * Always writes in UTC with three millisecond digits, matching the pattern the parse expects.
     */
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        String dateFormatAsString = formatter.get().format(src);
        return new JsonPrimitive(dateFormatAsString);
    }
}
