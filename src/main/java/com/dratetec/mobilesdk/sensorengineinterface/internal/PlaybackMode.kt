package com.dratetec.mobilesdk.sensorengineinterface.internal

/**
 * Whether the engine runs on live sensors (NONE), records them (RECORD) or replays a recording
 * (PLAYBACK).
 */
enum class PlaybackMode {
    NONE,
    RECORD,
    PLAYBACK,
}
