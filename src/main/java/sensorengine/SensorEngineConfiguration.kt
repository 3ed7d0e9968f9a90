package sensorengine

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode

/**
 * Where the engine uploads to, whether it records or replays, which engine runs and how tick
 * files are uploaded.
 */
data class SensorEngineConfiguration(
    val endpoint: String,
    val playbackMode: PlaybackMode,
    val engineMode: EngineMode,
    val uploadConfiguration: SensorEngineUploadConfiguration
)
