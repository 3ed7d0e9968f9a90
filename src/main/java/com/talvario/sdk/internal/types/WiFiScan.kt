package com.talvario.sdk.internal.types

/**
 * One access point seen in a WiFi scan.
 */
internal data class WiFiScan(
    val bssid: String?,
    val level: Int,
    val ssid: String?,
    val frequency: Int,
    val age: Int,
    val connected: Boolean,
    val unpermittedCaptureSession: Boolean
) {
    companion object {
        /** Access points whose owners opted out of location use name themselves "..._nomap". */
        fun isOptOutScan(ssid: String?): Boolean = ssid != null && ssid.endsWith("_nomap")
    }
}
