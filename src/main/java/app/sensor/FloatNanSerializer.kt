package app.sensor

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Gson serializer that handles [Float.NaN] values.
 * Converts NaN to JSON null, and serializes other float values normally.
 */
internal class FloatNanSerializer : JsonSerializer<Any?> {
    /**
     * The cast throws ClassCastException if the serializer is registered for a non-Float type; a
     * null src also fails the cast.
     */
    override fun serialize(
        src: Any?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement =
        (src as Float).let {
            // JSON has no NaN literal, so NaN becomes null instead of an invalid token.
            if (it.isNaN()) JsonNull.INSTANCE else JsonPrimitive(it)
        }
}
