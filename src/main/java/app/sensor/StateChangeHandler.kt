/*
 * For state-affecting data, asks the session's current snapshot for the next state and publishes
 * any transition through stateChanger. Every path returns the input data unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateAffecting

import kotlinx.coroutines.CoroutineScope

class StateChangeHandler(
    coroutineScope: CoroutineScope,
    private val recordingManager: SensorSession,
    private val stateChanger: StateChanger,
) : BaseProcessor<DefaultConfiguration>(coroutineScope) {
    override suspend fun process(state: DefaultConfiguration, data: BaseData): BaseData {

        if (data is StateAffecting) {
            val persistsStateData = data is PersistsState

            // PersistsState data is ignored unless its stateName matches the snapshot's. With no
            // snapshot, only data whose stateName is null gets past this check.
            if (persistsStateData && (data as PersistsState).stateName != recordingManager.snapshot?.stateName) {
                return data
            }

            // Without a snapshot nothing is published or logged. A null from nextState means no
            // change and is only logged.
            recordingManager.snapshot?.let { val transition = it.nextState(data)
            if(transition != null)
            {stateChanger.publish(transition)}
            else {
                LogDispatcher.instance.logVerbose(
                    StateChangeHandler::class.java.simpleName,"No change in state.",
                    mapOf("stateName" to it.stateName, "data" to data.toString()), null
                )
            }
            }
        }

        return data
    }
}
