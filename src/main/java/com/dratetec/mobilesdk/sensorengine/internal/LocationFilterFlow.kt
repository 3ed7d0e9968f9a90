/*
 * Wraps an upstream location flow so each collector receives only fixes whose latitude and
 * longitude are both nonzero.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location as OsLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationFilterFlow(private val upstream: Flow<OsLocation>) : Flow<OsLocation> {
    override suspend fun collect(collector: FlowCollector<OsLocation>) {
        upstream.collect(LocationFilterCollector(collector))
    }
}
