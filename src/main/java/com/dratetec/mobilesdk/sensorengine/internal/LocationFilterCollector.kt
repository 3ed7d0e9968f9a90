package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location as OsLocation
import kotlinx.coroutines.flow.FlowCollector

class LocationFilterCollector(private val downstream: FlowCollector<OsLocation>) :
    FlowCollector<OsLocation> {
    override suspend fun emit(value: OsLocation) {
        // Emit the value only if latitude and longitude are not 0
        if (value.latitude != 0.0 && value.longitude != 0.0) {
            downstream.emit(value)
        }
    }
}
