/*
 * Narrows a base configuration to UserAccelerationConfig, giving null rather than throwing for any
 * other type.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import app.sensor.UserAccelerationConfig

internal object UserAccelerationConfigCast : (BaseConfiguration) -> UserAccelerationConfig? {
    override fun invoke(config: BaseConfiguration): UserAccelerationConfig? {
        return config as? UserAccelerationConfig
    }
}
