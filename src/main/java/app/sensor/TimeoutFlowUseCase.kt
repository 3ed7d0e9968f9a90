/*
 * Builds a call-state flow: the poll interval from TelephoneConfiguration, given in seconds, is
 * turned into milliseconds for phoneWrapper, and each integer it emits is mapped to a
 * TelephoneEvent before being wrapped in a TelephoneTupleFlow with this collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.TelephoneTupleFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple
import android.telephony.TelephonyManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

class TimeoutFlowUseCase
(
    val phoneWrapper: FlowSource5,
    val filterEngineTimeProvider: FilterEngineClock,
): BaseCollector<BaseConfiguration>() {

    override fun createDataFlow(config: BaseConfiguration): Flow<BaseData> {
        // Any other configuration type throws ClassCastException.
        val c = config as TelephoneConfiguration
        // For example, 30 seconds becomes 30000 milliseconds.
        val pollIntervalMillis = TimeUnit.SECONDS.toMillis(c.pollIntervalSeconds)
        val phoneFlow = phoneWrapper.getFlowSince(pollIntervalMillis)
        val phoneFlt = phoneFlow.map {
            // Integers other than the three TelephonyManager call states map to
            // CALL_STATE_UNAVAILABLE.
            when (it) {
                TelephonyManager.CALL_STATE_IDLE -> TelephoneTuple.TelephoneEvent.CALL_STATE_IDLE
                TelephonyManager.CALL_STATE_RINGING -> TelephoneTuple.TelephoneEvent.CALL_STATE_RINGING
                TelephonyManager.CALL_STATE_OFFHOOK -> TelephoneTuple.TelephoneEvent.CALL_STATE_OFFHOOK
                else -> TelephoneTuple.TelephoneEvent.CALL_STATE_UNAVAILABLE
            }
        }
        return TelephoneTupleFlow(phoneFlt, this)
    }
}
