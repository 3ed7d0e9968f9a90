package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Data carrying the battery level at the time it was taken.
 */
interface Battery {
    val batteryLevel: Float
}
