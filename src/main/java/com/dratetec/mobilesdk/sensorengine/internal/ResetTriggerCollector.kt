/*
 * Turns every incoming data item into a DATA_RESET reason on the wrapped collector, regardless of
 * the item's contents.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector

class ResetTriggerCollector(
    private val collector: FlowCollector<StateTimeoutCollector.ResetReason>
) : FlowCollector<BaseData> {
    override suspend fun emit(value: BaseData) {
        collector.emit(StateTimeoutCollector.ResetReason.DATA_RESET)
    }
}
