/*
 * Writes a Location as JSON with lower_case_with_underscores field names using a fresh Gson, then
 * drops the source key for GPS fixes. LocationDeserializer reads a missing key with no gps flag as
 * GPS, so that output reads back with the same source.
 */
package com.talvario.sdk.tuple

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationSerializer : JsonSerializer<Location> {
    override fun serialize(
        location: Location,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val builder = GsonBuilder()
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = builder.create()
        val serialized = gson.toJsonTree(location)
        val jsonObject = serialized.asJsonObject
        if (location.isGPS) {
            jsonObject.remove(Location.LOCATION_SOURCE_KEY)
        }
        return jsonObject
    }
}
