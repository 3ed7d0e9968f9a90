/*
 * Presents a flow of raw config maps as a flow of FilterEngineConfigParams, mapping lazily through
 * a fresh FilterConfigMapCollector each time it is collected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.FilterEngineConfigParams

class FilterConfigMapFlow(
    private val flow: Flow<Map<String, Any?>>,
    private val filterEngineConfigurator: FilterEngineConfigApplierImpl,
) : Flow<FilterEngineConfigParams> {
    override suspend fun collect(collector: FlowCollector<FilterEngineConfigParams>) {
        flow.collect(FilterConfigMapCollector(collector, filterEngineConfigurator))
    }
}
