/*
 * Holds a manually set driving state in a StateFlow that starts at NOT_DRIVING. setDrivingState
 * overwrites it, and dataFlow gives collectors a read-only view that replays the latest value.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import sensorengine.ManualStateManager

class DrivingStateHolder : ManualStateManager, FlowSource4 {
    private val drivingState: MutableStateFlow<DrivingState> = MutableStateFlow(DrivingState.NOT_DRIVING)
    override fun setDrivingState(state: DrivingState) {
        drivingState.value = state
    }

    override fun dataFlow(): Flow<DrivingState> {
        return drivingState.asStateFlow()
    }
}
