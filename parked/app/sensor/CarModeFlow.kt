package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.CarModeCallbackFlow
import kotlinx.coroutines.flow.Flow

class CarModeFlow(
    private val broadcastFlow: BroadcastFlow,
    private val batteryInfo: SensorStatus,
) : BaseCollector() {
    /**
     * Input is cast to ActiveState and then unused; a different config type throws. Only the
     * enter-car-mode broadcast is observed.
     */
    public override fun createFlow(input: CollectorConfig): Flow<*> {
        val uiState = input as ActiveState
        val callBackflow = broadcastFlow.receive("android.app.action.ENTER_CAR_MODE")
        return CarModeCallbackFlow(callBackflow, this, 1)
    }
}
