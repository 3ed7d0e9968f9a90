package com.dratetec.mobilesdk.sensorengine.internal

enum class RecordingMode {
    ON,
    COLLECT_ONLY,
    OFF,
}
