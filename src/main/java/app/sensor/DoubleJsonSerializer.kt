/*
 * Gson serializer for Double values that writes NaN as JSON null and any other value as a number.
 */
package app.sensor

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DoubleJsonSerializer : JsonSerializer<Double> {
    /**
     * JSON has no literal for NaN, so mapping it to null keeps the output standard JSON.
     */
    override fun serialize(
        src: Double,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = if (src.isNaN()) JsonNull.INSTANCE else JsonPrimitive(src)
}
