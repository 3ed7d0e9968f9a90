/*
 * Picks or builds engine components by kind from three providers. Kinds 0 and 3 choose between the
 * second and third provider at call time from the engine mode or the playback mode, while kinds 1
 * and 2 construct a component from all three in the order given.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import dagger.internal.Factory
import sensorengine.EngineMode
import sensorengine.SensorRecorder
import javax.inject.Provider

class EngineFactory2(
    val modeProvider: Provider<*>,
    val noSensorProvider: Provider<*>,
    val sensorProvider: Provider<*>,
    val kind: Int,
) : Factory<Any> {
    override fun get(): Any {
        return when (this.kind) {
            0 -> {
                val engineMode = modeProvider.get() as EngineMode
                // Only TrueMotionMode takes the no-sensor provider, and only the chosen provider
                // is called.
                val provider = if (engineMode == EngineMode.TrueMotionMode) noSensorProvider.get() else sensorProvider.get()
                provider as CoroutineResultSource
            }

            1 -> {
                DisplayStateFlowMapper(
                    modeProvider.get() as UpdateSource,
                    noSensorProvider.get() as TimeProvider2,
                    sensorProvider.get() as FilterEngineClock,
                )
            }

            2 -> {
                LocationFlowSource2(
                    modeProvider.get() as TimestampResolver,
                    noSensorProvider.get() as SensorFlowSource,
                    sensorProvider.get() as TimeProvider2,
                )
            }

            else -> {
                val config = modeProvider.get() as InternalEngineConfiguration
                // Only RECORD uses the sensor provider and every other playback mode uses the
                // no-sensor provider; either value must be a SensorRecorder.
                val provider = when (config.playbackMode) {
                    PlaybackMode.RECORD -> sensorProvider
                    else -> noSensorProvider
                }
                provider.get() as SensorRecorder
            }
        }
    }
}
