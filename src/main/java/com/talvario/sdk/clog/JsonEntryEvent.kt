package com.talvario.sdk.clog

import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject

/**
 * Represents a structured event entry in the CLog system that can be easily serialized to JSON.
 */
class JsonEntryEvent(
        val type: String,

        data: JsonObject?
) {

    /**
     * Transient keeps the flag out of Gson output.
     */
    @JvmField
    @Transient
    var isTruncated: Boolean = false

    var data: JsonObject? = data

    /**
     * Serialization failures yield an empty string rather than propagating.
     */
    override fun toString(): String {
        return try {
            GsonHelper.getGson().toJson(this, JsonEntryEvent::class.java)
        }
        catch (e: Throwable) {
            ""
        }
    }

    /**
     * Dropping data keeps the type while discarding the payload, for example to cap entry size.
     */
    fun truncate() {
        isTruncated = true
        data = null
    }
}
