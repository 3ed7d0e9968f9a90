package com.talvario.sdk.internal.types

/**
 * What made the SDK re-evaluate its Bluetooth scan state.
 */
enum class BtScanRestart {
    SERVICE_START,
    CONFIG_CHANGE,
    SCAN_RESULT,
    PING_SCAN,
    SCREEN_ON,
    DOZE_MODE_OFF,
    DEVICE_STILL,
    WIFI_LOST,
    GPS_ENABLED_CHANGE,
    BLUETOOTH_TOGGLE,
    BLUETOOTH_HEADSET,
    BLUETOOTH_A2DP,
    BATTERY_LOW,
    BATTERY_OK,
    BATTERY_CHARGING,
    POWER_CONNECTED,
    POWER_DISCONNECTED,
    TAG_LINKING_START,
    TAG_LINKING_END,
    START_TAG_CONNECTION,
    COMPANION_DEVICE_MODE,
}
