/*
 * A collector whose createDataFlow returns an empty flow for any input. getData instead reads from
 * its own rendezvous channel, so its items come only from whatever is sent into dataChannel.
 */
package app.sensor

import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SensorDataFlow(
    val timeProvider: TimeProvider2,
    val filterEngineTimeProvider: FilterEngineClock,
    val batteryInfo: BatteryInfo,
) : BaseCollector<ZeroLevelProvider>() {
    val dataChannel =
        Channel<BaseData>()

    public override fun createDataFlow(input: ZeroLevelProvider): Flow<BaseData> {
        val collectorConfig = input as ZeroLevelProvider

        return emptyFlow<Nothing>()
    }

    override fun getData(): Flow<BaseData> {
        // receiveAsFlow splits items among collectors, so each item sent reaches only one of them.
        return dataChannel.receiveAsFlow()
    }
}
