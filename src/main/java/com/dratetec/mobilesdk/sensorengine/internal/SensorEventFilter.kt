/*
 * Accepts a configuration only when it is an AccelerometerConfiguration or a GyroscopeConfig, and
 * rejects every other BaseConfiguration.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AccelerometerConfiguration
import app.sensor.BaseConfiguration
import app.sensor.GyroscopeConfig

internal object SensorEventFilter : (BaseConfiguration) -> Boolean {
    override fun invoke(config: BaseConfiguration): Boolean {
        return config is AccelerometerConfiguration || config is GyroscopeConfig
    }
}
