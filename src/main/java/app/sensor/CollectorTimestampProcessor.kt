package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UnprocessedTimestampData
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

/**
 * Turns the sensor-event nanoseconds of a hardware collector's samples into epoch milliseconds:
 * the collector's first sample is stamped with the start time of its start record, every later one
 * with that time plus the nanoseconds since the first sample.
 */
class CollectorTimestampProcessor(
    coroutineScope: CoroutineScope,
) : BaseProcessor<NoopStorage>(coroutineScope) {

    private class Anchor(val startTime: Long) {
        var firstTimestamp: Long? = null
    }

    private val anchors = HashMap<KClass<*>, Anchor>()

    override suspend fun process(state: NoopStorage, data: BaseData): BaseData {
        when (data) {
            is HardwareSensorCollectorStartData -> anchors[data.collector] = Anchor(data.collectorStartTime)
            is CollectorStopData -> anchors.remove(data.collector)
            is UnprocessedTimestampData -> anchors[data.collectorOrigin]?.let { anchor ->
                val first = anchor.firstTimestamp ?: data.timestamp.also { anchor.firstTimestamp = it }
                data.timestamp = anchor.startTime + TimeUnit.NANOSECONDS.toMillis(data.timestamp - first)
            }
        }
        return data
    }
}
