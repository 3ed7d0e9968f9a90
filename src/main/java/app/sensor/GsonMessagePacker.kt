/*
 * Writes a Gson JsonElement tree into a MessagePack packer by recursing through packElement.
 * Objects become a map header followed by each entry's key string and value, and arrays become an
 * array header followed by their elements. Strings and booleans are packed directly, numbers go
 * through packNumber, and JsonNull becomes nil. Any other element or primitive kind is logged as a
 * compression-failure warning, and nothing is packed for it. packString and packNumber are open so
 * that a subclass can change how those values are written.
 */
package app.sensor

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.msgpack.core.MessagePacker

open class GsonMessagePacker(
    private val packer: MessagePacker,
) : Marker2 {
    /**
     * A non-null, non-empty key is written as a string before the value, which is how map entries
     * emit their key; array elements pass null, so only their value is written.
     */
    fun packElement(
        element: JsonElement,
        key: String?,
    ) {
        if (!key.isNullOrEmpty()) {
            packer.packString(key)
        }

        when (element) {
            is JsonObject -> {
                val elements = element.asJsonObject.entrySet()

                // map header: fixmap, map 16 or map 32
                val size = elements.size
                if (size < 0) {
                    throw IllegalArgumentException("map size must be >= 0")
                }
                // The header count is the number of entries, so the loop below must write one key
                // and one value per entry for a reader to decode the map.
                packer.packMapHeader(size)

                for (entry in elements) {
                    // Each child is recursed into with its entry key, and the child's own branch
                    // then packs that key before its value.
                    when (val childElement = entry.value) {
                        is JsonPrimitive -> packElement(childElement.asJsonPrimitive, entry.key)
                        is JsonObject -> packElement(childElement.asJsonObject, entry.key)
                        is JsonArray -> packElement(childElement.asJsonArray, entry.key)
                        is JsonNull -> packElement(childElement, entry.key)
                        else -> LogDispatcher.instance.logWarning(
                            this.javaClass.simpleName,
                            "Compression failure",
                            hashMapOf(
                                "serialization_value" to childElement.toString(),
                                "serialization_key" to entry.key,
                            ),
                            null,
                        )
                    }
                }
            }

            is JsonPrimitive -> {
                val elementPrimitive = element.asJsonPrimitive

                when {
                    elementPrimitive.isString -> {
                        val value = elementPrimitive.asString
                        packString(packer, value)
                    }

                    elementPrimitive.isNumber -> {
                        packNumber(packer, key, elementPrimitive)
                    }

                    elementPrimitive.isBoolean -> {
                        val value = elementPrimitive.asBoolean
                        packer.packBoolean(value)
                    }

                    else -> {
                        val logMap = hashMapOf<String, String>(
                            "serialization_value" to elementPrimitive.toString(),
                        )
                        key?.let { logMap["serialization_key"] = key }
                        LogDispatcher.instance.logWarning(
                            this.javaClass.simpleName,
                            "Compression failure",
                            logMap,
                            null,
                        )
                    }
                }
            }

            is JsonNull -> {
                packer.packNil()
            }

            is JsonArray -> {
                // As in the map branch, the header with the element count comes first, and each
                // element then writes exactly one value.
                val elementArray = element.asJsonArray

                // array header: fixarray, array 16 or array 32
                val size = elementArray.size()
                if (size < 0) {
                    throw IllegalArgumentException("array size must be >= 0")
                }
                packer.packArrayHeader(size)

                elementArray.forEach { childElement ->
                    packElement(childElement, null)
                }
            }

            else -> {
                val logMap = hashMapOf<String, String>(
                    "serialization_value" to element.toString(),
                )
                key?.let { logMap["serialization_key"] = key }
                LogDispatcher.instance.logWarning(
                    this.javaClass.simpleName,
                    "Compression failure",
                    logMap,
                    null,
                )
            }
        }
    }

    open fun packString(packer: MessagePacker, value: String) {
        packer.packString(value)
    }

    /**
     * Parsing tries Long first and then Double: "12" packs as the long 12, "12.5" fails toLong and
     * packs as the double 12.5, and "99999999999999999999" overflows Long and packs as the double
     * 1.0E20.
     */
    open fun packNumber(packer: MessagePacker, key: String?, number: JsonPrimitive) {
        try {
            packer.packLong(number.asString.toLong())
        } catch (e: NumberFormatException) {
            try {
                packer.packDouble(number.asString.toDouble())
            } catch (e: NumberFormatException) {
                // neither a long nor a double: nothing is packed
            }
        }
    }
}
