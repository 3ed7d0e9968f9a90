/*
 * Models one over-the-air update attempt as an immutable value whose id links its start record to
 * its outcome record. The second secondary constructor picks COMPLETED only for SUCCESS and FAILED
 * for any other result.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.types.Version

import java.util.Date
import java.util.UUID

/**
 * secondsElapsed is milliseconds since the start status's ts, integer-divided by 1000, so 2500 ms
 * stores 2; the start constructor leaves it 0 and result null.
 */
data class OtaStatus(
    val id: String,
    val action: OtaAction,
    val imageSize: Int,
    val secondsElapsed: Long,
    val newVersion: Version,
    val oldVersion: Version,
    val tagMacAddress: String,
    val result: OtaResult? = null,

    @Transient val ts: Date = Date()
) {
    constructor(imageSize: Int, newVersion: Version, oldVersion: Version, tagMacAddress: String) : this(
        // random UUID
        UUID.randomUUID().toString().uppercase(), OtaAction.STARTED, imageSize,
        0, newVersion, oldVersion, tagMacAddress
    )

    // used to create a "completed" or "failed" status from an existing
    // "started" status and a result
    constructor(startStatus: OtaStatus, result: OtaResult) : this(
        startStatus.id,
        if (result == OtaResult.SUCCESS) OtaAction.COMPLETED else OtaAction.FAILED,
        startStatus.imageSize,
        (Date().time - startStatus.ts.time) / 1000,
        startStatus.newVersion,
        startStatus.oldVersion,
        startStatus.tagMacAddress,
        result
    )
}
