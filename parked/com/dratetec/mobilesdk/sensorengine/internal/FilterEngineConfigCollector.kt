package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.FilterEngineConfigParams

/**
 * Forwards every params value to the filter engine, passing the eight config values in positional
 * order followed by the collection flag.
 */
class FilterEngineConfigCollector(
    private val filterEngineConfigApplierImpl: FilterEngineConfigApplierImpl,
) : FlowCollector<FilterEngineConfigParams> {
    override suspend fun emit(value: FilterEngineConfigParams) {
        // Arguments are positional, so reordering value1..value8 silently changes the engine
        // settings.
        filterEngineConfigApplierImpl.filterEngine.configureOneCmt(
            value.filterEngineConfig.value1,
            value.filterEngineConfig.value2,
            value.filterEngineConfig.value3,
            value.filterEngineConfig.value4,
            value.filterEngineConfig.value5,
            value.filterEngineConfig.value6,
            value.filterEngineConfig.value7,
            value.filterEngineConfig.value8,
            value.enableSensorCollection,
        )
    }

}
