/*
 * Wraps location updates in cold flows and republishes some of them on one shared hot flow.
 * observeWith uses the fused client when one exists and otherwise falls back to the location
 * manager, and copies each location it emits into the shared flow. observeFor always uses the
 * location manager and does not copy its locations. Both flows pass the location permission list
 * to the permission watcher when collection starts. observeAll therefore only sees locations while
 * some observeWith flow is being collected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.callbackFlow
import app.sensor.HandlerSource
import app.sensor.LocationClientSource
import app.sensor.SensorFlowSource
import app.sensor.SensorSample
import android.location.Location
import app.sensor.StringListProcessor

/**
 * Provides location updates from the fused location client or the [LocationManager], and shares the
 * updates of [observeWith] through [observeAll].
 */
class LocationProvider(
    fusedLocationClientProvider: LocationClientSource,
    private val locationManager: LocationManager,
    internal val handlerProvider: HandlerSource,
    private val permissionWatcher: StringListProcessor,
) : SensorFlowSource {

    /**
     * Read once at construction; when it is null, every observeWith call uses the location manager
     * producer instead.
     */
    private val fusedClient: FusedLocationProviderClient? = fusedLocationClientProvider.locationClient

    /**
     * Created with no replay and no extra buffer, so a location emitted while nobody collects
     * observeAll is dropped, and otherwise emit suspends until every collector has received it.
     */
    private val locationFlow = MutableSharedFlow<Location>()

    override fun observeAll(): Flow<Location> = locationFlow

    override fun observeWith(sensorSample: SensorSample): Flow<Location> {
        // Use a flow producer that aligns with how we are getting our location.
        val flow = fusedClient?.let { callbackFlow { FusedLocationFlowProducer(this, fusedClient, sensorSample, this@LocationProvider).invoke() } }
            ?: callbackFlow {
                LocationManagerFlowProducer(
                    sensorSample,
                    this@LocationProvider,
                    locationManager,
                ).invoke(this)
            }
        // onStart sits after onEach, so permission processing runs before the producer's
        // callbackFlow starts. Each location reaches the caller only after it has been emitted to
        // the shared flow.
        return flow.onEach { locationFlow.emit(it) }
            .onStart { permissionWatcher.process(locationPermissions) }
    }

    override fun observeFor(sensorSample: SensorSample): Flow<Location> {
        // Always fetch data from the location manager
        val flow = callbackFlow {
            LocationManagerFlowProducer(
                sensorSample,
                this@LocationProvider,
                locationManager,
            ).invoke(this)
        }
        return flow.onStart { permissionWatcher.process(locationPermissions) }
    }

    companion object {
        /**
         * Both coarse and fine location permissions are passed to the watcher as one list.
         */
        val locationPermissions: List<String> = listOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }
}
