/*
 * Predicate that accepts a BaseConfiguration only when it is a UserAccelerationConfig, and can be
 * passed directly as a function value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import app.sensor.UserAccelerationConfig

object UserAccelerationConfigFilter : (BaseConfiguration) -> Boolean {
    override fun invoke(configuration: BaseConfiguration): Boolean {
        return configuration is UserAccelerationConfig
    }
}
