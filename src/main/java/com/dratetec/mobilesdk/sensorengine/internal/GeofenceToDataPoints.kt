/*
 * Turns each geofencing EngineState from an upstream flow into BaseData points pushed to a
 * caller-supplied FlowCollector. collect wraps that target in a GeofenceEmitter and hands it to
 * the upstream flow, so events pass through emit one at a time. When an event carries a location
 * (config), it is converted and emitted first. An event flagged isEnabled is then logged as an
 * error and ends there. Otherwise a count of 2 yields one GeofenceData per fence, built through
 * the shared GeofenceCollector against the fixed reference location.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EngineState
import app.sensor.GeofenceConfiguration
import app.sensor.LogDispatcher
import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts geofencing [EngineState] events into data points: the triggering location, if any,
 * and one [GeofenceData] per reported fence when the transition type is 2 (exit).
 */
internal class GeofenceToDataPoints(
    private val upstream: Flow<EngineState>,
    private val geofenceMapper: GeofenceCollector,
    private val transitionConfig: GeofenceConfiguration,
    private val location: Location,
) {
    /**
     * Suspends until the upstream flow completes, because collect delivers values to the emitter
     * sequentially.
     */
    suspend fun collect(flowScope: FlowCollector<BaseData>) {
        upstream.collect(
            GeofenceEmitter(
                flowScope,
                geofenceMapper,
                transitionConfig,
                location
            )
        )
    }

    class GeofenceEmitter(
        private val flowScope: FlowCollector<BaseData>,
        private val geofenceMapper: GeofenceCollector,
        private val transitionConfig: GeofenceConfiguration,
        private val location: Location,
    ) : FlowCollector<EngineState> {
        override suspend fun emit(value: EngineState) {
            // Runs for any event with a location, including events that later turn out to be
            // errors or non-exit transitions.
            value.config?.let { config ->
                if (config.time == 0L) {
                    LogDispatcher.logVerbose(
                        flowScope::class.java.simpleName,
                        "Received location from geofence break with timestamp 0",
                        hashMapOf(
                            "break" to config.toString()
                        ),
                        null
                    )

                    // Overwrites the zero timestamp on the event's own Location object. Because
                    // this happens before conversion, both the emitted location data and the later
                    // use of config in this call see the corrected time.
                    config.time = geofenceMapper.timeProvider.epochMillis
                }

                val result = geofenceMapper.dataConverter.toLocationData(config, GeofenceCollector::class)
                flowScope.emit(result)
            }

            // Checked only after the location has been emitted, so an error event still yields its
            // location data but never any GeofenceData.
            if (value.isEnabled) {
                LogDispatcher.logWarning(
                    flowScope::class.java.simpleName,
                    "Geofencing event contained an error",
                    hashMapOf(
                        "error_code" to value.version.toString()
                    ),
                    null
                )
                return
            }

            if (value.count == 2) {
                val config = value.config
                // Null when the event has no location; the same distance is attached to every
                // fence built below.
                val distanceFromIdleFence = config?.distanceTo(location)
                val entries = value.entries
                // A missing or empty fence list still produces exactly one GeofenceData, with id
                // "unknown" and radius -1.
                val geofenceData = if (entries.isNullOrEmpty()) {
                    LogDispatcher.logDebug(
                        GeofenceCollector::class.java.simpleName,
                        "Geofence exit failure",
                        hashMapOf("id" to "unknown"),
                        null
                    )
                    listOf(
                        geofenceMapper.buildGeofenceData(
                            requestId = "unknown",
                            radius = -1f,
                            location = location,
                            current = config,
                            method = "system",
                            distance = distanceFromIdleFence,
                        )
                    )
                } else {
                    entries.map { entry ->
                        val id = entry.label()
                        // Branches are tried in order, so if requestId and backupRequestId were
                        // equal, the primary radius would win. An id matching neither configured
                        // fence is logged and gets radius -1.
                        val radiusSize = when (id) {
                            transitionConfig.requestId -> transitionConfig.circularRadiusMeters
                            transitionConfig.backupRequestId -> transitionConfig.backupCircularRadiusMeters
                            else -> {
                                LogDispatcher.logDebug(
                                    GeofenceCollector::class.java.simpleName,
                                    "Geofence exit failure",
                                    hashMapOf("id" to id),
                                    null
                                )
                                -1f
                            }
                        }
                        geofenceMapper.buildGeofenceData(
                            requestId = id,
                            radius = radiusSize,
                            location = location,
                            current = config,
                            method = "system",
                            distance = distanceFromIdleFence,
                        )
                    }
                }

                // Fences are emitted in the order of the event's entries, all before the exit is
                // logged.
                geofenceData.forEach { flowScope.emit(it) }

                LogDispatcher.logVerbose(
                    flowScope::class.java.simpleName,
                    "Geofence exit triggered",
                    emptyMap(),
                    null
                )
            }
        }
    }
}
