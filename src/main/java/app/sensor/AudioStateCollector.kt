package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.TransformingFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

/**
 * Collector that polls the audio state source and turns each OS audio state into an AudioTuple.
 */
class AudioStateCollector(
    private val audioStateWrapper: TupleObserver,
    val timeSource: TimedFlag,
) : BaseCollector<AudioStateConfiguration>() {
    @Suppress("UNCHECKED_CAST")
    override fun createDataFlow(config: AudioStateConfiguration): Flow<BaseData> {
        val pollIntervalMs = TimeUnit.SECONDS.toMillis(config.pollIntervalSeconds)
        return TransformingFlow(audioStateWrapper.observeTuples(pollIntervalMs), this, 1) as Flow<BaseData>
    }
}
