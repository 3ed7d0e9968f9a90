package com.talvario.sdk.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the SDK reads and writes the app server's JSON with: field names in snake_case.
 */
public final class GsonHelper {
    private static Gson gson;

    private GsonHelper() {
    }

    public static GsonBuilder getBuilder() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = getBuilder().create();
        }
        return gson;
    }
}
