/*
 * Holds the engine component; assign it before first reading sensorMarker, which resolves once.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineComponent
import app.sensor.SensorMarker

object ComponentHolder {
    lateinit var component: SensorEngineComponent

    val sensorMarker: SensorMarker by lazy(ComponentLookup)
}
