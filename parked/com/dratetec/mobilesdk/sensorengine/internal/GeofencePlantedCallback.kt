package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import tasks.PendingTask

internal class GeofencePlantedCallback(val client:  PendingTask<Void>) : (Void?) -> Unit {
    /**
     * Runs on successful planting. The success is logged at error level.
     */
    override fun invoke(p1: Void?) {
        LogDispatcher.logError(this.client.javaClass.simpleName,
            "Geofence planted",
            mapOf(),
            null
        )
    }
}
