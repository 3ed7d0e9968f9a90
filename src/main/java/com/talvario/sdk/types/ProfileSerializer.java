package com.talvario.sdk.types;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes a Profile for the server with only the fields that are set, so an update does not clear
 * on the server what this copy happens not to hold (the Gson it is registered with writes nulls).
 */
public class ProfileSerializer implements JsonSerializer<Profile> {
    @Override
    public JsonElement serialize(Profile src, Type typeOfSrc, JsonSerializationContext context) {
        return datesAndZones().create().toJsonTree(src, Profile.class);
    }

    /** A snake_case Gson builder with the server's Date and TimeZone forms. */
    static GsonBuilder datesAndZones() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(TimeZone.class, new TimeZoneSerializer())
                .registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }
}
