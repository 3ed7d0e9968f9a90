package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.FilterEngineConfigParams

/**
 * Forwards every params value to the filter engine, passing the config values in positional
 * order followed by the collection flag.
 */
class FilterEngineConfigCollector(
    private val filterEngineConfigApplierImpl: FilterEngineConfigApplierImpl,
) : FlowCollector<FilterEngineConfigParams> {
    override suspend fun emit(value: FilterEngineConfigParams) {
        filterEngineConfigApplierImpl.filterEngine.configureOneCmt(
            true,
            true,
            value.filterEngineConfig.magnetometerEnabled,
            value.filterEngineConfig.pressureEnabled,
            value.filterEngineConfig.reservedFlag,
            value.filterEngineConfig.skipDc1Data,
            value.filterEngineConfig.jsonConfig ?: "",
            value.filterEngineConfig.defaultSampleRate,
            value.enableSensorCollection,
        )
    }

}
