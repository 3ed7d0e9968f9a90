/*
 * Returns true only when the configuration is a QuaternionRotationConfiguration or a subclass of
 * it; every other configuration gives false.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import app.sensor.QuaternionRotationConfiguration

internal object IsTransitionPredicate : Function1<BaseConfiguration, Boolean> {
    override operator fun invoke(configuration: BaseConfiguration): Boolean =
        configuration is QuaternionRotationConfiguration
}
