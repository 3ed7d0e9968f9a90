package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import app.sensor.QuaternionRotationConfiguration

/**
 * Narrows a [BaseConfiguration] to a [QuaternionRotationConfiguration], or null for any other type.
 */
internal object TypedDataFilter : (BaseConfiguration) -> QuaternionRotationConfiguration? {
    /**
     * Any configuration that is not a QuaternionRotationConfiguration, including a subclass
     * mismatch, yields null instead of throwing.
     */
    override fun invoke(it: BaseConfiguration): QuaternionRotationConfiguration? =
        (it as? QuaternionRotationConfiguration)
}
