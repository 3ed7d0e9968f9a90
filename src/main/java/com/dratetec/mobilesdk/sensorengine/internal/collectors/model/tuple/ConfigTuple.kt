/*
 * Describes the session's configuration as a Gson-serialized block named "config_block": UTC
 * offset, app version, an optional device description, a timestamp and an optional pipeline
 * config. The class also implements SessionAware. A constant format version is written alongside
 * the constructor fields. equals, hashCode and toString cover that version plus the five
 * constructor values.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.SessionAware
import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

class ConfigTuple(
    @SerializedName("utc_offset") private val utcOffset: String,
    @SerializedName("app_version") private val appVersion: String,
    @SerializedName("device") private val device: DeviceTuple?,
    @SerializedName("ts") private val ts: Long,
    @SerializedName("pipeline_config") private val pipelineConfig: String?
) : BaseData(), Tuple, NamedTuple, SessionAware {

    /**
     * This is not a constructor parameter, so every instance built through the constructor carries
     * "2", and Gson emits it under "version".
     */
    @SerializedName("version")
    private val version = "2"

    override fun name(): String {
        return "config_block"
    }

    override fun toString(): String {
        return "ConfigTuple(version=$version, utcOffset=$utcOffset, appVersion=$appVersion, device=$device, ts=$ts, pipelineConfig=$pipelineConfig)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigTuple) return false

        if (version != other.version) return false
        if (utcOffset != other.utcOffset) return false
        if (appVersion != other.appVersion) return false
        if (device != other.device) return false
        if (ts != other.ts) return false
        if (pipelineConfig != other.pipelineConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + utcOffset.hashCode()
        result = 31 * result + appVersion.hashCode()
        // Kotlin's Any?.hashCode() returns 0 for null, so a missing device or pipelineConfig
        // hashes the same way equals treats it.
        result = 31 * result + device.hashCode()
        result = 31 * result + ts.hashCode()
        result = 31 * result + pipelineConfig.hashCode()
        return result
    }
}
