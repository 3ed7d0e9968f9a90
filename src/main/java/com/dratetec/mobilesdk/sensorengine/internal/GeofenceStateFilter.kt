package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.FlowEmitter

/**
 * Passes on only values equal to "UBI_GEOFENCING"; all other values are dropped.
 *
 * @param upstream The collector that receives the matching values
 * */
internal class GeofenceStateFilter<T>(private val upstream: FlowEmitter): FlowCollector<T> {
    /**
     * The value is compared by equality with a String, so a non-String T never matches and is
     * always dropped.
     */
    override suspend fun emit(value: T) {
        when (value) {
            "UBI_GEOFENCING" -> upstream.emit(value)
        }
    }
}
