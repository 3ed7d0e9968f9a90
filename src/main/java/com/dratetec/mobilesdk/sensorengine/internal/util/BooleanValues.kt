package com.dratetec.mobilesdk.sensorengine.internal.util

/**
 * A config value as a Boolean: a Boolean as is, a String "true"/"false", anything else null.
 */
fun Any?.asBooleanOrNull(): Boolean? = when (this) {
    is Boolean -> this
    is String -> toBooleanStrictOrNull()
    else -> null
}
