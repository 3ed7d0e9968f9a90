package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads error_code's number into its AppServerErrorCode.
 */
public class AppServerErrorCodeDeserializer implements JsonDeserializer<AppServerErrorCode> {
    @Override
    public AppServerErrorCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return AppServerErrorCode.fromKey(json.getAsInt());
        } catch (RuntimeException e) {
            throw new JsonParseException(e);
        }
    }
}
