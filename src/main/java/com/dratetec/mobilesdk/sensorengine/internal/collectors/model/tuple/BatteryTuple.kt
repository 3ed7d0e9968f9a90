/*
 * Captures a battery reading as twelve raw fields: integer codes, flags, an optional technology
 * string and a timestamp. Gson serializes them under the keys in @SerializedName, and name()
 * labels the record "battery". The class is internal, so only code in this module can construct
 * it. Its fields are private and are read only by toString, equals and hashCode, which walk the
 * same twelve fields in the same order.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

internal class BatteryTuple(
    @SerializedName("level") private val level: Int,
    @SerializedName("health") private val health: Int,
    @SerializedName("plugged") private val plugged: Int,
    @SerializedName("scale") private val scale: Int,
    @SerializedName("present") private val isPresent: Boolean,
    @SerializedName("status") private val status: Int,
    @SerializedName("technology") private val technology: String?,
    @SerializedName("temperature") private val temperature: Int,
    @SerializedName("voltage") private val voltage: Int,
    @SerializedName("low") private val isLow: Boolean,
    @SerializedName("power_save") private val isPowerSave: Boolean,
    @SerializedName("ts") private val timestamp: Long
) : BaseData(), Tuple, NamedTuple {

    override fun name(): String {
        return "battery"
    }

    override fun toString(): String {
        return "BatteryTuple(level=$level, health=$health, plugged=$plugged, scale=$scale, isPresent=$isPresent, status=$status, technology=$technology, temperature=$temperature, voltage=$voltage, isLow=$isLow, isPowerSave=$isPowerSave, timestamp=$timestamp)"
    }

    /**
     * Equality is checked field by field and includes timestamp, so two identical readings taken
     * at different times are not equal. technology is compared with Kotlin's null-safe !=, so two
     * nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatteryTuple) return false

        if (level != other.level) return false
        if (health != other.health) return false
        if (plugged != other.plugged) return false
        if (scale != other.scale) return false
        if (isPresent != other.isPresent) return false
        if (status != other.status) return false
        if (technology != other.technology) return false
        if (temperature != other.temperature) return false
        if (voltage != other.voltage) return false
        if (isLow != other.isLow) return false
        if (isPowerSave != other.isPowerSave) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + health.hashCode()
        result = 31 * result + plugged.hashCode()
        result = 31 * result + scale.hashCode()
        // Booleans map to 1 or 0 at their step, so isPresent=true adds 1 to the running value
        // before the next multiply by 31, and false adds nothing.
        result = 31 * result + (if (isPresent) 1 else 0)
        result = 31 * result + status.hashCode()
        // A null technology contributes 0, which matches equals treating two null values as the
        // same.
        result = 31 * result + (technology?.hashCode() ?: 0)
        result = 31 * result + temperature.hashCode()
        result = 31 * result + voltage.hashCode()
        result = 31 * result + (if (isLow) 1 else 0)
        result = 31 * result + (if (isPowerSave) 1 else 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

}
