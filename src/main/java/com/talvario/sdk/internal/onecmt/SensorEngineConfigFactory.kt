package com.talvario.sdk.internal.onecmt

import sensorengine.SensorEngineConfiguration

/**
 * Builds the sensor engine's configuration from the SDK's settings.
 */
interface SensorEngineConfigFactory {
    fun create(): SensorEngineConfiguration
}
