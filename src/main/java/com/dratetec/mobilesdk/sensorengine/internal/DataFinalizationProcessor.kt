/*
 * Remembers the tracking state from the latest state record and writes it into each record that
 * persists state. State records update it and, when the configuration enables the data custodian,
 * go to that listener. The same object is always returned.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataFinalizationConfiguration
import app.sensor.TrackingStateListener
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import kotlinx.coroutines.CoroutineScope

class DataFinalizationProcessor(
    coroutineScope: CoroutineScope,
    val dataCustodian: TrackingStateListener
) : BaseProcessor<DataFinalizationConfiguration>(coroutineScope) {
    /**
     * Value reported by persisting records until the first state record arrives.
     */
    private var lastState: String = "UBI_WARMUP"

    override suspend fun process(config: DataFinalizationConfiguration, data: BaseData): BaseData {
        // A record that is both PersistsState and StateData only takes the first branch, so it
        // does not update lastState.
        when (data) {
            is PersistsState -> {
                data.persistLastState(lastState)
            }
            is StateData -> {
                lastState = data.trackingState
                if (config.dataCustodianEnabled) {
                    dataCustodian.handleState(data)
                }
            }
            else -> { }
        }
        return data
    }

}
