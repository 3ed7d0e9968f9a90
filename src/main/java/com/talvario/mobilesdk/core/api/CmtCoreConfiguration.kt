/*
 * Settings passed to CmtCore.initialize: apiKey and serverUrl are required, and the rest default
 * to null or to enabled pinning with no hashes.
 */
package com.talvario.mobilesdk.core.api

import okhttp3.OkHttpClient

data class CmtCoreConfiguration @JvmOverloads constructor(
    val applicationId: String? = null,
    val applicationVersion: String? = null,
    val apiKey: String,
    val serverUrl: String,
    val baseHttpClient: OkHttpClient? = null,
    val certificatePinningConfig: CmtCertificatePinningConfig = CmtCertificatePinningConfig(),
)
