/*
 * Collects activity-recognition samples. It converts the configured frequency into a millisecond
 * interval and wraps the source's sample stream in an ActivityRecognitionFlow.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ActivityRecognitionFlow
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlin.math.floor

class RecognitionFlowSource(
    private val recognitionClient: SensorDataSource,
    val batteryInfo: BatteryInfo
    )
    : BaseCollector<ActivityRecognitionConfig>() {

    override fun createDataFlow(config: ActivityRecognitionConfig): Flow<BaseData> {
        // Sampling interval in milliseconds derived from the configured frequency
        val hertz1 = if (config.passiveOnly) {
            // Passive-only mode ignores hertz completely.
            Long.MAX_VALUE
        } else {
            // The values -1.0 and 0.0 pass through as -1 and 0 instead of being divided.
            if (config.hertz == -1.0) {
                -1L
            } else if (config.hertz == 0.0) {
                0L
            } else {
                // For example, 3 Hz gives 333.33 ms, floored to 333, and 0.5 Hz gives 2000.
                floor(1.0 / config.hertz * 1000).toLong()
            }
        }
        return ActivityRecognitionFlow(
            recognitionClient.getSamplesSince(hertz1),
            this)
    }
}
