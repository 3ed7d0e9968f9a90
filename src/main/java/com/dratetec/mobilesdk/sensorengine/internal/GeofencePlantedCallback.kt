/*
 * Success callback for adding geofences: it logs "Geofence planted" through LogDispatcher, tagged
 * with the simple class name of the held task.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import com.google.android.gms.tasks.Task

internal class GeofencePlantedCallback(val client:  Task<Void>) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        LogDispatcher.logError(this.client.javaClass.simpleName,
            "Geofence planted",
            mapOf(),
            null
        )
    }
}
