/*
 * A collector whose data flow folds the phone wrapper's events into a running value and runs a
 * repeating collector for each value. The result is wrapped, together with this collector, in a
 * PhoneCallInfractionFlow.
 */
package app.sensor

import kotlinx.coroutines.flow.transformLatest
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.PhoneCallInfractionFlow
import com.dratetec.mobilesdk.sensorengine.internal.PhoneInfractionValueFunction
import com.dratetec.mobilesdk.sensorengine.internal.RepeatAsNeededCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold

class PhoneSignalFlow(
    private val phoneWrapper: FlowSource5,
    val timeProvider: TimeProvider2,
    val filterEngineTimeProvider: TimedFlag
) : BaseCollector<BaseConfiguration>() {

    override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> {
        // runningFold emits the seed 0 first and then applies PhoneInfractionValueFunction to each
        // event. transformLatest cancels the repeater for the previous value when a new one
        // arrives. A configuration that is not a PhoneSignalConfiguration fails the cast once the
        // first value is transformed.
        val invokeWithCallback = phoneWrapper.flow.runningFold(0, PhoneInfractionValueFunction()).transformLatest { RepeatAsNeededCollector(configuration as PhoneSignalConfiguration).invoke(this, it) }
        return PhoneCallInfractionFlow(invokeWithCallback, this)
    }
}
