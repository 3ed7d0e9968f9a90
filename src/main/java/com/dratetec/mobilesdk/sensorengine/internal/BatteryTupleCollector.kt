package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.IntentFilter2

// Emits the current battery intent, if one is available.
internal class BatteryTupleCollector(
    private val collector: IntentFilter2
) {
    /**
     * Emits nothing when no battery intent is current, so collectors may see no value at all.
     */
    suspend fun collectData(flowCollector: FlowCollector<Intent?>) {
        collector.batteryIntentSource.createIntent()?.let { flowCollector.emit(it) }
    }
}
