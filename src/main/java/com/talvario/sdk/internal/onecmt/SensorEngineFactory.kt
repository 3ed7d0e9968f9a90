package com.talvario.sdk.internal.onecmt

import sensorengine.SensorEngine
import sensorengine.SensorEngineConfiguration

/**
 * Builds the sensor engine for a configuration.
 */
interface SensorEngineFactory {
    fun createSensorEngine(sensorEngineConfiguration: SensorEngineConfiguration): SensorEngine
}
