package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the app server's times: ISO 8601 (with or without fraction and zone, or a plain date,
 * taken as UTC when no zone is given) or a number of epoch seconds.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    private static final String[] FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return new Date(json.getAsLong() * 1000L);
        }
        Date date = deserialize(json.getAsString());
        if (date == null) {
            throw new JsonParseException("Unparseable date: " + json);
        }
        return date;
    }

    /** The time the string gives, or null when it is in none of the accepted forms. */
    public static Date deserialize(String value) {
        for (String pattern : FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
