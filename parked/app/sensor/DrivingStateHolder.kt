package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import sensorengine.ManualStateManager

/**
 * Holds the manually set driving state; it starts as NOT_DRIVING until setDrivingState is called.
 */
class DrivingStateHolder : ManualStateManager, DrivingStateProvider {
    private val drivingState: MutableStateFlow<DrivingState> = MutableStateFlow(DrivingState.NOT_DRIVING)
    override fun setDrivingState(state: DrivingState) {
        drivingState.value = state
    }

    /**
     * Callers get a read-only view and cannot write the state directly.
     */
    override fun flow(): Flow<DrivingState> {
        return asReadOnlyFlow(drivingState)
    }
}
