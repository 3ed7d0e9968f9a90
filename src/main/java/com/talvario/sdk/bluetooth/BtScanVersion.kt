package com.talvario.sdk.bluetooth

/**
 * Which Bluetooth stack a scan runs on.
 */
enum class BtScanVersion {
    BT,
    MOCK,
    COMPANION_DEVICE,
    RESUMED,
    TEST,
}
