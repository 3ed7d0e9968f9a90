package app.sensor

import android.content.Intent
import android.os.PowerManager
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.BatteryTupleCollector
import com.dratetec.mobilesdk.sensorengine.internal.TriggerFilterFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

/**
 * Battery collector: the current battery intent first, then every battery-changed broadcast, each
 * turned into a BatteryTuple under the battery configuration.
 */
class IntentFilter2(
    private val broadcastSource: BroadcastFlowSource,
    val buildInfoProvider: BuildMaster,
    val powerManager: PowerManager,
    val timeProvider: TimedFlag,
    val batteryIntentSource: IntentSource,
) : BaseCollector<BatteryConfiguration>() {
    override fun createDataFlow(config: BatteryConfiguration): Flow<BaseData> {
        val intents: Flow<Intent?> = broadcastSource.listen(Intent.ACTION_BATTERY_CHANGED)
        return TriggerFilterFlow(
            intents.onStart { BatteryTupleCollector(this@IntentFilter2).collectData(this) }.filterNotNull(),
            this,
            config
        )
    }
}
