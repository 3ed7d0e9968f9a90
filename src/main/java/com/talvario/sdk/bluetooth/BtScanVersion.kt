package com.talvario.sdk.bluetooth

/**
 * Which Bluetooth stack a scan runs on.
 */
enum class BtScanVersion {
    BT4,
    BT5,
    BT8,
    MOCK,
    COMPANION_DEVICE,
    RESUMED,
    TEST,
}
