package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The state change collector: a StateChangeTuple (entered, exited) each time the configured state's name changes.
 */
class DrivingSignalFlow(
    private val recordingManager: SensorSession,
) : BaseCollector<IdleState>() {

    override fun createDataFlow(state: IdleState): Flow<BaseData> = flow {
        var previous: String? = null
        recordingManager.flow.collect { configured ->
            val name = (configured as ConfiguredState).stateName
            val old = previous
            previous = name
            if (old != null && old != name) {
                emit(StateChangeTuple(name, old))
            }
        }
    }
}
