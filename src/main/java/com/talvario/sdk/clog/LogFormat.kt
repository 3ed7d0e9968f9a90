package com.talvario.sdk.clog

/**
 * Format of the device log the server asks for (pref device_log_format, default "raw").
 */
enum class LogFormat {
    RAW,
}
