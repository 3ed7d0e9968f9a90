/*
 * Exposes SDK settings to the sensor engine as a flow of key-value maps read from
 * InternalConfigExtensions. A snapshot is built once when the object is created, and each
 * publishChanges call reads the extensions again and pushes a new snapshot.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.SdkConfiguration
import com.talvario.sdk.InternalConfigExtensions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SensorEngineSdkConfigurationImpl(
    private val internalConfigExtensions: InternalConfigExtensions
) : SdkConfiguration, SensorEngineSdkConfigRefresher {

    /**
     * Seeding with a built map means a new collector gets the current settings at once instead of
     * waiting for the first publish.
     */
    private val configState = MutableStateFlow(buildConfig())

    /**
     * A read-only view, so code outside this class cannot set the value and only publishChanges
     * can push updates.
     */
    private val configUpdates: Flow<Map<String, Any?>> = configState.asStateFlow()

    private fun buildConfig(): Map<String, Any?> {
        return mapOf(
            "filterengine_config_json" to
                    internalConfigExtensions.filterEngineConfigJson,
            "sensorflow_config_json" to
                    internalConfigExtensions.sensorFlowConfigJson,
            "exp_java_sensor_collection" to
                    internalConfigExtensions.isJavaSideSensorCollectionEnabled,
            "filterengine_clock_jump_control_enabled" to
                    internalConfigExtensions.isFilterEngineClockJumpControlEnabled,
        )
    }

    override fun getConfigUpdates(): Flow<Map<String, Any?>> {
        return configUpdates
    }

    override fun publishChanges() {
        // StateFlow compares maps by equality, so a rebuilt map equal to the current one does not
        // notify collectors.
        configState.value = buildConfig()
    }

    private companion object
}
