/*
 * Supplies the scanner with the manufacturer data lists and service beacon settings it filters on,
 * taken from TagController, TagUtils and TagConstants.
 */
package com.talvario.sdk

import android.content.Context

import com.talvario.sdk.util.TagUtils

import java.util.UUID

internal class BtScanExtensionsImpl(val context: Context) : BtScanExtensions {
    /**
     * Read once, on first access, and cached for the life of this instance, so a later change to
     * the setting is not seen here.
     */
    private val serviceBeaconEnabled by lazy { TagUtils.isServiceBeaconEnabled(context) }

    /**
     * Delegates to TagController and passes the caller's tag through unchanged.
     */
    override fun getBt5ScanUuids(callerTag: String): List<ByteArray> =
        TagController.getManufactureDataList(context, callerTag)

    /**
     * Rebuilt on every access, with one entry for each SVR state UUID: active, parked and
     * inactive, in that order.
     */
    override val bt5SvrScanUuids: List<ByteArray>
        get() = listOf(
            TagUtils.getManufactureData(TagConstants.SVR_UUID_ACTIVE),
            TagUtils.getManufactureData(TagConstants.SVR_UUID_PARKED),
            TagUtils.getManufactureData(TagConstants.SVR_UUID_INACTIVE),
        )

    override val btTagServiceBeacon: UUID
        get() = TagConstants.DRIVEWELL_SERVICE_BEACON

    override val useServiceBeacon: Boolean
        get() = serviceBeaconEnabled

}
