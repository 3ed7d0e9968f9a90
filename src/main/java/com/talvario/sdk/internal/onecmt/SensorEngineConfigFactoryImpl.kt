/*
 * Builds the sensor engine configuration from the service endpoint, the OneCmt data collection
 * flag and the upload settings derived from the internal configuration extensions, with no extra
 * engine option.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.EngineMode
import sensorengine.SensorEngineConfiguration
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.internal.featureflags.FeatureFlags
import com.talvario.sdk.toSensorEngineUploadConfiguration
import com.talvario.sdk.types.ServiceConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.internal.SensorEngineOption

internal class SensorEngineConfigFactoryImpl(
    private val serviceConfiguration: ServiceConfiguration,
    private val internalConfigExtensions: InternalConfigExtensions,
    private val featureFlags: FeatureFlags,
) : SensorEngineConfigFactory {
    /**
     * Each call builds a new configuration object, reading the flag and the extensions again.
     */
    override fun create(): SensorEngineConfiguration {
        return SensorEngineConfiguration(
            serviceConfiguration.endpoint,
            SensorEngineOption.NONE,
            EngineMode.OneCmtMode(featureFlags.dataCollectionOneCmt),
            internalConfigExtensions.toSensorEngineUploadConfiguration()
        )
    }
}
