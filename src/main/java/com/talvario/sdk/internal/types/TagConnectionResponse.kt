/*
 * Carries a server reply about one tag connection: the firmware the tag should run, log chunks
 * still missing, instructions to send, and a session key with its hash.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.Version

data class TagConnectionResponse(
    val desiredFirmwareVersion: Version?,
    val desiredFirmwareImage: String?,
    val desiredFirmwareCrc: String?,
    val desiredFirmwareCmac: String?,
    val desiredFirmwareDeliberateAbortCount: Int,
    val missingLogChunks: List<LogChunkDesc>?,
    val instructions: List<TagInstruction>?,
    val sessionKey: String?,
    val sessionKeyHash: String?
) : AppServerResponse()
