/*
 * Turns the car-mode broadcast into this collector's data stream. createDataFlow subscribes to the
 * enter-car-mode action through the broadcast source and wraps that stream in TelephoneMappedFlow,
 * passing this collector and 1.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.TelephoneMappedFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow

class CarModeFlow(
    private val broadcastFlow: BroadcastFlowSource,
    val batteryInfo: BatteryInfo,
) : BaseCollector<ActiveState>() {
    public override fun createDataFlow(input: ActiveState): Flow<BaseData> {
        val uiState = input as ActiveState
        val callBackflow = broadcastFlow.listen("android.app.action.ENTER_CAR_MODE")
        @Suppress("UNCHECKED_CAST")
        return TelephoneMappedFlow(callBackflow, this, 1) as Flow<BaseData>
    }
}
