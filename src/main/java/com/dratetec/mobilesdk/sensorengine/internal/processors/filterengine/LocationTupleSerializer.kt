package com.dratetec.mobilesdk.sensorengine.internal.processors.filterengine

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import java.lang.reflect.Type

/**
 * A custom JsonSerializer for the LocationTuple class.
 * This serializer removes the "source" property from the JSON output if the location is from GPS.
 */
internal class LocationTupleSerializer : JsonSerializer<LocationTuple> {

    /**
     * Gson instance for serializing objects.
     * This is used to convert the LocationTuple object to a JSON tree and remove the "source" property if needed.
     */
    private val gson = Gson()

    /**
     * Serializes the LocationTuple object into a JsonElement.
     *
     * @param src The source LocationTuple object to be serialized.
     * @param typeOfSrc The type of the source object (LocationTuple).
     * @param context The serialization context to use when serializing the object.
     * @return A JsonElement representing the serialized LocationTuple, with the "source" property removed if the location is from GPS.
     */
    override fun serialize(src: LocationTuple, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Convert the LocationTuple object to a JSON tree (JsonObject).
        val jsonObject = gson.toJsonTree(src).asJsonObject

        // Check if the location source is GPS.
        if (src.isGPS) {
            // Remove the "source" property if the location is from GPS.
            jsonObject.remove("source")
        }

        // Return the modified JsonObject.
        return jsonObject
    }
}
