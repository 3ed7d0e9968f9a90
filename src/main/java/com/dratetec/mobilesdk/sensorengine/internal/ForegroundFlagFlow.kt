/*
 * Turns each configuration map into a yes/no gate that is true only when the always-foreground
 * option is off and activity recognition is not switched off.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundFlagFlow(
    private val upstream: Flow<Map<String, Any?>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ForegroundFlagMapper(collector))
    }

    private class ForegroundFlagMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Map<String, Any?>> {

        override suspend fun emit(value: Map<String, Any?>) {
            val alwaysForegroundConfig = value["wakeup_always_foreground"].asBooleanOrNull() ?: true
            val foregroundEnabled = !alwaysForegroundConfig

            val preExistingExtraAnswer = value["wakeup_activity_recognition"].asBooleanOrNull() ?: true
            // A missing or unreadable key counts as true. An empty map therefore emits false. A
            // map holding only wakeup_always_foreground=false emits true.
            val gateAnswer = foregroundEnabled && preExistingExtraAnswer

            downstream.emit(gateAnswer)
        }
    }
}
