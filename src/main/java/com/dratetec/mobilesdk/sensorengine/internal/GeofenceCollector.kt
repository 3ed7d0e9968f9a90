/*
 * Watches for the device leaving the area around its last known location and turns each exit into
 * a data point. doCollectData reads the held location once and plants two exit geofences centred
 * on it: a primary and a backup, each with its own radius, responsiveness and id. It then merges
 * the geofence client's events with a location stream that reports any fix beyond the primary
 * radius. The stream starts with a start marker, and the client part is re-subscribed after it
 * fails. createDataFlow turns setup failures into an empty flow and emission failures into a
 * single fail data point.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import app.sensor.CurrentHolder
import app.sensor.TimedFlag
import app.sensor.GeofenceConfiguration
import app.sensor.GeofenceSource
import app.sensor.LocationDataFactory
import app.sensor.LogDispatcher
import app.sensor.SensorFlowSource
import app.sensor.SensorState
import app.sensor.BatteryInfo
import app.sensor.TimeProvider2
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transform

/**
 * Produces geofence data streams.
 */
internal class GeofenceCollector(
    internal val dataConverter: LocationDataFactory,
    private val locationProvider: SensorFlowSource,
    private val geofenceLocationHolder: CurrentHolder,
    internal val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: TimedFlag,
    private val client: GeofenceSource,
    private val batteryInfo: BatteryInfo
) : BaseCollector<BaseConfiguration>() {

    override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> {
        // The cast sits outside runCatching, so a configuration that is not a
        // GeofenceConfiguration throws to the caller instead of being logged.
        val geofenceConfiguration = configuration as GeofenceConfiguration
        // runCatching covers only building the flow in doCollectData. Errors raised while the flow
        // is collected reach the catch below, which emits one CollectorFailData and then ends the
        // stream.
        return runCatching { doCollectData(geofenceConfiguration) }
            .getOrElse { e ->
                LogDispatcher.logWarning(GeofenceCollector::class.java.simpleName,
                    "Collector failure",
                    hashMapOf(
                        "collector" to GeofenceCollector::class.java.simpleName
                    ), e)
                emptyFlow()
            }.catch { e ->
                LogDispatcher.logWarning(GeofenceCollector::class.java.simpleName,
                    "Collector emission failure",
                    hashMapOf("collector" to GeofenceCollector::class.java.simpleName), e)
                emit(CollectorFailData(GeofenceCollector::class))
            }
    }

    fun buildGeofenceData(
        requestId: String,
        radius: Float,
        location: Location?,
        current: Location?,
        method: String,
        distance: Float?
    ): GeofenceData {
        // Wall-clock time, battery value and elapsed time are read when this is called. The
        // trailing "UNKNOWN", "exit" and 0L are the same for every record built here.
        return GeofenceData(
            requestId,
            radius,
            location?.let { GeofenceLocation(it) },
            current?.let { GeofenceLocation(it) },
            timeProvider.epochMillis,
            batteryInfo.value,
            method,
            distance,
            "UNKNOWN",
            "exit",
            filterEngineTimeProvider.elapsedMillis,
            0L
        )
    }

    fun doCollectData(configuration: GeofenceConfiguration): Flow<BaseData> {
        // The location is read only once, and both fences and the distance check below use this
        // snapshot for the whole life of the flow.
        val current = geofenceLocationHolder.current ?: run {
            LogDispatcher.logInfo(GeofenceCollector::class.java.simpleName,
                "Failed to plant geofence",
                hashMapOf("reason" to "No location to plant a geofence"),
                null)
            // Nothing to watch without a location: keep the stream open without emitting.
            return flow { awaitCancellation() }
        }
        // The delay is 1000 ms times 2^attempt, capped at one hour. Attempt 0 gives 1 s, attempt 3
        // gives 8 s and attempt 11 gives 2,048 s. From attempt 12 (4,096 s) on, the 3,600 s cap
        // applies.
        val retryDelay =
            { attempt: Long -> minOf((1000L * Math.pow(2.0, attempt.toDouble())).toLong(), TimeUnit.HOURS.toMillis(1)) }
        val geofence = Geofence.Builder()
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(current.latitude, current.longitude, configuration.circularRadiusMeters)
            .setNotificationResponsiveness(configuration.notificationResponseTimeMs)
            .setRequestId(configuration.requestId)
        val geofence2 = Geofence.Builder()
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(current.latitude, current.longitude, configuration.backupCircularRadiusMeters)
            .setNotificationResponsiveness(configuration.backupNotificationResponseTimeMs)
            .setRequestId(configuration.backupRequestId)

        val geofences = mutableListOf(geofence.build(), geofence2.build())

        // With INITIAL_TRIGGER_EXIT, an exit can be reported as soon as the fences are added if
        // the device is already outside them.
        val geofencePlanRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofences(geofences)
            .build()
        // Client events carry the fence ids and the trigger location; failures are retried with
        // the backing-off delay rather than ending the stream.
        val results =
            flow<BaseData> {
                // Calling the client inside flow {} means each retry calls observeGeofences again
                // with the same request and centre.
                GeofenceToDataPoints(client.observeGeofences(geofencePlanRequest), this@GeofenceCollector, configuration, current)
                    .collect(this)
            }
                .retryWhen(GeofenceBreakRetry(retryDelay))
        // The start marker from onStart is emitted before either source. Its elapsed time is
        // converted to nanoseconds, so 1,500 ms becomes 1,500,000,000 ns. Both sources are
        // collected concurrently, and their records interleave in arrival order.
        return merge<BaseData>(
            results,
            locationProvider.observeAll().mapNotNull { location ->
                val distance = current.distanceTo(location)
                // Only the primary radius is checked here. With a 100 m radius, a fix 150 m away
                // yields a record with distance 150, while a fix 80 m away maps to null and is
                // dropped.
                if (distance > configuration.circularRadiusMeters) {
                    buildGeofenceData(
                        requestId = configuration.requestId,
                        radius = configuration.circularRadiusMeters,
                        location = current,
                        current = location,
                        method = "location",
                        distance = distance
                    )
                } else {
                    null
                }
            }
        ).onStart { emit(LocationCollectorStartData(GeofenceCollector::class,
                                                    timeProvider.epochMillis,
                                                    TimeUnit.MILLISECONDS.toNanos(timeProvider.elapsedMillis))) }
    }

}
