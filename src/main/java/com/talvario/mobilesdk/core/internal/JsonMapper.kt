/*
 * Converts between string-keyed maps and JSON text using org.json.
 */
package com.talvario.mobilesdk.core.internal

import org.json.JSONObject

internal class JsonMapper {

    fun toJson(map: Map<String, Any>): String = JSONObject(map).toString()

    /**
     * Null input returns null without parsing.
     */
    fun fromJson(value: String?): Map<String, Any>? =
        value?.let { JSONObject(it).toMap() }
}
