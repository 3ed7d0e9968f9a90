package app.sensor

import wk.c_2
import app.common.a_2

/**
 * Each index builds a different object from the same four providers, so the casts hold only if
 * every provider's type matches what that index expects.
 */
internal class DataSourceProvider(
    private val engineConfig: a_2<*>,
    private val realDataSources: a_2<*>,
    private val playbackDataSources: a_2<*>,
    private val recordingDataSources: a_2<*>,
    private val index: Int
) : c_2 {
    override fun get() = when (index) {
        0 -> PhoneFeaturesProvider(
            engineConfig.get() as StateFlowProvider,
            realDataSources.get() as VersionSource,
            playbackDataSources.get() as SizeSource,
            recordingDataSources.get() as FlowSource3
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
            recordingDataSources.get() as FlowSource3
        )
    }
}
