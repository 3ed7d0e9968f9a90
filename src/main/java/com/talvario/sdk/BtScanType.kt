package com.talvario.sdk

/**
 * What a Bluetooth scan looks for: the SDK's tags or stolen-vehicle (SVR) beacons.
 */
enum class BtScanType {
    TAG,
    SVR,
    ;

    /** The name that keys the scan type's work. */
    val type: String
        get() = name
}
