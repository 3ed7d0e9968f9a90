/*
 * Maps each configured state to its configured mode's usesWakeup value, emitting once for every
 * upstream state with no filtering or deduplication.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlagFlow(
    private val upstream: Flow<ConfiguredState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ActivityFlagMapper(collector))
    }

    private class ActivityFlagMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<ConfiguredState> {

        override suspend fun emit(value: ConfiguredState) {
            downstream.emit(value.stateConfigParams.configuredMode.usesWakeup)
        }
    }
}
