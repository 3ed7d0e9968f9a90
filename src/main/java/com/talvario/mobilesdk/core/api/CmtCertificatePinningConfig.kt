/*
 * Pinning settings, on by default, with an empty hash list by default.
 */
package com.talvario.mobilesdk.core.api

data class CmtCertificatePinningConfig @JvmOverloads constructor(
    val enabled: Boolean = true,
    val publicKeyHashes: List<String> = emptyList(),
)
