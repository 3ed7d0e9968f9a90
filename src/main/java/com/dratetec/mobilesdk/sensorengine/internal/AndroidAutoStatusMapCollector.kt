/*
 * Turns each upstream value, which must be an Intent, into an AndroidAutoConnectedEvent carrying
 * the provider's current battery level, then forwards it downstream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import app.sensor.CarModeFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector

internal class AndroidAutoStatusMapCollector<T>(
    private val downstream: FlowCollector<BaseData>,
    private val provider: CarModeFlow
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the cast is used, so the Intent's contents are ignored and any non-Intent value
        // throws ClassCastException.
        value as Intent

        val event = AndroidAutoConnectedEvent(
            batteryLevel = provider.batteryInfo.value
        )

        downstream.emit(event)
    }
}
