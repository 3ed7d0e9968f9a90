package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads a map event from a results file. event_type comes as the kind's name or as its number
 * (its place in MapEventType); a kind this SDK does not know reads as UNKNOWN.
 */
public class MapEventDeserializer implements JsonDeserializer<MapEvent> {
    @Override
    public MapEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        MapEvent event = new MapEvent();
        event.lat = object.has("lat") ? object.get("lat").getAsFloat() : 0f;
        event.lon = object.has("lon") ? object.get("lon").getAsFloat() : 0f;
        if (object.has("ts") && !object.get("ts").isJsonNull()) {
            event.ts = context.deserialize(object.get("ts"), Date.class);
        }
        if (object.has("value") && !object.get("value").isJsonNull()) {
            event.value = object.get("value").getAsFloat();
        }
        if (object.has("severe") && !object.get("severe").isJsonNull()) {
            event.severe = object.get("severe").getAsBoolean();
        }
        event.eventType = MapEventType.UNKNOWN;
        if (object.has("event_type") && object.get("event_type").isJsonPrimitive()) {
            JsonPrimitive type = object.getAsJsonPrimitive("event_type");
            for (MapEventType t : MapEventType.values()) {
                if (type.isNumber() ? t.ordinal() == type.getAsInt() : t.name().equalsIgnoreCase(type.getAsString())) {
                    event.eventType = t;
                }
            }
        }
        return event;
    }
}
