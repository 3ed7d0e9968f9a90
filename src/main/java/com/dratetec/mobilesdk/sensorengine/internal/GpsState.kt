package com.dratetec.mobilesdk.sensorengine.internal

/** The state of GPS as the mode selection sees it: ready for warmup, or unavailable for one reason. */
enum class GpsState {
    ENABLED_FOR_WARMUP,
    DISABLED,
    DENIED,
    PERMANENTLY_DENIED,
}
