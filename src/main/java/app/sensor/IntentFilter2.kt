package app.sensor

import android.content.Intent
import android.os.PowerManager
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.BatteryTupleCollector
import com.dratetec.mobilesdk.sensorengine.internal.TriggerFilterFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * The battery collector: the current sticky battery intent, then each battery broadcast, as BatteryTuples.
 */
class IntentFilter2(
    private val broadcastFlowSource: BroadcastFlowSource,
    val buildInfoProvider: BuildMaster,
    val powerManager: PowerManager,
    val timeProvider: TimedFlag,
    val batteryIntentSource: IntentSource,
) : BaseCollector<BatteryConfiguration>() {

    override fun createDataFlow(state: BatteryConfiguration): Flow<BaseData> {
        val intents = flow<Intent?> {
            BatteryTupleCollector(this@IntentFilter2).collectData(this)
            emitAll(broadcastFlowSource.listen(Intent.ACTION_BATTERY_CHANGED))
        }.filterNotNull()
        return TriggerFilterFlow(intents, this, state)
    }
}
