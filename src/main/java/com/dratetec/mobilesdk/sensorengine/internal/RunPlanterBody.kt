package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.sensor.FlowEmitter
import app.sensor.ForwardingCollector
import app.sensor.LogDispatcher

/**
 * Extracted from [WakeupGeofencePlanterImpl].
 *
 * Runs the planter body: launches the location and driving collectors, restores state,
 * then collects the planting events. The geofence is removed when the body ends,
 * whether it completes or fails.
 */
internal suspend fun CoroutineScope.runPlanterBody(planter: WakeupGeofencePlanterImpl) {
    // The finally block always removes the geofence, whether the body returns, throws or is
    // cancelled.
    try {
        LogDispatcher.instance.logVerbose(
            this::class.java.simpleName,
            "Geofence planter planting",
            emptyMap(),
            null
        )

        // Location events
        launch {
            planter.locationManagerWrapper.observeAll()
                .collect(LocationAccuracyFilter<Location>(ForwardingCollector<Any?>(planter)))
        }

        // Driving events
        launch {
            // A repeated driving state is dropped so the state filter only sees changes.
            planter.recordingManager.flow.mapNotNull { it.stateName }
                .distinctUntilChanged().collect(GeofenceStateFilter<String>(FlowEmitter(0, planter)))
        }

        // Restore state once the collectors are launched
        planter.restoreState()

        // Events that may trigger calling plantGeofence
        PlantingFilterFlow(planter.asFlow()).collectLatest { planter.replantWhenTriggered() }
    } finally {
        planter.removeGeofence()
        LogDispatcher.instance.logVerbose(
            this::class.java.simpleName,
            "Geofence planter done",
            emptyMap(),
            null
        )
    }
}
