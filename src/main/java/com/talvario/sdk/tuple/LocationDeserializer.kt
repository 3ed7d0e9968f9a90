/*
 * Turns a JSON object into a Location, first adding a source key when it is missing so that
 * payloads in the older format still parse. A fresh Gson with lower_case_with_underscores naming
 * then reads the patched tree, so keys like horizontal_accuracy map onto the Kotlin properties.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.internal.types.LocationSource
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LocationDeserializer : JsonDeserializer<Location> {
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): Location {
        val obj = json.asJsonObject


        // soft patch deserialization for clients who were previously written with
        // a different format
        if (!obj.has(Location.LOCATION_SOURCE_KEY)) {
            val isGPSElement =
                obj.get(Location.LEGACY_IS_GPS_FLAG_KEY)
            // Only an explicit gps:false means NETLOC. An absent flag or true gives GPS, which
            // also covers the output LocationSerializer writes for GPS fixes.
            val isNetLoc = isGPSElement != null && !isGPSElement.asBoolean
            val source = if (isNetLoc) LocationSource.NETLOC.name else LocationSource.GPS.name
            obj.add(Location.LOCATION_SOURCE_KEY, JsonPrimitive(source))
        }


        // This Gson has no adapters registered, so parsing doesn't call back into this
        // deserializer.
        val builder = GsonBuilder()
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = builder.create()
        val tt = TypeToken.get(
            typeOfT
        )
        val reader = JsonTreeReader(obj)
        val loc = gson.fromJson(
            reader, tt
        )


        return loc as Location
    }
}
