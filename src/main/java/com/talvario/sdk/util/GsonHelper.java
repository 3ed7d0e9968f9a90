package com.talvario.sdk.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;

import java.util.Date;
import java.util.TimeZone;

/**
 * The Gson the SDK reads and writes the app server's JSON with: field names in snake_case, times
 * and time zones in the server's forms.
 */
public final class GsonHelper {
    private static Gson gson;

    private GsonHelper() {
    }

    public static GsonBuilder getBuilder() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer())
                .registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = getBuilder().create();
        }
        return gson;
    }
}
