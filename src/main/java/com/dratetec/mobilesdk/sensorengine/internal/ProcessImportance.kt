package com.dratetec.mobilesdk.sensorengine.internal

enum class ProcessImportance {
    FOREGROUND,
    FOREGROUND_SERVICE,
    VISIBLE,
    PERCEPTIBLE,
    TOP_SLEEPING,
    SERVICE,
    CACHED,
    OTHER,
}
