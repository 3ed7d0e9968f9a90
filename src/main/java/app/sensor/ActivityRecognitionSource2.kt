/*
 * Turns a user-activity configuration into a data flow: the sampling rate becomes a delay in
 * milliseconds, recognition samples are requested with that delay, and the result is wrapped in
 * UserActivityMappedFlow with this collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.UserActivityMappedFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlin.math.floor

class ActivityRecognitionSource2(
    val recognitionClient: SensorDataSource,
    val userActivityConverter: ActivityTypeMapper,
) : BaseCollector<UserActivityTupleConfiguration>() {
    @Suppress("UNCHECKED_CAST")
    override fun createDataFlow(config: UserActivityTupleConfiguration): Flow<BaseData> {
        val tupleConfig = config as UserActivityTupleConfiguration
        // Rate in hertz to an interval in milliseconds; -1 and 0 are passed through
        val delay = run {
            val hertz = tupleConfig.hertz
            // The when matches -1.0 and 0.0 exactly; 4.0 Hz gives floor(0.25 * 1000) = 250 ms and
            // 3.0 Hz gives floor(333.33) = 333 ms.
            when (hertz) {
                -1.0 -> -1L
                0.0 -> 0L
                else -> floor(1 / hertz * 1000).toLong()
            }
        }
        return UserActivityMappedFlow(
            recognitionClient.getSamplesBefore(delay),
            this,
            1
        ) as Flow<BaseData>
    }
}
