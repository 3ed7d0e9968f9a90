/*
 * Polls the GPS state provider once a minute, maps each location authorization to a GpsState and
 * exposes the result as a flow that only emits on change.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import app.sensor.GpsStateProvider
import app.sensor.SensorFlowSource2
import java.util.concurrent.TimeUnit

class GpsStateWatcher(
    private val gpsStateProvider: GpsStateProvider
) : SensorFlowSource2 {

    companion object {
        private val POLL_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1)
    }

    private val gpsStates: Flow<GpsState> = flow {
        // The flow is cold, so each collector runs its own polling loop for as long as it keeps
        // collecting.
        repeat(Int.MAX_VALUE) {
            emit(
                when (gpsStateProvider.provide()) {
                    LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS -> GpsState.ENABLED_FOR_WARMUP
                    LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM -> GpsState.DISABLED
                    LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE -> GpsState.DENIED
                    LocationAuthorization.LOCATION_PERMISSION_DENIED -> GpsState.PERMANENTLY_DENIED
                }
            )
            delay(POLL_INTERVAL_MS)
        }
    }.distinctUntilChanged()

    override fun observe(): Flow<GpsState> = gpsStates
}
