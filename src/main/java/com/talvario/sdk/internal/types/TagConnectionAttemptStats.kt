/*
 * Records one tag connection attempt as an event, alongside the device's location permission, GPS
 * and Bluetooth state.
 */
package com.talvario.sdk.internal.types

import android.content.Context
import com.talvario.sdk.types.Device
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.TagUtils

internal data class TagConnectionAttemptStats (
    val tagMacAddress: String,
    val uuid: String,
    val mule: Boolean,
    val connectionAttemptTime: Long,
    val gpsPermissionState: Device.LocationPermissionState,
    val isGpsEnabled: Boolean,
    val isBluetoothEnabled: Boolean,
) : EventSource {
    @Transient
    override val deviceLogKey: String = "tag_connection_attempted"
    /**
     * Copies identity and start time from the connection stats and reads device state from the
     * context, so those three values reflect the moment this constructor runs.
     */
    constructor(
        stats: TagConnectionStats,
        context: Context
    ) : this(
        stats.tagMacAddress,
        stats.uuid,
        stats.mule,
        stats.startConnectionMs,
        PermissionUtils.getGpsPermissionState(context),
        PermissionUtils.isGpsEnabled(context),
        TagUtils.isBtEnabled(context)
    )
}
