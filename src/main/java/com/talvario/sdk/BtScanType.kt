package com.talvario.sdk

/**
 * What a Bluetooth scan looks for: the SDK's tags or stolen-vehicle (SVR) beacons.
 */
enum class BtScanType {
    TAG,
    SVR,
}
