/*
 * Turns each display state into 1 when isEnabled is true and 0 otherwise, so a false flag and a
 * null flag both emit 0 downstream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DisplayStateFlowMapper
import app.sensor.DisplayStateInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenMapCollector(
    private val downstream: FlowCollector<Int?>,
    private val screenMapper: DisplayStateFlowMapper
) : FlowCollector<DisplayStateInfo>{
    override suspend fun emit(value: DisplayStateInfo) {
       val mappedValue =    if (value.isEnabled == true) {
           1
        } else {
            0
        }
        downstream.emit(mappedValue)
    }
}
