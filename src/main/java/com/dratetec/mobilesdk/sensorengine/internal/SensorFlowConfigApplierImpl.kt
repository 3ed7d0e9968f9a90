package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import sensorengine.SdkConfiguration
import app.sensor.DispatcherProvider2
import app.sensor.EngineConfig
import com.google.gson.Gson
import app.sensor.SuspendTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * Watches SDK config for SensorFlow runtime updates and forwards them to [EngineConfig].
 *
 * The SensorFlow config is read from the dedicated key `sensorflow_config_json`.
 */
class SensorFlowConfigApplierImpl(
    private val sdkConfiguration: SdkConfiguration,
    private val sensorFlowWrapperProvider: Supplier<EngineConfig>,
    private val dispatcherProvider: DispatcherProvider2,
    internal val parser: Gson,
) : SuspendTask {

    /** Lazily resolved from [sensorFlowWrapperProvider]. */
    private val sensorFlowWrapper by lazy {
        // Resolved on the first applied config, not at construction, so the provider is not called
        // until a config arrives.
        sensorFlowWrapperProvider.get()
    }

    /**
     * Collection and every setRemoteConfig call run on the main dispatcher; this suspends for as
     * long as configFlow keeps emitting.
     */
    override suspend fun runOnce() = withContext(dispatcherProvider.getMainDispatcher()) {
        sdkConfiguration.getConfigUpdates()
            .run {
                // Reduces each config map to its SensorFlow JSON string, so distinctUntilChanged
                // skips updates that change only other keys.
                ConfigJsonFlow(this)
            }
            .distinctUntilChanged()
            .collect(
                // Turns each JSON string into a config map and hands it on.
                SensorFlowConfigCollector<Any>(
                    SensorFlowConfigRunScope(this@SensorFlowConfigApplierImpl),
                    this@SensorFlowConfigApplierImpl
                )
            )
    }

    private class SensorFlowConfigRunScope(
        private val applier: SensorFlowConfigApplierImpl
    ) : FlowCollector<Map<String, Any>> {

        override suspend fun emit(value: Map<String, Any>) {
            applier.sensorFlowWrapper.setRemoteConfig(value)
        }
    }

    private class ConfigJsonFlow(
        private val upstream: Flow<Map<String, Any?>>
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(
                ConfigJsonCollector(
                    downstream = collector
                )
            )
        }
    }

    private class ConfigJsonCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Map<String, Any?>> {

        /**
         * A missing or non-string value is sent as "{}", and repeated absence is dropped by
         * distinctUntilChanged like any repeated string.
         */
        override suspend fun emit(value: Map<String, Any?>) {
            downstream.emit(
                value["sensorflow_config_json"] as? String
                // If no value was found use the Json representation of an empty map.
                    ?: "{}"
            )
        }

    }
}
