/*
 * Describes the record written as the "config_block" tuple. Gson annotations give the snake_case
 * JSON names for the user, device, offset and app version fields.
 */
package com.talvario.sdk

import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.tuple.WritableTuple

import com.google.gson.annotations.SerializedName

/**
 * version defaults to "2", and ts defaults to Clock.now() at construction, so each instance is
 * stamped with its creation time.
 */
internal data class ConfigTuple constructor(
    val version: String = "2",
    @SerializedName("short_user_id") val shortUserId: String?,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("utc_offset") val utcOffset: String,
    @SerializedName("app_version") val appVersion: String,
    val config: Config,
    val device: DeviceTuple,
    val ts: Long = Clock.now(),
) : WritableTuple("config_block", true) {

    /**
     * Carries the config version and tag that the factory reads from preferences.
     */
    class Config constructor(
        val configVersion: String,
        val configTag: String,
    )
}
