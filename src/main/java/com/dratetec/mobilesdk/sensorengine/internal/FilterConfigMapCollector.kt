/*
 * Converts each raw config map into FilterEngineConfigParams. It merges the map with the applier's
 * initial configuration and the current enabled flag, then has the applier's configurator build
 * the params it emits downstream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.FilterEngineConfigParams

class FilterConfigMapCollector(
    private val downstream: FlowCollector<FilterEngineConfigParams>,
    private val filterEngineConfigApplier: FilterEngineConfigApplierImpl,
) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        val config = RecordingConfiguration.create(
            filterEngineConfigApplier.initConfiguration,
            value,
            filterEngineConfigApplier.sensorFlowWrapper.get().isEnabled(),
        )
        with(filterEngineConfigApplier.filterEngineConfigurator) {
            downstream.emit(create(config, value))
        }
    }
}
