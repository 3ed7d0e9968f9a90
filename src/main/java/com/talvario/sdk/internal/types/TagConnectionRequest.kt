/*
 * Builds a tag connection request from a tag status and optional challenge bytes.
 */
package com.talvario.sdk.internal.types

import android.util.Base64
import com.talvario.sdk.types.Version

data class TagConnectionRequest (
    val tagMacAddress: String,
    private val tagConnectionNumber: Int,
    private val currentFirmwareVersion: Version,
    private val hardwareVersion: Version,
    val raw: LogChunk,
    val challenge: String?,
) {
    /**
     * A null byte array gives a null challenge; otherwise the bytes become Base64 text with
     * default flags, which include line breaks.
     */
    constructor(ts: TagStatus, bs : ByteArray?) : this(
        ts.tagMacAddress,
        ts.countConnections,
        ts.currentFirmwareVersion,
        ts.hardwareVersion,
        ts.rawStatus,
        bs?.let{ Base64.encodeToString(it, Base64.DEFAULT)}
    )
}
