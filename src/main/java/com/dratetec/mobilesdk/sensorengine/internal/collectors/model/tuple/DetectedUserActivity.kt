/*
 * Pairs a detected activity type with a confidence value, which Gson writes under "type" and
 * "confidence". Equality and hashing use both fields, with hash = 31 * type.hashCode() +
 * confidence, so the same type at confidence 80 and at 81 gives hashes one apart.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.talvario.sdk.cms.types.DetectedActivityType
import com.google.gson.annotations.SerializedName

internal class DetectedUserActivity(
    @SerializedName("type") val type: DetectedActivityType,
    @SerializedName("confidence") val confidence: Int
) {
    override fun toString(): String {
        return "DetectedUserActivity(type=$type, confidence=$confidence)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetectedUserActivity) return false

        if (type != other.type) return false
        if (confidence != other.confidence) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + confidence.hashCode()
        return result
    }

}
