/*
 * Copies a JSONObject's top-level entries into a mutable map.
 */
package com.talvario.mobilesdk.core.internal

import org.json.JSONObject

internal fun JSONObject.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Values are not converted: nested objects stay JSONObject and JSON nulls stay
        // JSONObject.NULL.
        val value = get(key)
        map[key] = value
    }
    return map
}
