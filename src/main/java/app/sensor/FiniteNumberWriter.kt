/*
 * Gson JsonWriter that never emits NaN or infinite numbers. NaN goes through nullValue under the
 * caller's current null setting. Infinities go through nullValue with serializeNulls forced off,
 * so inside an object the whole member is dropped and inside an array a null is written.
 */
package app.sensor

import java.io.IOException
import java.io.StringWriter
import com.google.gson.stream.JsonWriter

class FiniteNumberWriter(writer: StringWriter) : JsonWriter(writer) {
    @Throws(IOException::class)
    override fun value(value: Number?): JsonWriter {
        val writeNullForNaN =
            value == Float.NaN || value == Double.NaN
        if (!writeNullForNaN) {
            val writeNullForInfinite =
                value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY ||
                    value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY
            if (!writeNullForInfinite) {
                return super.value(value)
            } else {
                // Keep the caller's setting. While it is off, nullValue discards the pending
                // member name instead of writing it, and restoring the setting afterwards leaves
                // later nulls unaffected.
                val serializeSpecialFloatingPointValues: Boolean =
                    this.serializeNulls
                this.serializeNulls = false
                nullValue()
                this.serializeNulls = serializeSpecialFloatingPointValues
            }
        } else {
            nullValue()
        }
        return this
    }

    @Throws(IOException::class)
    override fun value(d: Double): JsonWriter {
        // Same rules for the primitive overload, e.g. value(1.0 / 0.0) as an object member writes
        // nothing at all for that member.
        if (d.isNaN()) {
            nullValue()
        } else if (d == Double.POSITIVE_INFINITY || d == Double.NEGATIVE_INFINITY) {
            val serializeSpecialFloatingPointValues: Boolean =
                this.serializeNulls
            this.serializeNulls = false
            nullValue()
            this.serializeNulls = serializeSpecialFloatingPointValues
        } else {
            super.value(d)
        }
        return this
    }
}
