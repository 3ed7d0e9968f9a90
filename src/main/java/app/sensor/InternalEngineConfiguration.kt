/*
 * Groups the internal engine settings, and SensorEngineFactory4 reads playbackMode to pick a
 * runner provider. Only the three Boolean flags have defaults (false), so every other field must
 * be passed.
 */
package app.sensor

import sensorengine.EngineMode
import sensorengine.SensorEngineUploadConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode

data class InternalEngineConfiguration(
    val baseUrl: String,
    val internalNotificationConfiguration: InternalNotificationConfiguration,
    val noLoEnabled: Boolean = false,
    val etEnabled: Boolean = false,
    val enableExperimentalSemlAlgorithms: Boolean = false,
    val playbackMode: PlaybackMode,
    val sensorEngineMode: EngineMode,
    val sensorEngineUploadConfiguration: SensorEngineUploadConfiguration
)
