/*
 * Gson deserializer that turns a JSON string in "yyyy-MM-dd HH:mm" form into a Date, using the one
 * SimpleDateFormat held by the instance.
 */
package com.talvario.drivewell.api;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BehaviourPointsDataSerializer implements JsonDeserializer<Date> {

    /**
     * The pattern uses the 24-hour "HH" field, so "13:30" and "01:30" are told apart and "12:00"
     * is noon.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            return simpleDateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that does not match the pattern is logged and yields null rather than an
        // exception, so Gson stores null for that date field.
        return null;
    }
}
