/*
 * Returns the configuration as a QuaternionRotationConfig, or null for any other type, in a form
 * usable where a function value is expected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import app.sensor.QuaternionRotationConfig

object QuaternionRotationConfigCast : Function1<BaseConfiguration, QuaternionRotationConfig?> {
    override fun invoke(baseConfig: BaseConfiguration): QuaternionRotationConfig? {
        return baseConfig as? QuaternionRotationConfig
    }
}
