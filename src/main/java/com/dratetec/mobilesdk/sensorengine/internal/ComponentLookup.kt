/*
 * Supplies the lazy sensorMarker by asking the held component's provider, so component must
 * already be assigned.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorMarker

object ComponentLookup : () -> SensorMarker {

    override operator fun invoke(): SensorMarker {
        return ComponentHolder.component.sensorMarkerProvider.get()
    }
}
