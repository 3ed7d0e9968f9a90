/*
 * Recording metadata covering start time, elapsed-realtime reference, platform and version; every
 * field is mutable.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

internal data class RecordingHeader(
    var startTime: Long,
    var elapsedRealtimeNanos: Long,
    var platform: String,
    var version: Int,
)
