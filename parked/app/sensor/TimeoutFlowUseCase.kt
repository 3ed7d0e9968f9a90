package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.TelephoneTupleFlow
import com.dratetec.mobilesdk.sensorengine.internal.TelephoneValueFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

/**
 * Collector that polls a phone-state flow and wraps it as tuples; the interval comes from the
 * config in seconds.
 */
class TimeoutFlowUseCase
(
    val phoneWrapper: FlowSource5,
    val filterEngineTimeProvider: FilterEngineClock,
): BaseCollector<BaseConfiguration>() {

    override fun createDataFlow(config: BaseConfiguration): Flow<BaseData> {
        // Throws ClassCastException if handed any config other than TelephoneConfiguration.
        val c = config as TelephoneConfiguration
        // The wrapper takes milliseconds, so a pollIntervalSeconds of 5 becomes 5000.
        val pollIntervalMillis = TimeUnit.SECONDS.toMillis(c.pollIntervalSeconds)
        val phoneFlow = phoneWrapper.getFlowSince(pollIntervalMillis)
        val phoneFlt = FlowUtils.adapt(TelephoneValueFlow(phoneFlow, this, 0))
        return TelephoneTupleFlow(phoneFlt, this)
    }
}
