/*
 * A collector that emits Wi-Fi info tuples driven by the session flow. Each value that passes
 * EventFieldSelector and InitialStateFilteredFlow starts a WifiInfoTupleRepeater, and
 * transformLatest cancels the repeater started for the previous value. The resulting flow is
 * wrapped, together with this collector, in a ScopedFlow.
 */
package app.sensor

import kotlinx.coroutines.flow.transformLatest
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.EventFieldSelector
import com.dratetec.mobilesdk.sensorengine.internal.InitialStateFilteredFlow
import com.dratetec.mobilesdk.sensorengine.internal.ScopedFlow
import com.dratetec.mobilesdk.sensorengine.internal.WifiInfoTupleRepeater
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy

class WifiStateFlow(
    val wifiTupleUtil: WifiScanner,
    val filterEngineTimeProvider: TimedFlag,
    private val recordingManager: SensorSession
) : BaseCollector<BaseConfiguration>() {

    /**
     * Emits Wi-Fi info only when the selected session field changes, past the initial state.
     */
    override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> {
        // A configuration that is not a WifiInfoTupleConfig fails the cast only once a value
        // reaches transformLatest, not when the flow is created.
        val invokeWithCallback = InitialStateFilteredFlow(
            recordingManager.flow.distinctUntilChangedBy(EventFieldSelector)
        ).transformLatest { WifiInfoTupleRepeater(configuration as WifiInfoTupleConfig).repeatAsNeeded(this, it) }
        return ScopedFlow(invokeWithCallback, this, 1)
    }
}
