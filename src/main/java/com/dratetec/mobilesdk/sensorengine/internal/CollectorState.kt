package com.dratetec.mobilesdk.sensorengine.internal

/** A collector's lifecycle as the collector state tracker records it. */
enum class CollectorState {
    STARTED,
    STOPPED,
    FAILED,
}
