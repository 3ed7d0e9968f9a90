package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import app.sensor.SensorSample
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import util.handleSendResult

@Suppress("MissingPermission")
internal class LocationManagerFlowProducer(
    private val options: SensorSample,
    private val locationProvider: LocationProvider,
    private val locationManager: LocationManager,
) {
    suspend fun invoke(producerScope: ProducerScope<Location>) {
        val listener = LocationListener {
            handleSendResult(producerScope.trySend(it), "locationListener.locationManagerFlow")
        }
        val providers = listOfNotNull(
            LocationManager.GPS_PROVIDER.takeIf { options.isGpsProviderEnabled },
            LocationManager.NETWORK_PROVIDER.takeIf { options.isNetworkProviderEnabled },
            LocationManager.PASSIVE_PROVIDER.takeIf { options.isPassiveProviderEnabled },
        )
        val looper = locationProvider.handlerProvider.handler.looper
        providers.forEach {
            locationManager.requestLocationUpdates(it, Constraints.toMillis(options.hertz), options.minDistanceMeters, listener, looper)
        }
        producerScope.awaitClose { locationManager.removeUpdates(listener) }
    }
}
