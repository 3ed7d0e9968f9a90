/*
 * A Dagger factory whose index decides what get() builds: 0 gives a PhoneFeaturesProvider, 1 gives
 * the SensorDataSources for the configured playback mode, and any other value gives a
 * HeartbeatFeaturesProvider. The same four providers are cast to different types for each index,
 * so the wiring must supply matching objects or the cast throws ClassCastException. Providers are
 * resolved again on every get() call.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import dagger.internal.Factory
import javax.inject.Provider

internal class DataSourceProvider(
    private val engineConfig: Provider<*>,
    private val realDataSources: Provider<*>,
    private val playbackDataSources: Provider<*>,
    private val recordingDataSources: Provider<*>,
    private val index: Int
) : Factory<Any> {
    override fun get(): Any = when (index) {
        0 -> PhoneFeaturesProvider(
            engineConfig.get() as StateFlowProvider,
            realDataSources.get() as VersionSource,
            playbackDataSources.get() as SizeSource,
            recordingDataSources.get() as StateFlowProvider
        )

        1 -> {
            val internal =
                engineConfig.get() as InternalEngineConfiguration
            (when (internal.playbackMode) {
                PlaybackMode.PLAYBACK -> playbackDataSources
                PlaybackMode.NONE -> realDataSources
                PlaybackMode.RECORD -> recordingDataSources
            }).get() as SensorDataSources
        }

        else -> HeartbeatFeaturesProvider(
            engineConfig.get() as StateFlowProvider,
            realDataSources.get() as VersionSource,
            playbackDataSources.get() as SizeSource,
            recordingDataSources.get() as StateFlowProvider
        )
    }
}
